// Stand-in for the app's backend server (the real one can't be had): the "mine" tab (evaluations, lessons used, feedback, FAQ).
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

final class MineApi {
    private final Db db;

    MineApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/QueryCampus", this::campuses);
        r.put("TeacherApp/QueryTeachClass", this::teachClasses);
        r.put("TeacherApp/GetTeacherEvaluate", this::evaluate);
        r.put("TeacherApp/ClassAway", this::classAway);
        r.put("TeacherApp/ClassAwayDetail", this::classAwayDetail);
        r.put("TeacherApp/GetFeedback", this::faq);
        r.put("TeacherApp/GetStudentOpinion", this::opinions);
        r.put("TeacherApp/FeedBack", this::feedBack);
    }

    /** {} */
    private Object campuses(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Campus c : db.campuses) list.add(row("ID", c.ID, "CampusName", c.CampusName));
        return rows(list);
    }

    /** The teacher's classes at a campus (all campuses when SchoolID is empty), as {ID, ClassName}. */
    static List<Object> classRows(Db db, String teacherId, String campusId) {
        List<Object> list = new ArrayList<>();
        for (Db.Clazz c : db.classes) {
            if (c.TeacherID.equals(teacherId) && (campusId.isEmpty() || c.CampusID.equals(campusId))) {
                list.add(row("ID", c.ID, "ClassName", c.ClassName, "CampusName", db.campusName(c.CampusID)));
            }
        }
        return list;
    }

    /** {TeachaerID, SchoolID} */
    private Object teachClasses(Map<String, Object> q) { return rows(classRows(db, str(q, "TeachaerID"), str(q, "SchoolID"))); }

    private static int average(List<Db.Evaluation> list) {
        return (int) Math.round(list.stream().mapToInt(e -> e.Score).average().orElse(0));
    }

    /** {TeacherId, SchoolId, CourseId (a class id)}: the teacher's average against the school's. */
    private Object evaluate(Map<String, Object> q) {
        String teacher = str(q, "TeacherId"), school = str(q, "SchoolId"), classId = str(q, "CourseId");
        Db.Clazz chosen = db.clazz(classId);
        List<Db.Evaluation> atSchool = Db.filter(db.evaluations, e -> school.isEmpty() || db.clazz(e.ClassID).CampusID.equals(school));
        List<Db.Evaluation> sameCourse = Db.filter(atSchool, e -> chosen == null || db.clazz(e.ClassID).CourseName.equals(chosen.CourseName));
        List<Db.Evaluation> mine = Db.filter(atSchool, e -> e.TeacherID.equals(teacher) && (classId.isEmpty() || e.ClassID.equals(classId)));
        Map<String, Object> m = ok("查询成功");
        m.put("data", row("EvaluateStudentCount", mine.size(), "TeacherAverage", average(mine),
                "SchoolCourseAverage", average(sameCourse), "SchoolAllCourseAverage", average(atSchool)));
        return m;
    }

    private List<Db.Session> held(String teacherId, String classId) {
        return Db.filter(db.sessionsOf(teacherId), s -> s.State == 99 && (classId.isEmpty() || s.ClassID.equals(classId)));
    }

    /** {TeacherID}: per class the lessons in total, held and left. */
    private Object classAway(Map<String, Object> q) {
        String teacher = str(q, "TeacherID");
        List<Object> list = new ArrayList<>();
        for (Db.Clazz c : db.classes) {
            if (!c.TeacherID.equals(teacher)) continue;
            int done = held(teacher, c.ID).size();
            list.add(row("ClassID", c.ID, "ClassName", c.ClassName, "Sum", c.TotalLessons, "HaveSomehow", done,
                    "Residue", c.TotalLessons - done));
        }
        return rows(list);
    }

    /** Minutes of a "09:00-10:30" interval. */
    private static int minutes(String interval) {
        String[] p = interval.split("[-:]");
        try {
            return Integer.parseInt(p[2]) * 60 + Integer.parseInt(p[3]) - Integer.parseInt(p[0]) * 60 - Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** {TeacherID, ClassID}: one row per held lesson, newest first. */
    private Object classAwayDetail(Map<String, Object> q) {
        List<Db.Session> held = held(str(q, "TeacherID"), str(q, "ClassID"));
        List<Object> list = new ArrayList<>();
        for (int i = held.size() - 1; i >= 0; i--) {
            Db.Session s = held.get(i);
            Db.Clazz c = db.clazz(s.ClassID);
            List<Object> one = new ArrayList<>();
            one.add(row("ClassName", c.ClassName, "Duration", minutes(s.TimeInterval) + "分钟", "Price", String.valueOf(c.Price),
                    "OpenDate", s.Date + " 00:00:00", "TimeInterval", s.TimeInterval, "SchoolName", db.campusName(c.CampusID)));
            list.add(row("OpenId", s.ID, "_ClassAwayDetails", one));
        }
        return rows(list);
    }

    private List<Db.Feedback> feedbackOf(String teacherId) {
        List<Db.Feedback> list = Db.filter(db.feedbacks, f -> f.TeacherID.equals(teacherId));
        list.sort((a, b) -> b.Time.compareTo(a.Time));
        return list;
    }

    /** {Start, Rows, StudentId (the teacher)}: the FAQ, and whether this user has sent feedback. */
    private Object faq(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Faq f : db.faqs) list.add(row("ID", f.ID, "Question", f.Question, "Answer", db.abs(f.Answer)));
        Map<String, Object> m = page(list, q);
        m.put("hasOpinion", !feedbackOf(str(q, "StudentId")).isEmpty());
        return m;
    }

    /** {Start, Rows, StudentId (the teacher)}: the user's feedback with replies, newest first. */
    private Object opinions(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Feedback f : feedbackOf(str(q, "StudentId"))) {
            List<String> urls = new ArrayList<>();
            for (String u : Api.ids(f.Img == null ? "" : f.Img)) urls.add(db.abs(u));
            list.add(row("ID", f.ID, "Question", f.Content, "Answer", f.Answer, "ImgUrl", String.join(";", urls), "Time", f.Time));
        }
        return page(list, q);
    }

    /** {Content, Img (uploaded URLs joined by ";", may be null), TeachaerID} */
    private Object feedBack(Map<String, Object> q) {
        if (db.teacher(str(q, "TeachaerID")) == null) return fail(1, "请先登录");
        if (str(q, "Content").isEmpty()) return fail(2, "内容不能为空");
        Db.Feedback f = new Db.Feedback();
        f.ID = db.next("FB");
        f.TeacherID = str(q, "TeachaerID");
        f.Content = str(q, "Content");
        f.Img = str(q, "Img");
        f.Time = Api.now();
        db.feedbacks.add(f);
        return ok("提交成功，感谢您的反馈");
    }
}
