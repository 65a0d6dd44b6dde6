// Stand-in for the app's backend (which can't be had): community posts, their comments, community activities.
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

public class CommunityApi {

    private final Store s;

    CommunityApi(Store s) {
        this.s = s;
    }

    void routes(Map<String, Handler> m) {
        m.put("community/list", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec p : s.findNewest("post", p -> true)) list.add(postView(p));
            return rec("communitys", page(list, r.page()));
        });
        m.put("community/add", this::add);
        m.put("community/del", r -> {
            Rec me = r.me();
            for (String id : r.str("ids").split(",")) {
                Rec p = s.get("post", Server.toLong(id));
                if (p == null) continue;
                if (p.n("userId") != me.id()) throw fail("只能删除自己的动态");
                s.delete("post", p.id());
                for (Rec c : s.find("postRemark", c -> c.n("communityId") == p.id())) s.delete("postRemark", c.id());
            }
            return null;
        });
        m.put("community/getRemark", this::remarks);
        m.put("community/getSecondRemark", r -> {
            List<Rec> replies = replies(r.num("superId"));
            return rec("communitys", page(replies, r.page()).with("records", Server.slice(replies, r.page(), WorkApi.REPLY_PAGE)));
        });
        m.put("community/addRemark", this::addRemark);
        m.put("activity/list", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec a : s.findNewest("cactivity", a -> true)) {
                list.add(rec("id", a.id(), "name", a.s("name"), "coverUrl", a.s("coverUrl"), "price", a.s("price")));
            }
            return rec("activitys", page(list, r.page()));
        });
        m.put("activity/info", r -> {
            Rec a = activity(r.num("activityId"));
            return rec("activity", rec("id", a.id(), "name", a.s("name"), "coverUrl", a.s("coverUrl"), "price", a.s("price"),
                    "sponsor", a.s("sponsor"), "details", a.s("details")), "buy", registered(r.viewer, a.id()));
        });
        m.put("activity/userList", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec x : s.findNewest("cactivityUser", x -> x.n("activityId") == r.num("activityId"))) {
                Rec u = s.user(x.n("userId"));
                list.add(rec("userId", x.n("userId"), "name", x.s("name"), "headUrl", u == null ? "" : u.s("headUrl"), "addTime", x.s("addTime")));
            }
            return rec("users", page(list, r.page()));
        });
        m.put("activity/myList", r -> {
            Rec me = r.me();
            List<Rec> list = new ArrayList<>();
            for (Rec x : s.findNewest("cactivityUser", x -> x.n("userId") == me.id())) {
                Rec a = s.get("cactivity", x.n("activityId"));
                if (a != null && a.s("name").contains(r.str("name"))) list.add(rec("id", a.id(), "name", a.s("name")));
            }
            return rec("activitys", Server.slice(list, r.page(), Server.PAGE));
        });
    }

    Rec activity(long id) {
        Rec a = s.get("cactivity", id);
        if (a == null) throw fail("活动不存在");
        return a;
    }

    boolean registered(long userId, long activityId) {
        return userId != 0 && s.first("cactivityUser", x -> x.n("userId") == userId && x.n("activityId") == activityId) != null;
    }

    // ---------------------------------------------------------------- posts

    private Rec postView(Rec p) {
        Rec u = s.user(p.n("userId"));
        List<Rec> latest = new ArrayList<>();
        for (Rec c : s.findNewest("postRemark", c -> c.n("communityId") == p.id())) {
            if (latest.size() < 2) latest.add(rec("userName", c.s("userName"), "message", c.s("message")));
        }
        return rec("id", p.id(), "userId", p.n("userId"), "userName", u == null ? p.s("userName") : u.s("name"),
                "headUrl", u == null ? p.s("headUrl") : u.s("headUrl"), "addTime", p.s("addTime"), "message", p.s("message"),
                "pictures", p.s("pictures"), "activityId", p.s("activityId"), "activityName", p.s("activityName"),
                "comments", latest);
    }

    private Object add(Req r) {
        Rec me = r.me();
        if (r.str("message").isEmpty() && r.str("pictures").isEmpty()) throw fail("请输入内容");
        Rec a = r.num("activityId") == 0 ? null : activity(r.num("activityId"));
        s.insert("post", rec("userId", me.id(), "userName", r.str("userName").isEmpty() ? me.s("name") : r.str("userName"),
                "headUrl", r.str("headUrl").isEmpty() ? me.s("headUrl") : r.str("headUrl"), "message", r.str("message"),
                "pictures", r.str("pictures"),
                "activityId", a == null ? "" : String.valueOf(a.id()), "activityName", a == null ? "" : a.s("name"),
                "addTime", Store.now()));
        return null;
    }

    // ---------------------------------------------------------------- comments

    private Rec remarkView(Rec c) {
        return rec("id", c.id(), "userId", c.n("userId"), "userName", c.s("userName"), "userHeadUrl", c.s("userHeadUrl"),
                "addTime", c.s("addTime"), "message", c.s("message"), "communityId", c.n("communityId"), "type", c.n("type"),
                "superId", c.n("superId"), "superUserId", c.n("superUserId"));
    }

    /** Replies to a top comment, oldest first. */
    private List<Rec> replies(long superId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.find("postRemark", c -> c.n("type") == 2 && c.n("superId") == superId)) out.add(remarkView(c));
        return out;
    }

    /** Top comments newest first, each with its reply count and first page of replies. */
    private Object remarks(Req r) {
        Rec p = s.get("post", r.num("communityId"));
        if (p == null) throw fail("动态不存在");
        List<Rec> list = new ArrayList<>();
        for (Rec c : s.findNewest("postRemark", c -> c.n("communityId") == p.id() && c.n("type") == 1)) {
            List<Rec> replies = replies(c.id());
            list.add(remarkView(c).with("cmmtCount", replies.size()).with("cmmtData", Server.slice(replies, 1, WorkApi.REPLY_PAGE)));
        }
        return rec("workUserId", p.n("userId"), "communitys", page(list, r.page()));
    }

    private Object addRemark(Req r) {
        Rec me = r.me();
        Rec p = s.get("post", r.num("communityId"));
        if (p == null) throw fail("动态不存在");
        if (r.str("message").isEmpty()) throw fail("请输入评论内容");
        long type = r.num("type") == 2 ? 2 : 1;
        Rec top = null;
        if (type == 2) {
            top = s.get("postRemark", r.num("superId"));
            if (top != null && top.n("type") == 2) top = s.get("postRemark", top.n("superId"));
            if (top == null || top.n("communityId") != p.id()) throw fail("评论不存在");
        }
        s.insert("postRemark", rec("communityId", p.id(), "userId", me.id(),
                "userName", r.str("userName").isEmpty() ? me.s("name") : r.str("userName"),
                "userHeadUrl", r.str("userHeadUrl").isEmpty() ? me.s("headUrl") : r.str("userHeadUrl"),
                "type", type, "superId", top == null ? 0L : top.id(), "superUserId", top == null ? 0L : top.n("userId"),
                "message", r.str("message"), "addTime", Store.now()));
        return null;
    }
}
