// Stand-in for the app's backend (which can't be had): banners, study materials, offline/demo classes, messages, feedback, app update.
package server;

import server.Server.Handler;
import server.Server.Req;
import server.Store.Rec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Server.fail;
import static server.Server.page;
import static server.Store.rec;

public class OtherApi {

    private final Store s;

    OtherApi(Store s) {
        this.s = s;
    }

    void routes(Map<String, Handler> m) {
        m.put("study/bannel", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec b : s.all("banner")) list.add(rec("id", b.id(), "picUrl", b.s("picUrl"), "jumpUrl", b.s("jumpUrl")));
            return rec("bannels", page(list, r.page()));
        });
        m.put("study/wares", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec w : s.findNewest("ware", w -> (r.num("gradeId") == 0 || w.n("gradeId") == r.num("gradeId"))
                    && (r.num("subjectId") == 0 || w.n("subjectId") == r.num("subjectId"))
                    && (r.num("type") == 0 || w.n("type") == r.num("type")))) {
                list.add(wareView(s, w));
            }
            return rec("wares", page(list, r.page()));
        });
        m.put("study/payState", r -> rec("state", owns(r.viewer, ware(r.num("relationId")))));
        m.put("study/waresDownload", r -> {
            Rec me = r.me();
            Rec w = ware(r.num("wareId"));
            if (!owns(me.id(), w)) throw fail("请先购买该资料");
            s.insert("download", rec("userId", me.id(), "wareId", w.id(), "createTime", Store.now()));
            return null;
        });
        m.put("study/activity", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec a : s.findNewest("studyActivity", a -> r.num("type") == 0 || a.n("type") == r.num("type"))) {
                Rec v = new Rec();
                v.putAll(a);
                list.add(v.with("userActivity", signedUp(r.viewer, a.id())));
            }
            return rec("activitys", page(list, r.page()));
        });
        m.put("study/activityInfo", r -> rec("userActivity", signedUp(r.viewer, studyActivity(r.num("activityId")).id())));
        m.put("study/activitySignup", r -> {
            Rec me = r.me();
            Rec a = studyActivity(r.num("activityId"));
            if (!signedUp(me.id(), a.id())) s.insert("signup", rec("userId", me.id(), "activityId", a.id(), "addTime", Store.now()));
            return null;
        });
        m.put("feedback/insert", r -> {
            Rec me = r.me();
            if (r.str("message").isEmpty()) throw fail("请输入反馈内容");
            s.insert("feedback", rec("userId", me.id(), "message", r.str("message"), "img", r.str("img"), "createTime", Store.now()));
            return null;
        });
        m.put("feedback/setReport", r -> {
            Rec me = r.me();
            if (s.user(r.num("pUserId")) == null) throw fail("用户不存在");
            if (r.str("reason").isEmpty()) throw fail("请选择举报原因");
            if (r.str("details").length() > 200) throw fail("举报描述不能超过200字");
            s.insert("report", rec("userId", me.id(), "pUserId", r.num("pUserId"), "reason", r.str("reason"),
                    "details", r.str("details"), "img1", r.str("img1"), "createTime", Store.now()));
            return null;
        });
        m.put("apk/update", r -> {
            List<Rec> all = s.all("apk");
            if (all.isEmpty()) return rec();
            Rec a = all.get(all.size() - 1);
            return rec("apkUpdate", rec("versions", a.n("versions"), "name", a.s("name"), "content", a.s("content"),
                    "address", a.s("address"), "isConstraint", a.n("isConstraint")));
        });
        m.put("news/index", this::latestNews);
        m.put("news/getNews", this::news);
    }

    // ---------------------------------------------------------------- study materials

    private Rec ware(long id) {
        Rec w = s.get("ware", id);
        if (w == null) throw fail("资料不存在");
        return w;
    }

    /** A free material, or one bought by a paid order. */
    boolean owns(long userId, Rec w) {
        return "0".equals(w.s("price")) || s.bought(userId, 3, w.id());
    }

    static Rec wareView(Store s, Rec w) {
        String url = w.s("fileUrl");
        byte[] file = url.startsWith("/oss/") ? s.oss.get(url.substring(5)) : null;
        return rec("id", w.id(), "title", w.s("title"), "fileUrl", url, "gradeId", w.n("gradeId"), "subjectId", w.n("subjectId"),
                "gradeName", s.gradeName(w.n("gradeId")), "subjectName", s.subjectName(w.n("subjectId")),
                "size", file != null ? (long) file.length : w.n("size"), "price", w.s("price"), "type", w.n("type"));
    }

    // ---------------------------------------------------------------- offline / one-to-one classes

    private Rec studyActivity(long id) {
        Rec a = s.get("studyActivity", id);
        if (a == null) throw fail("活动不存在");
        return a;
    }

    private boolean signedUp(long userId, long activityId) {
        return userId != 0 && s.first("signup", x -> x.n("userId") == userId && x.n("activityId") == activityId) != null;
    }

    // ---------------------------------------------------------------- messages

    /** News of a type for the user: notices to all (userId 0) and his own, newest first. */
    private List<Rec> newsOf(long userId, long type) {
        return s.findNewest("news", n -> n.n("type") == type && (n.n("userId") == 0 || n.n("userId") == userId));
    }

    /** The user's field holding the newest news id of a type that he has seen. */
    private static String readKey(long type) {
        return type == 0 ? "sysRead" : "helperRead";
    }

    /** Latest system notice (sysMsg) and latest course-assistant message (catalog), iread 1 = seen. */
    private Object latestNews(Req r) {
        Rec me = r.me();
        Rec out = rec();
        for (long type = 0; type <= 1; type++) {
            List<Rec> all = newsOf(me.id(), type);
            if (all.isEmpty()) continue;
            Rec n = all.get(0);
            out.put(type == 0 ? "sysMsg" : "catalog", rec("id", n.id(), "content", n.s("content"), "addTime", n.s("addTime"),
                    "iread", n.id() <= me.n(readKey(type)) ? 1 : 0));
        }
        return out;
    }

    private Object news(Req r) {
        Rec me = r.me();
        long type = r.num("type") == 1 ? 1 : 0;
        List<Rec> all = newsOf(me.id(), type);
        if (!all.isEmpty()) me.put(readKey(type), Math.max(me.n(readKey(type)), all.get(0).id()));
        List<Rec> list = new ArrayList<>();
        for (Rec n : all) list.add(rec("id", n.id(), "content", n.s("content"), "addTime", n.s("addTime")));
        return rec("news", page(list, r.page()));
    }
}
