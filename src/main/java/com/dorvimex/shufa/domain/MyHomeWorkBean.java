package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of homework/worklist: homework or teacher messages. code 4001 means no homework.
 */
public class MyHomeWorkBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 1 when another page follows.
         */
        private int has_next;
        private List<WorklistBean> worklist;

        public int getHas_next() {
            return has_next;
        }

        public List<WorklistBean> getWorklist() {
            return worklist;
        }

        public static class WorklistBean {

            /**
             * Passed on as the int extra "work_id".
             */
            private int id;
            /**
             * Title of the homework.
             */
            private String kwbt;
            /**
             * 1 character writing, 2 word dictation, anything else a notice.
             */
            private int type;
            /**
             * "yyyy-MM-dd", compared with today's date.
             */
            private String start_time;
            private String end_time;
            private String format_time;
            private String remark;
            /**
             * 1 when done.
             */
            private int finished;

            public int getId() {
                return id;
            }

            public String getKwbt() {
                return kwbt;
            }

            public int getType() {
                return type;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getFormat_time() {
                return format_time;
            }

            public String getRemark() {
                return remark;
            }

            public int getFinished() {
                return finished;
            }
        }
    }
}
