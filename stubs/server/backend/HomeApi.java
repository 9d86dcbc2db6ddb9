// Stand-in for the app's backend server (the real one can't be had): home tiles (banners, notices, plans, scores, posts, reports).
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.page;
import static backend.Api.row;
import static backend.Api.rows;
import static backend.Api.str;

final class HomeApi {
    private final Db db;

    HomeApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/GetBanner", this::banners);
        r.put("TeacherApp/QueryNotice", this::notices);
        r.put("TeacherApp/GetTeachingPlans", this::plans);
        r.put("TeacherApp/QueryExam", this::exams);
        r.put("TeacherApp/QueryScoreClass", this::scoreClasses);
        r.put("TeacherApp/QueryScoreEntry", this::scoreEntry);
        r.put("TeacherApp/AddStudentScore", this::addScores);
        r.put("TeacherApp/QueryScore", this::scores);
        r.put("TeacherApp/SendDynamic", this::post);
        r.put("TeacherApp/GetClassByTeacherId", this::classesByName);
        r.put("TeacherApp/QueryStudent", this::classStudents);
        r.put("TeacherApp/SendTeachingReportToAllStudent", this::reportToAll);
        r.put("TeacherApp/SendTeachingReport", this::report);
    }

    /** {} */
    private Object banners(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Banner b : db.banners) list.add(row("ID", b.ID, "Title", b.Title, "ImgUrl", db.abs(b.ImgUrl), "Url", b.Url));
        return rows(list);
    }

    /** {[Start, Rows]}: newest first. */
    private Object notices(Map<String, Object> q) {
        List<Db.Notice> sorted = new ArrayList<>(db.notices);
        sorted.sort((a, b) -> b.Time.compareTo(a.Time));
        List<Object> list = new ArrayList<>();
        for (Db.Notice n : sorted) {
            list.add(row("ID", n.ID, "AnnounceName", n.AnnounceName, "ShortTitle", n.ShortTitle, "Content", db.abs(n.Content), "Time", n.Time));
        }
        return page(list, q);
    }

    /** {Name, StartDate, EndDate, Start, Rows}: plans uploaded in the dates whose name has the keyword, newest first. */
    private Object plans(Map<String, Object> q) {
        LocalDate from = Api.day(str(q, "StartDate")), to = Api.day(str(q, "EndDate"));
        List<Db.Plan> found = Db.filter(db.plans, p -> p.Name.contains(str(q, "Name"))
                && (from == null || p.UploadTime.compareTo(Api.date(from)) >= 0)
                && (to == null || p.UploadTime.substring(0, 10).compareTo(Api.date(to)) <= 0));
        found.sort((a, b) -> b.UploadTime.compareTo(a.UploadTime));
        List<Object> list = new ArrayList<>();
        for (Db.Plan p : found) {
            list.add(row("ID", p.ID, "Name", p.Name, "FileUrl", db.base + "files/plan/" + p.ID + "." + p.Ext,
                    "UploadUser", p.UploadUser, "UploadTime", p.UploadTime));
        }
        return page(list, q);
    }

    /** The bytes of a plan's file ("J1.pdf" or "J2.txt"), made from its row; null when there is no such plan. */
    static byte[] planFile(Db db, String fileName) {
        Db.Plan p = Db.find(db.plans, x -> fileName.equals(x.ID + "." + x.Ext));
        if (p == null) return null;
        if (p.Ext.equals("txt")) {
            String text = "教案：" + p.Name + "\n上传人：" + p.UploadUser + "\n上传时间：" + p.UploadTime
                    + "\n\n一、教学目标\n二、教学重难点\n三、教学过程\n四、课后作业\n";
            return text.getBytes(StandardCharsets.UTF_8);
        }
        // A one-page PDF; its text stays ASCII, as the built-in font has no Chinese.
        String line = "Teaching plan " + p.ID + ", uploaded " + p.UploadTime;
        String stream = "BT /F1 14 Tf 50 780 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** {SchoolID} */
    private Object exams(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Exam e : db.exams) if (e.CampusID.equals(str(q, "SchoolID"))) list.add(row("ID", e.ID, "ExamName", e.ExamName));
        return rows(list);
    }

    /** {TeachaerID, SchoolID, ExamID}: the teacher's classes at the exam's campus. */
    private Object scoreClasses(Map<String, Object> q) {
        Db.Exam e = Db.find(db.exams, x -> x.ID.equals(str(q, "ExamID")));
        if (e == null) return fail(1, "考试不存在");
        return rows(MineApi.classRows(db, str(q, "TeachaerID"), e.CampusID));
    }

    /** {ClassInforID}: the class's students, scores blank for typing. */
    private Object scoreEntry(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassInforID"));
        if (k == null) return fail(1, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (String id : k.StudentIDs) {
            Db.Student s = db.student(id);
            list.add(row("StudentID", s.ID, "StudentNumber", s.Code, "StudentName", s.Name, "Score", ""));
        }
        return rows(list);
    }

    /** {StudentList: [{StudentID?, StudentNumber, StudentName, Score}], ExamID, ClassID} */
    @SuppressWarnings("unchecked")
    private Object addScores(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassID"));
        String exam = str(q, "ExamID");
        if (str(q, "ClassID").isEmpty()) return fail(1, "请先选择班级");
        if (k == null || Db.find(db.exams, e -> e.ID.equals(exam)) == null) return fail(1, "班级或考试不存在");
        if (!(q.get("StudentList") instanceof List)) return fail(2, "没有学生成绩");
        List<Db.Score> entered = new ArrayList<>();
        for (Object o : (List<Object>) q.get("StudentList")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Db.Student s = Db.find(db.students, x -> x.ID.equals(str(m, "StudentID")) || x.Code.equals(str(m, "StudentNumber")));
            if (s == null || !k.StudentIDs.contains(s.ID)) return fail(3, "学生不在本班：" + str(m, "StudentName"));
            double score;
            try {
                score = Double.parseDouble(str(m, "Score").isEmpty() ? "0" : str(m, "Score"));
            } catch (NumberFormatException e) {
                return fail(4, str(m, "StudentName") + "的分数格式不正确");
            }
            Db.Score sc = new Db.Score();
            sc.ExamID = exam;
            sc.ClassID = k.ID;
            sc.StudentID = s.ID;
            sc.Score = score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
            entered.add(sc);
        }
        for (Db.Score sc : entered) {
            db.scores.removeIf(x -> x.ExamID.equals(sc.ExamID) && x.StudentID.equals(sc.StudentID));
            db.scores.add(sc);
        }
        return ok("成绩提交成功");
    }

    /** {ClassInforID, ExamID}: the scores entered for the class's students. */
    private Object scores(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassInforID"));
        if (k == null) return fail(1, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (String id : k.StudentIDs) {
            Db.Score sc = Db.find(db.scores, x -> x.ExamID.equals(str(q, "ExamID")) && x.StudentID.equals(id));
            if (sc == null) continue;
            Db.Student s = db.student(id);
            list.add(row("StudentID", s.ID, "StudentNumber", s.Code, "StudentName", s.Name, "Score", sc.Score));
        }
        return rows(list);
    }

    /** {ClassID ("a,b"), Content, Img, TeachaerID} */
    private Object post(Map<String, Object> q) {
        if (db.teacher(str(q, "TeachaerID")) == null) return fail(1, "请先登录");
        List<String> classes = Api.ids(str(q, "ClassID"));
        if (classes.isEmpty()) return fail(2, "请先选择班级");
        for (String id : classes) if (db.clazz(id) == null) return fail(3, "班级不存在");
        if (str(q, "Content").isEmpty()) return fail(4, "内容不能为空");
        Db.Post p = new Db.Post();
        p.ID = db.next("D");
        p.TeacherID = str(q, "TeachaerID");
        p.ClassIDs = String.join(",", classes);
        p.Content = str(q, "Content");
        p.Img = str(q, "Img");
        p.Time = Api.now();
        db.posts.add(p);
        return ok("发布成功");
    }

    /** {TeacherId, ClassName (keyword)} */
    private Object classesByName(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Clazz c : db.classes) {
            if (c.TeacherID.equals(str(q, "TeacherId")) && c.ClassName.contains(str(q, "ClassName"))) {
                list.add(row("ClassId", c.ID, "ClassName", c.ClassName));
            }
        }
        return rows(list);
    }

    /** {ClassInforID} */
    private Object classStudents(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassInforID"));
        if (k == null) return fail(1, "班级不存在");
        List<Object> list = new ArrayList<>();
        for (String id : k.StudentIDs) list.add(row("StudentID", id, "StudentName", db.student(id).Name));
        return rows(list);
    }

    private Db.Report newReport(String teacher, String student, String classId, String summary, List<Object> detail) {
        Db.Report r = new Db.Report();
        r.ID = db.next("BG");
        r.TeacherID = teacher;
        r.StudentID = student;
        r.ClassID = classId;
        r.Summary = summary;
        r.Detail = detail;
        r.Time = Api.now();
        db.reports.add(r);
        return r;
    }

    /** {TeacherId, Content, StudentId ("a,b"), ClassId}: one report per student made from that student's lesson comments. */
    private Object reportToAll(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassId"));
        if (k == null) return fail(1, "请先选择班级");
        List<String> ids = Api.ids(str(q, "StudentId"));
        if (ids.isEmpty()) return fail(2, "请选择学生");
        for (String id : ids) if (!k.StudentIDs.contains(id)) return fail(3, "学生不在本班");
        for (String id : ids) {
            newReport(str(q, "TeacherId"), id, k.ID, str(q, "Content"), CommentApi.lessonComments(db, k, db.student(id)));
        }
        return ok("已向" + ids.size() + "名学生发送教学报告");
    }

    /** {TeacherId, Summary, StudentId, ClassId, Detail: [{ClassNumber, ClassScore, WorkScore, ContentStr}]} */
    @SuppressWarnings("unchecked")
    private Object report(Map<String, Object> q) {
        Db.Clazz k = db.clazz(str(q, "ClassId"));
        Db.Student s = db.student(str(q, "StudentId"));
        if (k == null || s == null || !k.StudentIDs.contains(s.ID)) return fail(1, "班级或学生不存在");
        List<Object> detail = q.get("Detail") instanceof List ? (List<Object>) q.get("Detail") : new ArrayList<>();
        if (detail.isEmpty() && str(q, "Summary").isEmpty()) return fail(2, "报告内容不能为空");
        newReport(str(q, "TeacherId"), s.ID, k.ID, str(q, "Summary"), detail);
        return ok("教学报告发送成功");
    }
}
