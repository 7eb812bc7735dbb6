/*
 * Holds a list of Kewens entries, each with a list of Sz_arr entries, as a two-level tree. Every
 * field is public and also has a getter and setter, so code may read or write either way with the
 * same effect. Both nested classes are inner, so their instances need an enclosing
 * SynchroClassroomBean. Calling toString chains through the lists down to each Sz_arr.
 */
package com.dorvimex.shufa.domain;

import java.util.ArrayList;

public class SynchroClassroomBean {
    /**
     * Public, so it can be replaced directly without going through setKewens. It is null until
     * assigned.
     */
    public ArrayList<Kewens> kewens;

    public ArrayList<Kewens> getKewens() {
        return kewens;
    }

    public void setKewens(ArrayList<Kewens> kewens) {
        this.kewens = kewens;
    }

    @Override
    public String toString() {
        return "SynchroClassroomBean{" +
                "kewens=" + kewens +
                '}';
    }

    public class Sz_arr {
        public String KW_SZ;
        public String KW_TITLE;
        public String PATHS;
        public String file_id;

        public String getKW_SZ() {
            return KW_SZ;
        }

        public void setKW_SZ(String KW_SZ) {
            this.KW_SZ = KW_SZ;
        }

        public String getKW_TITLE() {
            return KW_TITLE;
        }

        public void setKW_TITLE(String KW_TITLE) {
            this.KW_TITLE = KW_TITLE;
        }

        public String getPATHS() {
            return PATHS;
        }

        public void setPATHS(String PATHS) {
            this.PATHS = PATHS;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        @Override
        public String toString() {
            // Only the string fields are quoted, so a null PATHS prints as PATHS='null'.
            return "Sz_arr{" +
                    "KW_SZ='" + KW_SZ + '\'' +
                    ", KW_TITLE='" + KW_TITLE + '\'' +
                    ", PATHS='" + PATHS + '\'' +
                    ", file_id='" + file_id + '\'' +
                    '}';
        }
    }

    /**
     * Declared after Sz_arr, which it references; the order of nested class declarations does not
     * matter in Java.
     */
    public class Kewens {
        public String KEWEN;
        public String KWURL;
        public String grade_id;
        public ArrayList<Sz_arr> sz_arr;

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public ArrayList<Sz_arr> getSz_arr() {
            return sz_arr;
        }

        public void setSz_arr(ArrayList<Sz_arr> sz_arr) {
            this.sz_arr = sz_arr;
        }

        @Override
        public String toString() {
            // sz_arr is printed unquoted through ArrayList.toString, which calls Sz_arr.toString
            // for each element, giving for example sz_arr=[Sz_arr{...}, Sz_arr{...}], or
            // sz_arr=null when unset.
            return "Kewens{" +
                    "KEWEN='" + KEWEN + '\'' +
                    ", KWURL='" + KWURL + '\'' +
                    ", grade_id='" + grade_id + '\'' +
                    ", sz_arr=" + sz_arr +
                    '}';
        }
    }
}
