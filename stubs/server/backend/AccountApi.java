// Stand-in for the app's backend server (the real one can't be had): login, SMS code, WeChat, password, head portrait.
package backend;

import java.util.Map;
import java.util.Random;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.str;

final class AccountApi {
    private final Db db;
    private final Random random = new Random();

    AccountApi(Db db) { this.db = db; }

    void register(Map<String, Api.Handler> r) {
        r.put("TeacherApp/TeacherLogin", this::login);
        r.put("TeacherApp/TeacherCodeLogin", this::codeLogin);
        r.put("ParentApp/SendMessageCode", this::sendCode);
        r.put("TeacherApp/TeacherLoginWx", this::wxLogin);
        r.put("TeacherApp/TeacherBindWx", this::bindWx);
        r.put("TeacherApp/UpdatePwd", this::updatePwd);
        r.put("TeacherApp/EditTeacherHeadPortrait", this::headPortrait);
    }

    /** The login answer: code 0 and the teacher in data. */
    private Map<String, Object> loggedIn(Db.Teacher t) {
        Map<String, Object> m = ok("登录成功");
        m.put("data", row("ID", t.ID, "Name", t.Name, "Phone", t.Phone, "HeadPortrait", db.abs(t.HeadPortrait),
                "EasemobID", t.EasemobID, "UserLevel", t.UserLevel));
        return m;
    }

    private Db.Teacher byPhone(String phone) { return Db.find(db.teachers, t -> t.Phone.equals(phone)); }

    /** {Uid (phone or teacher id), Pwd} */
    private Object login(Map<String, Object> q) {
        String uid = str(q, "Uid");
        if (uid.isEmpty() || str(q, "Pwd").isEmpty()) return fail(1, "账号或密码不能为空");
        Db.Teacher t = Db.find(db.teachers, x -> x.Phone.equals(uid) || x.ID.equals(uid));
        if (t == null) return fail(1, "账号不存在");
        if (!t.Pwd.equals(str(q, "Pwd"))) return fail(2, "密码错误");
        return loggedIn(t);
    }

    /** {Phone, Code}: Code must be the code sent to that phone. */
    private Object codeLogin(Map<String, Object> q) {
        String phone = str(q, "Phone");
        Db.Teacher t = byPhone(phone);
        if (t == null) return fail(1, "该手机号未注册");
        String sent = db.smsCodes.get(phone);
        if (sent == null) return fail(3, "请先获取验证码");
        if (!sent.equals(str(q, "Code"))) return fail(4, "验证码错误");
        db.smsCodes.remove(phone);
        return loggedIn(t);
    }

    /** {Phone}: remembers a new 6-digit code for the phone and answers it in data. */
    private Object sendCode(Map<String, Object> q) {
        String phone = str(q, "Phone");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
        if (byPhone(phone) == null) return fail(1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        db.smsCodes.put(phone, code);
        Map<String, Object> m = ok("验证码已发送");
        m.put("data", code);
        return m;
    }

    /** {OpenId}: a bound WeChat logs in; an unbound one gets 101. */
    private Object wxLogin(Map<String, Object> q) {
        String openId = str(q, "OpenId");
        if (openId.isEmpty()) return fail(1, "微信授权失败");
        Db.Teacher t = Db.find(db.teachers, x -> openId.equals(x.OpenId));
        return t == null ? fail(101, "该微信未绑定账号，请登录后绑定") : loggedIn(t);
    }

    /** {OpenId, TeacherId} */
    private Object bindWx(Map<String, Object> q) {
        String openId = str(q, "OpenId");
        Db.Teacher t = db.teacher(str(q, "TeacherId"));
        if (t == null || openId.isEmpty()) return fail(1, "绑定失败");
        for (Db.Teacher o : db.teachers) if (openId.equals(o.OpenId)) o.OpenId = null;
        t.OpenId = openId;
        return ok("绑定成功");
    }

    /** {TeacherID, OldPwd, NewPwd} */
    private Object updatePwd(Map<String, Object> q) {
        Db.Teacher t = db.teacher(str(q, "TeacherID"));
        if (t == null) return fail(1, "用户不存在");
        if (!t.Pwd.equals(str(q, "OldPwd"))) return fail(2, "原密码不正确");
        if (str(q, "NewPwd").isEmpty()) return fail(3, "新密码不能为空");
        t.Pwd = str(q, "NewPwd");
        return ok("修改成功");
    }

    /** {TeacherId, HeadPortrait (an uploaded URL)} */
    private Object headPortrait(Map<String, Object> q) {
        Db.Teacher t = db.teacher(str(q, "TeacherId"));
        if (t == null) return fail(1, "用户不存在");
        if (str(q, "HeadPortrait").isEmpty()) return fail(2, "头像不能为空");
        t.HeadPortrait = str(q, "HeadPortrait");
        return ok("头像修改成功");
    }
}
