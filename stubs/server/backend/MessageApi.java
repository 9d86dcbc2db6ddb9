// Stand-in for the app's backend server (the real one can't be had): chat groups, members and group notices.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.one;
import static backend.Api.page;
import static backend.Api.row;
import static backend.Api.rows;
import static backend.Api.str;

final class MessageApi {
    private final Db db;

    MessageApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/GetTeacherGroup", this::groups);
        r.put("TeacherApp/GetGroupMember", this::members);
    }

    /** A group by its id or its chat (LineGroupId) id. */
    private Db.Group group(String id) { return Db.find(db.groups, g -> g.ID.equals(id) || g.LineGroupId.equals(id)); }

    private Map<String, Object> member(Db.Student s) {
        return row("SystemStudentId", s.ID, "LineStudentId", s.EasemobID, "UserName", s.Name, "UserHead", db.abs(s.HeadPortrait),
                "UserPhone", s.Phone, "UserCode", s.Code, "IsTeacher", 0);
    }

    /** The class teacher first, then the class's students. */
    private List<Map<String, Object>> memberList(Db.Group g) {
        Db.Clazz c = db.clazz(g.ClassID);
        Db.Teacher t = db.teacher(c.TeacherID);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(row("SystemStudentId", t.ID, "LineStudentId", t.EasemobID, "UserName", t.Name, "UserHead", db.abs(t.HeadPortrait),
                "UserPhone", t.Phone, "UserCode", t.ID, "IsTeacher", 1));
        for (String id : c.StudentIDs) list.add(member(db.student(id)));
        return list;
    }

    /** {TeacherId}: the groups of the teacher's classes. */
    private Object groups(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        for (Db.Group g : db.groups) {
            if (!db.clazz(g.ClassID).TeacherID.equals(str(q, "TeacherId"))) continue;
            list.add(row("ID", g.ID, "GroupName", g.GroupName, "LineGroupId", g.LineGroupId, "ClassID", g.ClassID,
                    "MemberCount", memberList(g).size()));
        }
        return rows(list);
    }

    /** {GroupId} */
    private Object members(Map<String, Object> q) {
        Db.Group g = group(str(q, "GroupId"));
        if (g == null) return fail(1, "群不存在");
        return one(row("SystemId", g.ID, "GroupName", g.GroupName, "LineGroupId", g.LineGroupId, "Members", memberList(g)));
    }
}
