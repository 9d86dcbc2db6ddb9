/*
 * Plain data holder for one page of a student search: a total plus rows, each with a student's id,
 * name, code, school, grade and phone and a selection flag.
 */
package com.selvatro.onetooneteacher.ui.dianming.model;

import java.util.List;

/**
 * 可添加的学员（分页搜索）
 */

public class AddStudentModel {

    /**
     * total is sent separately from rows, so it may be larger than rows.size() when only one page
     * is held.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * ischoose is not sent by the server: the list screen sets it when a row is tapped.
     */
    public static class RowsBean {

        /**
         * Field names keep the server's capitalised keys; under Gson's default naming, renaming a
         * field leaves it unfilled.
         */
        private String StudentId;
        private String StudentName;
        private String StudentCode;
        private String SchoolName;
        private String GradeName;
        private String Phone;
        /**
         * false for every newly parsed row, so reloading the list drops earlier choices.
         */
        private boolean ischoose;

        public String getStudentId() {
            return StudentId;
        }

        public void setStudentId(String StudentId) {
            this.StudentId = StudentId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public String getStudentCode() {
            return StudentCode;
        }

        public void setStudentCode(String StudentCode) {
            this.StudentCode = StudentCode;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        /**
         * Bean accessor named from the field as it stands, hence isIschoose.
         */
        public boolean isIschoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }
}
