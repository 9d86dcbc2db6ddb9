// Stand-in for the app's backend server (the real one can't be had): its in-memory data, seeded from seed.json.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** All data of the stand-in. Field names follow seed.json; dates are "yyyy-MM-dd" (times "yyyy-MM-dd HH:mm:ss"). */
public final class Db {
    public static class Teacher { public String ID, Name, Phone, Pwd, EasemobID, UserLevel, HeadPortrait, OpenId; }
    public static class Campus { public String ID, CampusName; }
    public static class Clazz {
        public String ID, ClassName, CampusID, TeacherID, CourseName, Room, ClassContent;
        public int TotalLessons, Price;
        public List<String> StudentIDs = new ArrayList<>();
    }
    public static class Student { public String ID, Name, Code, Phone, Grade, CampusID, EasemobID, HeadPortrait; public int Surplus; }
    /** One class session ("开课"): State 0 = not held, 99 = held (roll call done). */
    public static class Session {
        public String ID, ClassID, Date, TimeInterval, Room, ClassContent;
        public int DayOffset, State;
        public boolean Noticed;
        public Map<String, String> Absent = new HashMap<>();   // seed only: absent student -> reason id
        public List<String> Added = new ArrayList<>();          // students added to this session (appointments)
    }
    /** One student's roll-call row of a session. */
    public static class Record {
        public String ID, SessionID, StudentID, AbsenceReasonId;
        public boolean IsAttendance, IsCharging, IsAppointment;
    }
    public static class Comment {
        public String ID, SessionID, StudentID, TeacherID, ContentStr, ImgUrl, ClassContent, ATime;
        public int ClassScore, WorkScore;
    }
    public static class Reason { public String Id, Name; }
    public static class Exam { public String ID, ExamName, CampusID; }
    public static class Score { public String ExamID, ClassID, StudentID, Score; }
    public static class Template { public String ID, TeacherID, Content; }
    public static class Notice { public String ID, AnnounceName, ShortTitle, Content, Clock, Time; public int DayOffset; }
    public static class Plan { public String ID, Name, UploadUser, Ext, UploadTime; public int DayOffset; }
    public static class Faq { public String ID, Question, Answer; }
    public static class Group { public String ID, GroupName, LineGroupId, ClassID; }
    public static class Banner { public String ID, Title, ImgUrl, Url; }
    public static class Evaluation { public String TeacherID, ClassID, StudentID; public int Score; }
    public static class Feedback { public String ID, TeacherID, Content, Img, Answer, Time; public int DayOffset; }
    public static class Post { public String ID, TeacherID, ClassIDs, Content, Img, Time; }
    public static class Report {
        public String ID, TeacherID, StudentID, ClassID, Summary, Time;
        public List<Object> Detail;
    }

    public List<Teacher> teachers = new ArrayList<>();
    public List<Campus> campuses = new ArrayList<>();
    public List<Clazz> classes = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Session> sessions = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Reason> reasons = new ArrayList<>();
    public List<Exam> exams = new ArrayList<>();
    public List<Score> scores = new ArrayList<>();
    public List<Template> templates = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Faq> faqs = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    /** SMS codes sent, by phone. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by name (served under /upload/). */
    public transient Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** This server's URL, ending in "/". */
    public transient String base = "";
    private transient int seq;

    static Db load() throws IOException {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Db db = new Gson().fromJson(r, Db.class);
            db.init();
            return db;
        }
    }

    /** Turns day offsets into dates and fills in the roll calls of the sessions already held. */
    private void init() {
        for (Session s : sessions) {
            s.Date = Api.date(LocalDate.now().plusDays(s.DayOffset));
            if (s.State == 99) {
                for (Record r : records(s)) {
                    r.AbsenceReasonId = s.Absent.get(r.StudentID);
                    r.IsAttendance = r.IsCharging = r.AbsenceReasonId == null;
                }
            }
        }
        for (Comment c : comments) c.ATime = session(c.SessionID).Date + " 20:30:00";
        for (Notice n : notices) n.Time = Api.date(LocalDate.now().plusDays(n.DayOffset)) + " " + n.Clock;
        for (Plan p : plans) p.UploadTime = Api.date(LocalDate.now().plusDays(p.DayOffset)) + " 10:00:00";
        for (Feedback f : feedbacks) f.Time = Api.date(LocalDate.now().plusDays(f.DayOffset)) + " 09:00:00";
    }

    /** A new id with the given prefix. */
    String next(String prefix) { return prefix + "_" + (++seq); }

    /** A seed path ("/img/a.png") as a URL of this server; full URLs and "" stay as they are. */
    String abs(String path) {
        if (path == null) return "";
        path = path.replace("{base}", base);
        return path.startsWith("/") ? base + path.substring(1) : path;
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    Teacher teacher(String id) { return find(teachers, t -> t.ID.equals(id)); }
    Campus campus(String id) { return find(campuses, c -> c.ID.equals(id)); }
    Clazz clazz(String id) { return find(classes, c -> c.ID.equals(id)); }
    Student student(String id) { return find(students, s -> s.ID.equals(id)); }
    Session session(String id) { return find(sessions, s -> s.ID.equals(id)); }
    Reason reason(String id) { return find(reasons, r -> r.Id.equals(id)); }
    String campusName(String id) { Campus c = campus(id); return c == null ? "" : c.CampusName; }
    String reasonName(String id) { Reason r = id == null ? null : reason(id); return r == null ? "" : r.Name; }

    /** The teacher's sessions, in date and time order. */
    List<Session> sessionsOf(String teacherId) {
        List<Session> list = filter(sessions, s -> clazz(s.ClassID).TeacherID.equals(teacherId));
        list.sort((a, b) -> (a.Date + a.TimeInterval).compareTo(b.Date + b.TimeInterval));
        return list;
    }

    /** The roll-call rows of a session: one per class student and added student, created on first use. */
    List<Record> records(Session s) {
        List<String> ids = new ArrayList<>(clazz(s.ClassID).StudentIDs);
        for (String a : s.Added) if (!ids.contains(a)) ids.add(a);
        List<Record> list = new ArrayList<>();
        for (String id : ids) {
            Record r = find(records, x -> x.SessionID.equals(s.ID) && x.StudentID.equals(id));
            if (r == null) {
                r = new Record();
                r.ID = next("RC");
                r.SessionID = s.ID;
                r.StudentID = id;
                r.IsAppointment = s.Added.contains(id);
                records.add(r);
            }
            list.add(r);
        }
        return list;
    }

    int attended(Session s) { return (int) records(s).stream().filter(r -> r.IsAttendance).count(); }

    Comment comment(String sessionId, String studentId) {
        return find(comments, c -> c.SessionID.equals(sessionId) && c.StudentID.equals(studentId));
    }
}
