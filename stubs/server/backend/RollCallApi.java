// Stand-in for the app's backend server (the real one can't be had): the roll-call tab (sessions, students, attendance and charging).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.page;
import static backend.Api.row;
import static backend.Api.rows;
import static backend.Api.str;

final class RollCallApi {
    private final Db db;

    RollCallApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/GetClassOpenByTeacher", this::sessions);
        r.put("ParentApp/GetAbsentReason", this::reasons);
        r.put("TeacherApp/GetClassOpenStudent", this::students);
        r.put("TeacherApp/ChargingClassOpen", this::rollCall);
        r.put("TeacherApp/FindStudentList", this::findStudents);
        r.put("TeacherApp/AddStudentToClass", this::addStudents);
    }

    /** {TeacherID, OpenDate}: the teacher's sessions of that day. */
    private Object sessions(Map<String, Object> q) {
        String day = Api.date(Api.day(str(q, "OpenDate")) == null ? java.time.LocalDate.now() : Api.day(str(q, "OpenDate")));
        List<Object> list = new ArrayList<>();
        for (Db.Session s : db.sessionsOf(str(q, "TeacherID"))) {
            if (!s.Date.equals(day)) continue;
            Db.Clazz c = db.clazz(s.ClassID);
            Db.Teacher t = db.teacher(c.TeacherID);
            list.add(row("OpenId", s.ID, "TimeRemark", s.Date + " " + s.TimeInterval, "ClassName", c.ClassName,
                    "TeacherName", t.Name, "TeacherHead", db.abs(t.HeadPortrait), "RoomName", TimetableApi.room(db, s),
                    "ActualStudentNum", db.attended(s), "StudentNum", db.records(s).size(), "IsSign", s.State == 99));
        }
        return rows(list);
    }

    /** {} */
    private Object reasons(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Reason r : db.reasons) list.add(row("Id", r.Id, "Name", r.Name));
        return rows(list);
    }

    /** {OpenId}: the session's roll call, one row per student. */
    private Object students(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenId"));
        if (s == null) return fail(1, "课程不存在");
        List<Object> list = new ArrayList<>();
        for (Db.Record r : db.records(s)) {
            Db.Student st = db.student(r.StudentID);
            list.add(row("RecordId", r.ID, "StudentId", st.ID, "StudentName", st.Name, "Phone", st.Phone, "SurplusCout", st.Surplus,
                    "IsAppointment", r.IsAppointment, "IsAttendance", r.IsAttendance, "IsCharging", r.IsCharging,
                    "AbsenceReasonId", r.AbsenceReasonId, "AbsenceReason", r.AbsenceReasonId == null ? null : db.reasonName(r.AbsenceReasonId)));
        }
        return rows(list);
    }

    /**
     * {OpenId, IsNotice, StudentDetails: [{RecordId, StudentId, IsAttendance, IsCharging, IsAppointment, AbsenceReason (id)}]}:
     * stores the roll call, marks the session held and takes one lesson from each newly charged student (gives it back when
     * charging is taken off).
     */
    @SuppressWarnings("unchecked")
    private Object rollCall(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenId"));
        if (s == null) return fail(1, "课程不存在");
        Object details = q.get("StudentDetails");
        if (!(details instanceof List) || ((List<?>) details).isEmpty()) return fail(2, "没有可点名的学生");
        List<Db.Record> records = db.records(s);
        for (Object o : (List<Object>) details) {
            Map<String, Object> d = (Map<String, Object>) o;
            Db.Record r = Db.find(records, x -> x.ID.equals(str(d, "RecordId")) || x.StudentID.equals(str(d, "StudentId")));
            if (r == null) return fail(3, "学生不在本次课程中");
            boolean charge = Api.bool(d.get("IsCharging"));
            Db.Student st = db.student(r.StudentID);
            if (charge != r.IsCharging) st.Surplus += charge ? -1 : 1;
            r.IsCharging = charge;
            r.IsAttendance = Api.bool(d.get("IsAttendance"));
            String reason = str(d, "AbsenceReason");
            r.AbsenceReasonId = reason.isEmpty() || db.reason(reason) == null ? null : reason;
        }
        s.State = 99;
        s.Noticed = Api.bool(q.get("IsNotice"));
        return ok("点名成功，出勤" + db.attended(s) + "人" + (s.Noticed ? "，已通知家长" : ""));
    }

    /** {StudentName, OpenID, Start, Rows}: students of the session's campus not yet in it, by name. */
    private Object findStudents(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        if (s == null) return fail(1, "课程不存在");
        String campus = db.clazz(s.ClassID).CampusID, name = str(q, "StudentName");
        List<String> inside = new ArrayList<>();
        for (Db.Record r : db.records(s)) inside.add(r.StudentID);
        List<Object> list = new ArrayList<>();
        for (Db.Student st : db.students) {
            if (!st.CampusID.equals(campus) || inside.contains(st.ID) || !st.Name.contains(name)) continue;
            list.add(row("StudentId", st.ID, "StudentName", st.Name, "StudentCode", st.Code, "SchoolName", db.campusName(st.CampusID),
                    "GradeName", st.Grade, "Phone", st.Phone));
        }
        return page(list, q);
    }

    /** {OpenId, Students: "id1,id2"} */
    private Object addStudents(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenId"));
        if (s == null) return fail(1, "课程不存在");
        List<String> ids = Api.ids(str(q, "Students"));
        if (ids.isEmpty()) return fail(2, "请先选择学生");
        for (String id : ids) if (db.student(id) == null) return fail(3, "学生不存在");
        for (String id : ids) if (!s.Added.contains(id) && !db.clazz(s.ClassID).StudentIDs.contains(id)) s.Added.add(id);
        db.records(s);
        return ok("添加成功");
    }
}
