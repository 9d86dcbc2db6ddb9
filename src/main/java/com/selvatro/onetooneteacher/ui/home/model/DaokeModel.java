/*
 * Lists the students of one lesson, each with a phone number, an absence reason and two flags:
 * whether the student attended and a charging flag.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 一节课的到课情况
 */

public class DaokeModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String StudentName;
        private String Phone;
        /**
         * Null unless set, as with every String field here.
         */
        private String AbsenceReason;
        /**
         * Primitive flags, so a flag that was never set reads false; an unset attendance flag
         * therefore looks the same as an absence.
         */
        private boolean IsAttendance;
        private boolean IsCharging;

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAbsenceReason() {
            return AbsenceReason;
        }

        public void setAbsenceReason(String AbsenceReason) {
            this.AbsenceReason = AbsenceReason;
        }

        /**
         * The getter names carry the is prefix twice because the fields themselves already start
         * with Is.
         */
        public boolean isIsAttendance() {
            return IsAttendance;
        }

        public void setIsAttendance(boolean IsAttendance) {
            this.IsAttendance = IsAttendance;
        }

        public boolean isIsCharging() {
            return IsCharging;
        }

        public void setIsCharging(boolean IsCharging) {
            this.IsCharging = IsCharging;
        }
    }
}
