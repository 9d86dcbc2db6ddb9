// Stand-in for the app's backend server (the real one can't be had): lesson comments and comment templates.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.one;
import static backend.Api.row;
import static backend.Api.rows;
import static backend.Api.str;

final class CommentApi {
    private final Db db;

    CommentApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/QueryComment", this::sessions);
        r.put("TeacherApp/QueryStudentDetail", this::students);
        r.put("TeacherApp/QueryClassDetail", this::classDetail);
        r.put("TeacherApp/AddComments", this::add);
        r.put("TeacherApp/QuertClassCommentByStudent", this::byStudent);
        r.put("TeacherApp/QueryCommentDetail", this::detail);
        r.put("TeacherApp/QueryClassComment", this::history);
        r.put("TeacherApp/QueryCommentByStudent", this::ofStudentInClass);
        r.put("TeacherApp/QueryTemplate", this::templates);
        r.put("TeacherApp/AddTemplate", this::addTemplate);
    }

    private String content(Db.Session s) { return s.ClassContent != null ? s.ClassContent : db.clazz(s.ClassID).ClassContent; }

    /** {TeachaerID, starttime, endtime}: the sessions of the dates, newest first, with comments written / students. */
    private Object sessions(Map<String, Object> q) {
        LocalDate from = Api.day(str(q, "starttime")), to = Api.day(str(q, "endtime"));
        if (from == null || to == null) return fail(1, "请选择日期");
        List<Object> list = new ArrayList<>();
        for (Db.Session s : db.sessionsOf(str(q, "TeachaerID"))) {
            if (s.Date.compareTo(Api.date(from)) < 0 || s.Date.compareTo(Api.date(to)) > 0) continue;
            Map<String, Object> m = TimetableApi.course(db, s);
            m.put("TimeInterval", s.Date + " " + s.TimeInterval);
            m.put("ActuallyRealized", String.valueOf(Db.filter(db.comments, c -> c.SessionID.equals(s.ID)).size()));
            list.add(0, m);
        }
        return rows(list);
    }

    /** {OpenID}: the session's students and whether each has a comment. */
    private Object students(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        if (s == null) return fail(1, "课程不存在");
        List<Object> list = new ArrayList<>();
        for (Db.Record r : db.records(s)) {
            Db.Student st = db.student(r.StudentID);
            list.add(row("StudentID", st.ID, "StudentName", st.Name, "HeadPortrait", db.abs(st.HeadPortrait),
                    "Comment", db.comment(s.ID, st.ID) != null));
        }
        return one(row("ClassContent", content(s), "Students", list));
    }

    /** {OpenID} */
    private Object classDetail(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        if (s == null) return fail(1, "课程不存在");
        Db.Clazz c = db.clazz(s.ClassID);
        return one(row("ClassID", c.ID, "ClassName", c.ClassName, "TeacherName", db.teacher(c.TeacherID).Name,
                "CourseName", c.CourseName, "ClassContent", content(s)));
    }

    /** {ClassID, OpenID, StudentID ("a,b" for several), WorkScore, ClassScore, ContentStr, ImgUrl, ATime, CreateUserID, ClassContent} */
    private Object add(Map<String, Object> q) {
        Db.Session s = db.session(str(q, "OpenID"));
        if (s == null) return fail(1, "课程不存在");
        List<String> ids = Api.ids(str(q, "StudentID"));
        if (ids.isEmpty()) return fail(2, "请先选择学生");
        for (String id : ids) if (db.student(id) == null) return fail(3, "学生不存在");
        if (str(q, "ContentStr").isEmpty()) return fail(4, "评价不能为空");
        int classScore = Api.num(q, "ClassScore", 0), workScore = Api.num(q, "WorkScore", 0);
        if (!str(q, "ClassContent").isEmpty()) s.ClassContent = str(q, "ClassContent");
        for (String id : ids) {
            Db.Comment c = db.comment(s.ID, id);
            if (c == null) {
                c = new Db.Comment();
                c.ID = db.next("M");
                c.SessionID = s.ID;
                c.StudentID = id;
                db.comments.add(c);
            }
            c.TeacherID = str(q, "CreateUserID");
            c.ClassScore = classScore;
            c.WorkScore = workScore;
            c.ContentStr = str(q, "ContentStr");
            c.ImgUrl = str(q, "ImgUrl");
            c.ClassContent = content(s);
            c.ATime = str(q, "ATime").isEmpty() ? Api.now() : str(q, "ATime");
        }
        return ok("点评成功");
    }

    private Map<String, Object> detailRow(Db.Comment c) {
        Db.Session s = db.session(c.SessionID);
        Db.Clazz k = db.clazz(s.ClassID);
        return row("ID", c.ID, "StudentName", db.student(c.StudentID).Name, "ClassName", k.ClassName,
                "TeacherName", db.teacher(k.TeacherID).Name, "ClassContent", c.ClassContent != null ? c.ClassContent : content(s),
                "CommentContent", c.ContentStr, "ClassScore", c.ClassScore, "WorkScore", c.WorkScore, "ImgUrl", c.ImgUrl, "ATime", c.ATime);
    }

    /** {StudentId, OpenId} */
    private Object byStudent(Map<String, Object> q) {
        Db.Comment c = db.comment(str(q, "OpenId"), str(q, "StudentId"));
        return c == null ? fail(1, "暂无点评") : one(detailRow(c));
    }

    /** {CommentsID} */
    private Object detail(Map<String, Object> q) {
        Db.Comment c = Db.find(db.comments, x -> x.ID.equals(str(q, "CommentsID")));
        return c == null ? fail(1, "点评不存在") : one(detailRow(c));
    }

    /** {TeachaerID}: the comments the teacher wrote, newest first. */
    private Object history(Map<String, Object> q) {
        List<Db.Comment> mine = Db.filter(db.comments, c -> str(q, "TeachaerID").equals(c.TeacherID));
        mine.sort((a, b) -> b.ATime.compareTo(a.ATime));
        List<Object> list = new ArrayList<>();
        for (Db.Comment c : mine) {
            Db.Student st = db.student(c.StudentID);
            list.add(row("ID", c.ID, "HeadPortrait", db.abs(st.HeadPortrait), "StudentName", st.Name, "ClassScore", c.ClassScore,
                    "WorkScore", c.WorkScore, "ATime", c.ATime));
        }
        return rows(list);
    }

    /** The student's comments in the class by lesson (ClassTimesCount = lesson number), as PingjiaListModel reads them. */
    static List<Object> lessonComments(Db db, Db.Clazz k, Db.Student st) {
        List<Db.Session> lessons = Db.filter(db.sessionsOf(k.TeacherID), s -> s.ClassID.equals(k.ID));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < lessons.size(); i++) {
            Db.Comment c = db.comment(lessons.get(i).ID, st.ID);
            if (c == null) continue;
            list.add(row("CommentID", c.ID, "OpenDate", lessons.get(i).Date + " 00:00:00", "StudentId", st.ID, "StuName", st.Name,
                    "WorkScore", c.WorkScore, "ClassScore", c.ClassScore, "ContentStr", c.ContentStr, "ClassTimesCount", i + 1,
                    "ATime", c.ATime));
        }
        return list;
    }

    /** {StudentID, ClassId} */
    private Object ofStudentInClass(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassId"));
        Db.Student st = db.student(str(q, "StudentID"));
        return k == null || st == null ? fail(1, "班级或学生不存在") : rows(lessonComments(db, k, st));
    }

    /** {TeachaerID}: the teacher's own templates (newest first), then the shared ones. */
    private Object templates(Map<String, Object> q) {
        List<Object> own = new ArrayList<>(), shared = new ArrayList<>();
        for (Db.Template t : db.templates) {
            if (t.TeacherID.isEmpty()) shared.add(row("ID", t.ID, "Content", t.Content));
            else if (t.TeacherID.equals(str(q, "TeachaerID"))) own.add(0, row("ID", t.ID, "Content", t.Content));
        }
        own.addAll(shared);
        return rows(own);
    }

    /** {TeachaerID, Content} */
    private Object addTemplate(Map<String, Object> q) {
        String teacher = str(q, "TeachaerID"), content = str(q, "Content");
        if (db.teacher(teacher) == null) return fail(1, "请先登录");
        if (content.isEmpty()) return fail(2, "模板不能为空");
        Db.Template t = new Db.Template();
        t.ID = db.next("P");
        t.TeacherID = teacher;
        t.Content = content;
        db.templates.add(t);
        return ok("保存成功");
    }
}
