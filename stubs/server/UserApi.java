// Stand-in for the app's backend (which can't be had): sign-in by SMS/WeChat, users, follows, certification, bindings.
package server;

import server.Server.Handler;
import server.Server.Req;
import server.Store.Rec;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Server.fail;
import static server.Server.page;
import static server.Store.rec;

public class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Server server;
    private final Store s;

    UserApi(Server server) {
        this.server = server;
        this.s = server.store;
    }

    void routes(Map<String, Handler> m) {
        m.put("login/sendSms", this::sendSms);
        m.put("login/checkCodeByPhone", r -> {
            checkCode(r.str("phoneNumber"), r.str("code"));
            return null;
        });
        m.put("login/loginByPhone", this::loginByPhone);
        m.put("login/loginByWx", this::loginByWx);
        m.put("login/bindMobile", this::bindMobile);
        m.put("login/checkTokenStatus", r -> rec("token", r.me().s("token")));
        m.put("login/BindPromoCode", this::bindPromoCode);
        m.put("login/BindGradeAndSubject", this::bindGradeAndSubject);
        m.put("user/userInfo", this::userInfo);
        m.put("user/updateUser", this::updateUser);
        m.put("user/updateMobile", this::updateMobile);
        m.put("user/userAttention", this::userAttention);
        m.put("attention/follow", this::follow);
        m.put("attention/pass", r -> {
            Rec me = r.me();
            for (Rec f : s.find("follow", f -> f.n("userId") == me.id() && f.n("followId") == r.num("followId"))) {
                s.delete("follow", f.id());
            }
            return null;
        });
        m.put("user/userAcci", this::userAcci);
        m.put("user/getAcci", this::getAcci);
        m.put("ali/bind", r -> {
            if (r.str("name").isEmpty() || r.str("accountNumber").isEmpty()) throw fail("请填写支付宝账号和姓名");
            r.me().with("bindAli", true).with("aliName", r.str("name")).with("aliAccount", r.str("accountNumber"));
            return null;
        });
        m.put("ali/unbind", r -> {
            r.me().with("bindAli", false).with("aliName", "").with("aliAccount", "");
            return null;
        });
        m.put("wx/bind", this::wxBind);
        m.put("wx/unbind", r -> {
            r.me().with("bindWx", false).with("openid", "").with("unionid", "");
            return null;
        });
        m.put("user/setPasswd", this::setPasswd);
        m.put("user/updatePasswd", this::setPasswd);
        m.put("user/verifyPasswd", r -> {
            Rec me = r.me();
            if (!me.b("bindPasswd")) throw fail("请先设置支付密码");
            if (!me.s("passwd").equals(r.str("passwd"))) throw fail("支付密码错误");
            return null;
        });
        m.put("user/myPromoNum", r -> {
            Rec me = r.me();
            return rec("promoCode", me.s("promoCode"), "num", s.count("user", u -> u.n("superior") == me.id()));
        });
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendSms(Req r) {
        String phone = r.str("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.codes.put(phone, code);
        server.smsSent(phone, code);
        return null;
    }

    /** Checks and uses up the code last sent to the phone. */
    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.codes.get(phone))) throw fail("验证码错误");
        s.codes.remove(phone);
    }

    private Object loginByPhone(Req r) {
        String phone = r.str("phoneNumber");
        checkCode(phone, r.str("code"));
        Rec u = s.first("user", x -> x.s("mobile").equals(phone));
        if (u == null) u = newUser(phone, "用户" + phone.substring(phone.length() - 4));
        return session(u);
    }

    private Object loginByWx(Req r) {
        String openid = r.str("openid");
        if (openid.isEmpty()) throw fail("微信授权失败");
        Rec u = s.first("user", x -> x.s("openid").equals(openid));
        if (u == null) {
            u = newUser("", r.str("name").isEmpty() ? "微信用户" : r.str("name"));
            String g = r.str("gender");
            u.with("openid", openid).with("unionid", r.str("unionid")).with("bindWx", true)
                    .with("sex", (long) ("男".equals(g) || "1".equals(g) ? 1 : "女".equals(g) || "2".equals(g) ? 2 : 0))
                    .with("region", r.str("province") + " " + r.str("city"));
            if (!r.str("headUrl").isEmpty()) u.put("headUrl", r.str("headUrl"));
        }
        return session(u);
    }

    /** Attaches a phone to the WeChat user; a phone that already has an account takes the WeChat identity over. */
    private Object bindMobile(Req r) {
        String phone = r.str("phoneNumber");
        checkCode(phone, r.str("code"));
        Rec wx = s.first("user", x -> !r.str("openid").isEmpty() && x.s("openid").equals(r.str("openid")));
        if (wx == null) throw fail("请先使用微信登录");
        Rec u = s.first("user", x -> x.s("mobile").equals(phone));
        if (u != null && u != wx) {
            u.with("openid", wx.s("openid")).with("unionid", wx.s("unionid")).with("bindWx", true);
            wx.with("token", "");
            if (wx.s("mobile").isEmpty()) s.delete("user", wx.id());
        } else {
            u = wx.with("mobile", phone);
        }
        return session(u);
    }

    /** A fresh token (the previous one stops working) and the session flags. */
    private Rec session(Rec u) {
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return rec("token", u.s("token"), "userId", u.id(),
                "gradeType", !u.s("grade").isEmpty() && !u.s("subjectId").isEmpty(),
                "mobileType", !u.s("mobile").isEmpty(),
                "user", rec("openid", u.s("openid"), "userId", u.id()));
    }

    private Rec newUser(String mobile, String name) {
        Rec u = s.insert("user", rec("mobile", mobile, "name", name, "headUrl", "/oss/default/icon-head.png",
                "sex", 0L, "birthday", "", "school", "", "introduce", "", "region", "", "type", 1L, "verify", 0L,
                "grade", "", "subjectId", "", "openid", "", "unionid", "", "token", "", "passwd", "",
                "bindPasswd", false, "bindWx", false, "bindAli", false, "balance", 0.0, "vipEndTime", "",
                "promoCode", "", "superior", 0L, "recommend", false, "lastCatalogId", 0L, "area", "", "lat", "", "lon", ""));
        u.put("promoCode", "SD" + (100000 + u.id()));
        return u;
    }

    private Object bindPromoCode(Req r) {
        Rec me = r.me();
        String code = r.str("superiorPromoCode");
        Rec inviter = s.first("user", u -> !code.isEmpty() && u.s("promoCode").equalsIgnoreCase(code));
        if (inviter == null || inviter == me) throw fail("推广码不存在");
        me.put("superior", inviter.id());
        return null;
    }

    private Object bindGradeAndSubject(Req r) {
        Rec me = r.me();
        if (s.get("grade", r.num("grade")) == null) throw fail("请选择年级");
        String subjects = r.str("subject").replaceAll("^,+|,+$", "");
        if (subjects.isEmpty()) throw fail("请选择科目");
        me.with("grade", String.valueOf(r.num("grade"))).with("subjectId", subjects)
                .with("area", r.str("area")).with("lat", r.str("lat")).with("lon", r.str("lon"));
        return null;
    }

    // ---------------------------------------------------------------- profile

    private Object userInfo(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.viewer;
        Rec u = s.user(owner);
        if (u == null) throw fail("用户不存在");
        return rec("user", view(s, u, r.viewer), "attention", s.follows(r.viewer, owner));
    }

    /** The user record as user/userInfo answers it; phone and balance only to the user himself. */
    static Rec view(Store s, Rec u, long viewer) {
        boolean self = u.id() == viewer;
        long id = u.id();
        Rec acci = s.acci(id);
        boolean teacher = u.n("verify") == 2 && acci != null;
        Rec grade = s.get("grade", Server.toLong(u.s("grade")));
        List<String> names = new ArrayList<>();
        for (String sid : u.s("subjectId").split(",")) {
            if (!sid.isBlank()) names.add(s.subjectName(Server.toLong(sid)));
        }
        Rec section = teacher ? s.section(Server.toLong(acci.s("grade"))) : null;
        Rec subject = teacher ? s.subjectByCode(acci.s("subjectId")) : null;
        String gradeTypeId = acci != null ? acci.s("grade") : grade != null ? grade.s("type") : "";
        return rec("id", id, "name", u.s("name"), "headUrl", u.s("headUrl"), "mobile", self ? u.s("mobile") : "",
                "sex", u.n("sex"), "birthday", u.s("birthday"), "school", u.s("school"), "introduce", u.s("introduce"),
                "region", u.s("region"), "type", u.n("type"), "verify", u.n("verify"),
                "grade", u.s("grade"), "gradeName", grade == null ? "" : grade.s("name"), "gradeTypeId", gradeTypeId,
                "subjectId", u.s("subjectId"), "subject", String.join(",", names),
                "tgrade", section == null ? "" : section.s("name"), "tsubName", subject == null ? "" : subject.s("name"),
                "imagePic", acci == null ? "" : acci.s("imagePic"), "propagandaPic", acci == null ? "" : acci.s("propagandaPic"),
                "balance", self ? u.d("balance") : 0.0,
                "gzNum", s.count("follow", f -> f.n("userId") == id), "fansNum", s.count("follow", f -> f.n("followId") == id),
                "likeNum", s.count("like", l -> l.n("lUserId") == id),
                "courseNum", u.n("type") == 1 ? s.count("order", o -> o.n("userId") == id && o.n("orderType") == 1 && o.n("payState") == 1)
                        : s.count("catalog", c -> c.n("userId") == id),
                "whetherVip", s.isVip(u) ? 1 : 0, "vipEndTime", u.s("vipEndTime"),
                "bindWx", u.b("bindWx"), "bindAli", u.b("bindAli"), "bindPasswd", u.b("bindPasswd"),
                "promoCode", self ? u.s("promoCode") : "");
    }

    private Object updateUser(Req r) {
        Rec me = r.me();
        if (r.num("id") != 0 && r.num("id") != me.id()) throw new Server.ApiError("0010", "登录已失效，请重新登录");
        if (!r.str("name").isEmpty()) {
            if (r.str("name").length() > 20) throw fail("昵称不能超过20个字");
            me.put("name", r.str("name"));
        }
        if (r.str("introduce").length() > 500) throw fail("简介不能超过500个字");
        for (String k : new String[]{"school", "birthday", "introduce"}) {
            if (!r.str(k).isEmpty()) me.put(k, r.str(k));
        }
        if (!r.str("sex").isEmpty()) me.put("sex", r.num("sex"));
        String region = String.join(" ", r.str("province"), r.str("city"), r.str("area")).trim();
        if (!region.isEmpty()) me.put("region", region);
        String head = r.str("headUrl");
        if (head.startsWith("data:") && head.contains(",")) {
            // an inline picture is kept as an object of this server, like an upload
            String key = "head/" + me.id() + "-" + System.currentTimeMillis() + ".png";
            s.oss.put(key, Base64.getMimeDecoder().decode(head.substring(head.indexOf(',') + 1).getBytes(StandardCharsets.ISO_8859_1)));
            head = "/oss/" + key;
        }
        if (!head.isEmpty()) me.put("headUrl", head);
        return null;
    }

    private Object updateMobile(Req r) {
        Rec me = r.me();
        String phone = r.str("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        checkCode(phone, r.str("code"));
        if (s.first("user", u -> u != me && u.s("mobile").equals(phone)) != null) throw fail("该手机号已被绑定");
        me.put("mobile", phone);
        return null;
    }

    // ---------------------------------------------------------------- follows

    private Object userAttention(Req r) {
        Rec me = r.me();
        List<Rec> follows = new ArrayList<>();
        for (Rec f : s.findNewest("follow", f -> f.n("userId") == me.id())) {
            Rec u = s.user(f.n("followId"));
            if (u != null) follows.add(rec("userId", u.id(), "type", u.n("type"), "userName", u.s("name"),
                    "headUrl", u.s("headUrl"), "introduce", u.s("introduce")));
        }
        List<Rec> fans = new ArrayList<>();
        for (Rec f : s.findNewest("follow", f -> f.n("followId") == me.id())) {
            Rec u = s.user(f.n("userId"));
            if (u != null) fans.add(rec("myUserId", u.id(), "type", u.n("type"), "userName", u.s("name"),
                    "headUrl", u.s("headUrl"), "createTime", f.s("createTime"), "followType", s.follows(me.id(), u.id())));
        }
        return rec("follows", page(follows, r.page()), "fans", page(fans, r.page()));
    }

    private Object follow(Req r) {
        Rec me = r.me();
        long followId = r.num("followId");
        if (s.user(followId) == null) throw fail("用户不存在");
        if (followId == me.id()) throw fail("不能关注自己");
        if (!s.follows(me.id(), followId)) {
            s.insert("follow", rec("userId", me.id(), "followId", followId, "createTime", Store.now()));
        }
        return null;
    }

    // ---------------------------------------------------------------- teacher certification

    private Object userAcci(Req r) {
        Rec me = r.me();
        if (me.n("verify") == 1) throw fail("认证资料审核中，请耐心等待");
        if (me.n("verify") == 2) throw fail("您已通过认证");
        if (s.section(r.num("grade")) == null || s.subjectByCode(r.str("subjectId")) == null) throw fail("请选择学段和学科");
        Rec old = s.acci(me.id());
        if (old != null) s.delete("acci", old.id());
        Rec a = rec("userId", me.id(), "type", r.str("type"), "createTime", Store.now());
        for (String k : new String[]{"idCard", "frontUrl", "contrary", "credentialUrl", "grade", "subjectId", "imagePic", "propagandaPic"}) {
            a.put(k, r.str(k));
        }
        s.insert("acci", a);
        me.put("verify", 1L); // pending until staff review it
        return null;
    }

    private Object getAcci(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        Rec a = s.acci(owner);
        if (a == null) return rec();
        Rec section = s.section(Server.toLong(a.s("grade")));
        Rec subject = s.subjectByCode(a.s("subjectId"));
        Rec view = rec("sectionName", section == null ? "" : section.s("name"), "subjectName", subject == null ? "" : subject.s("name"));
        for (String k : new String[]{"grade", "subjectId", "type", "idCard", "frontUrl", "contrary", "credentialUrl", "imagePic", "propagandaPic"}) {
            view.put(k, a.s(k));
        }
        return rec("acci", view);
    }

    // ---------------------------------------------------------------- bindings, pay password

    private Object wxBind(Req r) {
        Rec me = r.me();
        String openid = r.str("openid");
        if (openid.isEmpty()) throw fail("微信授权失败");
        if (s.first("user", u -> u != me && u.s("openid").equals(openid)) != null) throw fail("该微信已绑定其他账号");
        me.with("openid", openid).with("unionid", r.str("unionid")).with("bindWx", true);
        return null;
    }

    private Object setPasswd(Req r) {
        Rec me = r.me();
        if (!r.str("passwd").matches("\\d{6}")) throw fail("请输入6位数字密码");
        me.with("passwd", r.str("passwd")).with("bindPasswd", true);
        return null;
    }
}
