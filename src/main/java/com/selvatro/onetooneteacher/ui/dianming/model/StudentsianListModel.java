/*
 * Data holder for one lesson's roll call, holding only a rows list and no total. Each row pairs a
 * record and a student with a count, booking, attendance and charging flags, and an absence
 * reason.
 */
package com.selvatro.onetooneteacher.ui.dianming.model;

import java.util.List;

/**
 * 一节课的学生（点名）
 */

public class StudentsianListModel {

    /**
     * Unlike the other list models there is no total, so the size of this list is the count.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * The roll-call screen toggles IsAttendance and IsCharging and picks the absence reason in place;
     * chuli is set by the screen only (the row already has a charge, booking or reason).
     */
    public static class RowsBean {

        private String RecordId;
        private String StudentId;
        private String StudentName;
        private String Phone;
        /**
         * The field and its accessors keep the spelling SurplusCout, matching the key it is read
         * from.
         */
        private int SurplusCout;
        private boolean IsAppointment;
        /**
         * Its getter is getIsAttendance, while the other flags use is-prefixed getters, so callers
         * must use this exact name.
         */
        private boolean IsAttendance;
        private boolean IsCharging;
        /**
         * Each setter changes only its own field, so a reason's id and its text are set by two
         * separate calls.
         */
        private String AbsenceReasonId;
        private String AbsenceReason;
        /**
         * Starts false for every parsed row; nothing in this class derives it from the other
         * fields.
         */
        private boolean chuli;

        public String getRecordId() {
            return RecordId;
        }

        public void setRecordId(String RecordId) {
            this.RecordId = RecordId;
        }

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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getSurplusCout() {
            return SurplusCout;
        }

        public void setSurplusCout(int SurplusCout) {
            this.SurplusCout = SurplusCout;
        }

        public boolean isIsAppointment() {
            return IsAppointment;
        }

        public void setIsAppointment(boolean IsAppointment) {
            this.IsAppointment = IsAppointment;
        }

        public boolean getIsAttendance() {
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

        public String getAbsenceReasonId() {
            return AbsenceReasonId;
        }

        public void setAbsenceReasonId(String AbsenceReasonId) {
            this.AbsenceReasonId = AbsenceReasonId;
        }

        public String getAbsenceReason() {
            return AbsenceReason;
        }

        public void setAbsenceReason(String AbsenceReason) {
            this.AbsenceReason = AbsenceReason;
        }

        public boolean isChuli() {
            return chuli;
        }

        public void setChuli(boolean chuli) {
            this.chuli = chuli;
        }
    }
}
