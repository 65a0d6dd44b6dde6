// Stand-in for the app's backend (which can't be had): works (short videos), their comments, likes, shares, search.
package server;

import server.Server.Handler;
import server.Server.Req;
import server.Store.Rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Server.fail;
import static server.Server.page;
import static server.Store.rec;

public class WorkApi {

    /** Replies shown under a comment per "展开" step. */
    static final int REPLY_PAGE = 3;
    private final Store s;

    WorkApi(Store s) {
        this.s = s;
    }

    void routes(Map<String, Handler> m) {
        m.put("work/insert", this::insert);
        m.put("work/myWorks", this::myWorks);
        m.put("work/indexWorks", r -> {
            List<Rec> works = s.findNewest("work", this::isPublic);
            Rec me = s.user(r.viewer);
            if (me != null) { // the viewer's grade and subjects first, newest first within each group (a stable sort)
                List<String> subjects = Arrays.asList(me.s("subjectId").split(","));
                works.sort(Comparator.comparing((Rec w) -> !(String.valueOf(w.n("gradeId")).equals(me.s("grade"))
                        && subjects.contains(String.valueOf(w.n("subjectId"))))));
            }
            return rec("pageCount", Math.max(1, (works.size() + Server.PAGE - 1) / Server.PAGE),
                    "works", views(Server.slice(works, r.page(), Server.PAGE), r.viewer));
        });
        m.put("work/list", this::list);
        m.put("search/byName", this::search);
        m.put("user/userLikes", this::userLikes);
        m.put("like/setLike", this::like);
        m.put("like/delLike", r -> {
            Rec me = r.me();
            for (Rec l : s.find("like", l -> l.n("userId") == me.id() && l.n("type") == r.num("type") && l.n("cId") == r.num("cId"))) {
                s.delete("like", l.id());
            }
            return null;
        });
        m.put("like/getlLike", this::likesReceived);
        m.put("remark/getlRemark", this::commentsReceived);
        m.put("share/workForward", r -> {
            Rec w = work(r.num("workId"));
            w.put("forwardNum", w.n("forwardNum") + 1);
            return null;
        });
        m.put("work/updateJurisdiction", r -> {
            Rec w = own(r);
            w.put("jurisdiction", r.num("jurisdiction") == 1 ? 1L : 0L);
            return null;
        });
        m.put("work/delete", r -> {
            Rec w = own(r);
            s.delete("work", w.id());
            for (Rec l : s.find("like", l -> l.n("type") == 1 ? l.n("cId") == w.id()
                    : s.get("workRemark", l.n("cId")) != null && s.get("workRemark", l.n("cId")).n("workId") == w.id())) {
                s.delete("like", l.id());
            }
            for (Rec c : s.find("workRemark", c -> c.n("workId") == w.id())) s.delete("workRemark", c.id());
            return null;
        });
        m.put("work/setRemark", this::setRemark);
        m.put("work/getRemark", this::remarks);
        m.put("work/getSecondRemark", r -> {
            List<Rec> replies = replies(r.num("superiorRemarkId"), r.viewer);
            return rec("remarks", rec("pages", Math.max(1, (replies.size() + REPLY_PAGE - 1) / REPLY_PAGE), "total", replies.size(),
                    "records", replies.subList(0, r.str("current").isEmpty() ? replies.size() // no page asked: all of them
                            : Math.min(replies.size(), r.page() * REPLY_PAGE))));
        });
    }

    private Rec work(long id) {
        Rec w = s.get("work", id);
        if (w == null) throw fail("作品不存在");
        return w;
    }

    private Rec own(Req r) {
        Rec w = work(r.num("workId"));
        if (w.n("userId") != r.me().id()) throw fail("只能操作自己的作品");
        return w;
    }

    /** Approved and public: what others may see. */
    private boolean isPublic(Rec w) {
        return w.n("jurisdiction") == 0 && w.n("verifyState") == 1;
    }

    private boolean visible(Rec w, long viewer) {
        return isPublic(w) || (viewer != 0 && w.n("userId") == viewer);
    }

    /** A work as the players and lists show it, with the viewer's like and follow. */
    static Rec view(Store s, Rec w, long viewer) {
        Rec owner = s.user(w.n("userId"));
        long id = w.id();
        boolean liked = viewer != 0 && s.first("like", l -> l.n("userId") == viewer && l.n("type") == 1 && l.n("cId") == id) != null;
        String name = owner == null ? "" : owner.s("name");
        return rec("id", id, "userId", w.n("userId"), "lUserId", w.n("userId"), "userName", name, "name", name,
                "headUrl", owner == null ? "" : owner.s("headUrl"), "type", owner == null ? 1L : owner.n("type"),
                "videoUrl", w.s("videoUrl"), "coverUrl", w.s("coverUrl"), "description", w.s("description"),
                "gradeName", s.gradeName(w.n("gradeId")), "subjectName", s.subjectName(w.n("subjectId")),
                "difficulty", w.n("difficulty"),
                "likeNum", s.count("like", l -> l.n("type") == 1 && l.n("cId") == id),
                "reviewNum", s.count("workRemark", c -> c.n("workId") == id), "forwardNum", w.n("forwardNum"),
                "jurisdiction", w.n("jurisdiction"), "verifyState", w.n("verifyState"), "isLike", liked ? "1" : "0",
                "attention", s.follows(viewer, w.n("userId")), "addTime", w.s("addTime"));
    }

