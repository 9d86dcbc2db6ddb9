/*
 * Holds one student's record for a session: RecordId, StudentId, the IsAttendance, IsCharging and
 * IsAppointment values and an AbsenceReason, all kept as Strings. Because the Is fields are
 * Strings and not booleans, the values they take are set by whoever fills them.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 对象类
 */

public class StudentDuixiang {

    private String RecordId;
    private String StudentId;
    private String IsAttendance;
    private String IsCharging;
    private String IsAppointment;
    private String AbsenceReason;

    public String getRecordId() {
        return RecordId;
    }

    /**
     * Each setter's parameter differs from its field only in case, so the field is assigned
     * without this.
     */
    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getIsAttendance() {
        return IsAttendance;
    }

    public void setIsAttendance(String isAttendance) {
        IsAttendance = isAttendance;
    }

    public String getIsCharging() {
        return IsCharging;
    }

    public void setIsCharging(String isCharging) {
        IsCharging = isCharging;
    }

    public String getIsAppointment() {
        return IsAppointment;
    }

    public void setIsAppointment(String isAppointment) {
        IsAppointment = isAppointment;
    }

    public String getAbsenceReason() {
        return AbsenceReason;
    }

    public void setAbsenceReason(String absenceReason) {
        AbsenceReason = absenceReason;
    }
}
