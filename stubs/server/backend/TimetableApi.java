// Stand-in for the app's backend server (the real one can't be had): timetable by day, week and month, course detail, attendance.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static backend.Api.fail;
import static backend.Api.one;
import static backend.Api.row;
import static backend.Api.rows;
import static backend.Api.str;

final class TimetableApi {
    private final Db db;

    TimetableApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/QueryMonthClass", this::month);
        r.put("TeacherApp/QuerySomedayClassOpen", this::someday);
        r.put("TeacherApp/QueryClassOpen", this::week);
        r.put("TeacherApp/QueryCoureDetail", this::detail);
        r.put("TeacherApp/QueryAttendance", this::attendance);
        r.put("TeacherApp/QueryLeakFilling", this::leakFilling);
    }

    static String room(Db db, Db.Session s) { return s.Room != null ? s.Room : db.clazz(s.ClassID).Room; }

    /** A session as the course models read it (State "0" not held / "99" held). */
    static Map<String, Object> course(Db db, Db.Session s) {
        Db.Clazz c = db.clazz(s.ClassID);
        return row("OpenClassID", s.ID, "ClassName", c.ClassName, "Campus", db.campusName(c.CampusID), "ClassRoom", room(db, s),
                "TimeInterval", s.TimeInterval, "ActuallyRealized", String.valueOf(db.attended(s)),
                "ShouldBeTo", String.valueOf(db.records(s).size()), "State", String.valueOf(s.State), "state", String.valueOf(s.State),
                "TeacherName", db.teacher(c.TeacherID).Name, "OpenDate", s.Date);
    }

    private List<Db.Session> on(String teacherId, LocalDate day) {
        return Db.filter(db.sessionsOf(teacherId), s -> day != null && s.Date.equals(Api.date(day)));
    }

    /** {TeachaerID, Year, Month}: the days of that month with sessions. */
    private Object month(Map<String, Object> q) {
        String prefix = String.format("%04d-%02d-", Api.num(q, "Year", 0), Api.num(q, "Month", 0));
        TreeSet<Integer> days = new TreeSet<>();
        for (Db.Session s : db.sessionsOf(str(q, "TeachaerID"))) {
            if (s.Date.startsWith(prefix)) days.add(Integer.parseInt(s.Date.substring(8)));
        }
        List<Object> list = new ArrayList<>();
        for (int d : days) list.add(row("Day", d));
        return rows(list);
    }

    /** {TeachaerID, Time}: the sessions of one day. */
    private Object someday(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Session s : on(str(q, "TeachaerID"), Api.day(str(q, "Time")))) list.add(course(db, s));
        return rows(list);
    }

    /** {TeachaerID, starttime, endtime}: one row per day (Week 1 = Monday) with that day's sessions. */
    private Object week(Map<String, Object> q) {
        LocalDate from = Api.day(str(q, "starttime")), to = Api.day(str(q, "endtime"));
        if (from == null || to == null || to.isBefore(from)) return fail(1, "日期不正确");
        List<Object> list = new ArrayList<>();
        int total = 0;
        for (LocalDate d = from; !d.isAfter(to) && list.size() < 42; d = d.plusDays(1)) {
            List<Object> views = new ArrayList<>();
            for (Db.Session s : on(str(q, "TeachaerID"), d)) views.add(course(db, s));
            total += views.size();
            list.add(row("Time", Api.date(d) + " 00:00:00", "Week", d.getDayOfWeek().getValue(), "ScheduleView", views));
        }
        Map<String, Object> m = rows(list);
        m.put("total", total);
        return m;
    }

    /** {TeachaerID, OpenID} */
    private Object detail(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        return s == null ? fail(1, "课程不存在") : one(course(db, s));
    }

    /** {OpenID}: who came and who was charged. */
    private Object attendance(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        if (s == null) return fail(1, "课程不存在");
        List<Object> list = new ArrayList<>();
        for (Db.Record r : db.records(s)) {
            Db.Student st = db.student(r.StudentID);
            list.add(row("StudentId", st.ID, "StudentName", st.Name, "Phone", st.Phone, "IsAttendance", r.IsAttendance,
                    "IsCharging", r.IsCharging, "AbsenceReason", r.AbsenceReasonId == null ? null : db.reasonName(r.AbsenceReasonId)));
        }
        return rows(list);
    }

    /** {TeacherID, Time}: that day's sessions with their missing attendance, charging and leave counts. */
    private Object leakFilling(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Session s : on(str(q, "TeacherID"), Api.day(str(q, "Time")))) {
            List<Db.Record> rs = db.records(s);
            int leave = (int) rs.stream().filter(r -> r.AbsenceReasonId != null).count();
            int noCharge = (int) rs.stream().filter(r -> !r.IsCharging).count();
            list.add(row("OpenId", s.ID, "OpenDate", s.Date + " 00:00:00", "ClassName", db.clazz(s.ClassID).ClassName + " " + s.TimeInterval,
                    "NoAttendance", rs.size() - db.attended(s), "NoCharge", noCharge, "Leave", leave));
        }
        return rows(list);
    }
}