    private List<Rec> views(List<Rec> works, long viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec w : works) out.add(view(s, w, viewer));
        return out;
    }

    private Object insert(Req r) {
        Rec me = r.me();
        if (r.str("videoUrl").isEmpty()) throw fail("请上传视频");
        if (r.str("description").isEmpty()) throw fail("请输入作品标题");
        s.insert("work", rec("userId", me.id(), "type", r.str("type"), "videoUrl", r.str("videoUrl"), "coverUrl", r.str("videoUrl"),
                "description", r.str("description"), "difficulty", r.num("difficulty"), "gradeId", r.num("grade"),
                "subjectId", r.num("subject"), "chapterId", r.num("section"), "jurisdiction", r.num("jurisdiction") == 1 ? 1L : 0L,
                "verifyState", 0L, "forwardNum", 0L, "lat", r.str("lat"), "lon", r.str("lon"), "city", r.str("city"),
                "addTime", Store.now())); // pending until staff review it
        return null;
    }

    private Object myWorks(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        return rec("works", page(views(s.findNewest("work", w -> w.n("userId") == owner && visible(w, r.viewer)), r.viewer), r.page()));
    }

    private Object list(Req r) {
        Rec subject = s.subjectByCode(r.str("subjectCode"));
        long subjectId = r.str("subjectCode").isEmpty() ? 0 : subject == null ? -1 : subject.id();
        List<Rec> works = s.findNewest("work", w -> isPublic(w) && (subjectId == 0 || w.n("subjectId") == subjectId)
                && (r.num("gradeId") == 0 || w.n("gradeId") == r.num("gradeId")) && w.s("description").contains(r.str("name")));
        return rec("works", page(views(works, r.viewer), r.page()));
    }

    /** type 1 works, 2 courses, 3 users whose title/name contains the text. */
    private Object search(Req r) {
        String name = r.str("name");
        List<Rec> out = new ArrayList<>();
        if ("1".equals(r.str("type"))) {
            out = views(s.findNewest("work", w -> isPublic(w) && w.s("description").contains(name)), r.viewer);
        } else if ("2".equals(r.str("type"))) {
            for (Rec c : s.findNewest("catalog", c -> c.s("name").contains(name))) out.add(CourseApi.item(s, c));
        } else if ("3".equals(r.str("type"))) {
            for (Rec u : s.findNewest("user", u -> u.s("name").contains(name))) {
                out.add(rec("id", u.id(), "name", u.s("name"), "headUrl", u.s("headUrl"), "type", u.n("type"),
                        "fansNum", s.count("follow", f -> f.n("followId") == u.id()), "attention", s.follows(r.viewer, u.id())));
            }
        }
        return rec("list", page(out, r.page()));
    }

    private Object userLikes(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        List<Rec> works = new ArrayList<>();
        for (Rec l : s.findNewest("like", l -> l.n("userId") == owner && l.n("type") == 1)) {
            Rec w = s.get("work", l.n("cId"));
            if (w != null && visible(w, r.viewer)) works.add(w);
        }
        return rec("works", page(views(works, r.viewer), r.page()));
    }

    private Object like(Req r) {
        Rec me = r.me();
        long type = r.num("type");
        long cId = r.num("cId");
        Rec item = s.get(type == 2 ? "workRemark" : "work", cId);
        if (item == null || (type != 1 && type != 2)) throw fail(type == 2 ? "评论不存在" : "作品不存在");
        if (s.first("like", l -> l.n("userId") == me.id() && l.n("type") == type && l.n("cId") == cId) == null) {
            s.insert("like", rec("userId", me.id(), "type", type, "cId", cId, "lUserId", item.n("userId"), "createTime", Store.now()));
        }
        return null;
    }

    /** Likes others gave to the user's works and comments, with the work they concern. */
    private Object likesReceived(Req r) {
        Rec me = r.me();
        List<Rec> list = new ArrayList<>();
        for (Rec l : s.findNewest("like", l -> l.n("lUserId") == me.id() && l.n("userId") != me.id())) {
            Rec liker = s.user(l.n("userId"));
            Rec remark = l.n("type") == 2 ? s.get("workRemark", l.n("cId")) : null;
            Rec w = s.get("work", remark != null ? remark.n("workId") : l.n("cId"));
            Rec item = rec("userId", l.n("userId"), "userName", liker == null ? "" : liker.s("name"),
                    "headUrl", liker == null ? "" : liker.s("headUrl"), "typeT", liker == null ? 1L : liker.n("type"),
                    "type", String.valueOf(l.n("type")), "createTime", l.s("createTime"), "coverUrl", w == null ? "" : w.s("coverUrl"));
            if (w != null) item.put("work", view(s, w, me.id()));
            list.add(item);
        }
        return rec("likes", page(list, r.page()));
    }

    /** Comments others wrote on the user's works (type 1) and courses (type 2), newest first. */
    private Object commentsReceived(Req r) {
        Rec me = r.me();
        List<Rec> list = new ArrayList<>();
        for (Rec c : s.findNewest("workRemark", c -> c.n("cUserId") == me.id() && c.n("userId") != me.id())) {
            Rec w = s.get("work", c.n("workId"));
            Rec item = received(c, 1, c.n("workId"), w == null ? "" : w.s("coverUrl"), w == null ? 0 : w.n("jurisdiction"));
            if (w != null) item.put("work", view(s, w, me.id()));
            list.add(item);
        }
        for (Rec c : s.findNewest("catalogRemark", c -> c.n("cUserId") == me.id() && c.n("userId") != me.id())) {
            Rec course = s.get("catalog", c.n("catalogId"));
            list.add(received(c, 2, c.n("catalogId"), course == null ? "" : course.s("pic"), 0));
        }
        list.sort(Comparator.comparing((Rec x) -> x.s("createTime")).reversed()); // stable: same second keeps newest id first
        return rec("remarks", page(list, r.page()));
    }

    private Rec received(Rec c, long type, long cId, String coverUrl, long jurisdiction) {
        Rec u = s.user(c.n("userId"));
        return rec("id", c.id(), "type", String.valueOf(type), "cId", cId, "userId", c.n("userId"), "userName", c.s("userName"),
                "headUrl", u == null ? "" : u.s("headUrl"), "typeT", u == null ? 1L : u.n("type"), "content", c.s("message"),
                "createTime", c.s("addTime"), "coverUrl", coverUrl, "jurisdiction", jurisdiction, "deleteState", 0L);
    }

    // ---------------------------------------------------------------- comments

    private Object setRemark(Req r) {
        Rec me = r.me();
        Rec w = work(r.num("workId"));
        if (r.str("message").isEmpty()) throw fail("请输入评论内容");
        long level = r.num("remarkLevel") == 2 ? 2 : 1;
        long superior = 0;
        if (level == 2) {
            Rec top = s.get("workRemark", r.num("superiorRemarkId"));
            if (top == null || top.n("workId") != w.id()) throw fail("评论不存在");
            superior = top.n("remarkLevel") == 2 ? top.n("superiorRemarkId") : top.id();
        }
        s.insert("workRemark", rec("workId", w.id(), "userId", me.id(),
                "userName", r.str("userName").isEmpty() ? me.s("name") : r.str("userName"),
                "remarkLevel", level, "superiorRemarkId", superior, "message", r.str("message"),
                "cUserId", w.n("userId"), "workName", w.s("description"), "addTime", Store.now()));
        return null;
    }

    private Rec remarkView(Rec c, long viewer) {
        Rec u = s.user(c.n("userId"));
        Rec w = s.get("work", c.n("workId"));
        long id = c.id();
        return rec("id", id, "userId", c.n("userId"), "userName", c.s("userName"), "userType", u == null ? 1L : u.n("type"),
                "headUrl", u == null ? "" : u.s("headUrl"), "addTime", c.s("addTime"), "message", c.s("message"),
                "likeNum", s.count("like", l -> l.n("type") == 2 && l.n("cId") == id),
                "like", viewer != 0 && s.first("like", l -> l.n("userId") == viewer && l.n("type") == 2 && l.n("cId") == id) != null,
                "author", w != null && w.n("userId") == c.n("userId"),
                "workId", c.n("workId"), "superiorRemarkId", c.n("superiorRemarkId"),
                // the same comment as the notification screens' list reads it (CommentOtherAdapter)
                "createTime", c.s("addTime"), "content", c.s("message"), "typeT", u == null ? 1L : u.n("type"),
                "pId", c.n("superiorRemarkId"));
    }

    /** Replies to a top comment, oldest first. */
    private List<Rec> replies(long superior, long viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.find("workRemark", c -> c.n("remarkLevel") == 2 && c.n("superiorRemarkId") == superior)) {
            out.add(remarkView(c, viewer));
        }
        return out;
    }

    /** Top comments newest first, each with its first replies. */
    private Object remarks(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec c : s.findNewest("workRemark", c -> c.n("workId") == r.num("workId") && c.n("remarkLevel") == 1)) {
            List<Rec> replies = replies(c.id(), r.viewer);
            List<Rec> first = replies.subList(0, Math.min(replies.size(), REPLY_PAGE));
            list.add(remarkView(c, r.viewer).with("remarks", rec("total", replies.size(), "records", first))
                    .with("num", replies.size()).with("sonList", first));
        }
        return rec("remarks", page(list, r.page()));
    }
}
