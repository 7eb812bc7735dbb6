package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of homework/detail: one homework with its characters and, once handed in, the result.
 * The caller reads code with org.json, so this bean holds only data.
 */
public class SZHomeWorkBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int work_id;
        private int material_id;
        /**
         * 1 character writing, 2 word dictation.
         */
        private int type;
        private List<ContentBean> content;
        /**
         * null (JSON null) until the homework has been handed in.
         */
        private FinishedBean finished;

        public int getWork_id() {
            return work_id;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public int getType() {
            return type;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public FinishedBean getFinished() {
            return finished;
        }

        public static class ContentBean {

            /**
             * Character id (sz_id) for wordsyn/show.
             */
            private int id;
            private String KW_SZ;
            private String ZUCI1;

            public int getId() {
                return id;
            }

            public String getKW_SZ() {
                return KW_SZ;
            }

            public String getZUCI1() {
                return ZUCI1;
            }
        }

        public static class FinishedBean {

            private String work_remark;
            /**
             * 0 to 5 stars.
             */
            private int star_rating;
            private List<ImgBean> img;

            public String getWork_remark() {
                return work_remark;
            }

            public int getStar_rating() {
                return star_rating;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public static class ImgBean {

                /**
                 * Relative path under the api host's /v1/.
                 */
                private String path;
                private int id;
                private int fid;

                public String getPath() {
                    return path;
                }

                public int getId() {
                    return id;
                }

                public int getFid() {
                    return fid;
                }
            }
        }
    }
}
