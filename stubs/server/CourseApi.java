// Stand-in for the app's backend (which can't be had): grades/subjects/chapters, courses (usercatalog), lessons (course), teachers.
package server;

import server.Server.Handler;
import server.Server.Req;
import server.Store.Rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.Server.fail;
import static server.Server.page;
import static server.Store.rec;

public class CourseApi {

    private final Store s;

    CourseApi(Store s) {
        this.s = s;
    }

    void routes(Map<String, Handler> m) {
        m.put("grade/sections", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec x : s.all("section")) list.add(rec("type", x.n("type"), "name", x.s("name")));
            return rec("section", list);
        });
        m.put("grade/grades", this::grades);
        m.put("grade/selectSubjects", this::subjects);
        m.put("grade/getChapte", this::chapters);
        m.put("grade/getById", r -> {
            Rec section = s.section(r.num("section"));
            return section == null ? rec() : rec("grade", rec("imgUrl", section.s("imgUrl")));
        });
        m.put("usercatalog/list", this::catalogList);
        m.put("teacher/list", this::teachers);
        m.put("usercatalog/getCatalog", this::ownCatalogs);
        m.put("usercatalog/getGrades", this::catalogGrades);
        m.put("usercatalog/ctatlogDetails", this::catalogDetails);
        m.put("usercatalog/update", this::updateCatalog);
        m.put("usercatalog/insert", this::insertCatalog);
        m.put("usercatalog/updateLatelyStudy", r -> {
            r.me().put("lastCatalogId", catalog(r.num("catalogId")).id());
            return null;
        });
        m.put("usercatalog/getRemark", this::catalogRemarks);
        m.put("usercatalog/remark", this::remarkCatalog);
        m.put("course/list", this::lessons);
        m.put("course/insert", this::insertLesson);
        m.put("course/updateTotalTimes", this::updateTimes);
        m.put("user/selectCatalogById", r -> {
            Rec c = s.get("catalog", r.me().n("lastCatalogId"));
            return c == null ? rec() : rec("userCatalog", rec("id", c.id(), "userId", c.n("userId"), "pic", c.s("pic"), "name", c.s("name")));
        });
        m.put("user/myCatalogs", this::boughtCatalogs);
    }

    // ---------------------------------------------------------------- grades, subjects, chapters

    private Object grades(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec g : s.find("grade", g -> r.str("type").isEmpty() || g.n("type") == r.num("type"))) {
            Rec section = s.section(g.n("type"));
            list.add(rec("id", g.id(), "name", g.s("name"), "type", g.n("type"), "typeNmae", section == null ? "" : section.s("name")));
        }
        return rec("grades", list);
    }

    /** All subjects, or those offered in the section of the grade (gradeId) or the section itself (gradeType). */
    private Object subjects(Req r) {
        Rec grade = s.get("grade", r.num("gradeId"));
        String section = grade != null ? grade.s("type") : r.str("gradeType");
        List<Rec> list = new ArrayList<>();
        for (Rec x : s.find("subject", x -> section.isEmpty() || Arrays.asList(x.s("sections").split(",")).contains(section))) {
            list.add(rec("id", x.id(), "name", x.s("name"), "subjectCode", x.s("subjectCode"), "type", x.n("type")));
        }
        return rec("subjects", list);
    }

    private Object chapters(Req r) {
        List<Rec> rows = s.find("chapter", c -> c.n("gradeId") == r.num("gradeId"));
        rows.sort(Comparator.comparingLong((Rec c) -> c.n("subjectId")).thenComparingLong(c -> c.n("state")).thenComparingLong(Rec::id));
        List<Rec> list = new ArrayList<>();
        for (Rec c : rows) {
            list.add(rec("id", c.id(), "name", c.s("name"), "subjectId", c.n("subjectId"),
                    "subjectName", s.subjectName(c.n("subjectId")), "state", c.n("state"), "stateName", c.s("stateName")));
        }
        return rec("chapter", list);
    }

    // ---------------------------------------------------------------- courses

    private Rec catalog(long id) {
        Rec c = s.get("catalog", id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    static int lessonCount(Store s, Rec c) {
        return s.count("lesson", l -> l.n("catalogId") == c.id() && l.n("verifyState") == 1);
    }

    /** A course as the lists (and search) show it. */
    static Rec item(Store s, Rec c) {
        return rec("id", c.id(), "userId", c.n("userId"), "pic", c.s("pic"), "name", c.s("name"), "price", c.s("price"),
                "volume", c.n("volume"), "userName", s.userName(c.n("userId")), "courseNum", lessonCount(s, c),
                "gradeName", s.gradeName(c.n("gradeId")), "subjectName", s.subjectName(c.n("subjectId")), "subState", c.n("subState"));
    }

    private List<Rec> items(List<Rec> catalogs) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : catalogs) out.add(item(s, c));
        return out;
    }

    private Object catalogList(Req r) {
        Rec subject = s.subjectByCode(r.str("subjectCode"));
        long subjectId = r.str("subjectCode").isEmpty() ? 0 : subject == null ? -1 : subject.id();
        Predicate<Rec> p = c -> (!"true".equals(r.str("recommend")) || c.b("recommend"))
                && (subjectId == 0 || c.n("subjectId") == subjectId)
                && (r.num("gradeId") == 0 || c.n("gradeId") == r.num("gradeId"))
                && c.s("name").contains(r.str("name"));
        return rec("catalogs", page(items(s.findNewest("catalog", p)), r.page()));
    }

    private Object teachers(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec u : s.findNewest("user", u -> u.n("verify") == 2 && s.acci(u.id()) != null
                && (!"true".equals(r.str("recommend")) || u.b("recommend")) && u.s("name").contains(r.str("name")))) {
            Rec a = s.acci(u.id());
            Rec section = s.section(Server.toLong(a.s("grade")));
            Rec subject = s.subjectByCode(a.s("subjectId"));
            list.add(rec("id", u.id(), "type", u.n("type"), "name", u.s("name"), "headUrl", u.s("headUrl"),
                    "imagePic", a.s("imagePic"), "sectionName", section == null ? "" : section.s("name"),
                    "subjectName", subject == null ? "" : subject.s("name"), "introduce", u.s("introduce")));
        }
        return rec("teachers", page(list, r.page()));
    }

    private Object ownCatalogs(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        List<Rec> list = s.findNewest("catalog", c -> c.n("userId") == owner
                && (r.num("gradeId") == 0 || c.n("gradeId") == r.num("gradeId"))
                && (r.num("subState") == 0 || c.n("subState") == r.num("subState")));
        if (r.num("order") == 2) list.sort(Comparator.comparingLong((Rec c) -> c.n("volume")).reversed());
        return rec("catalogs", page(items(list), r.page()));
    }

    private Object catalogGrades(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        List<Rec> list = new ArrayList<>();
        for (Rec g : s.all("grade")) {
            int n = s.count("catalog", c -> c.n("userId") == owner && c.n("gradeId") == g.id());
            if (n > 0) list.add(rec("id", g.id(), "name", g.s("name"), "catalogCount", n));
        }
        return rec("list", list);
    }

    private Object catalogDetails(Req r) {
        Rec c = catalog(r.num("catalogId"));
        Rec teacher = s.user(c.n("userId"));
        return rec("id", c.id(), "userId", c.n("userId"), "title", c.s("name"), "pic", c.s("pic"), "price", c.s("price"),
                "volume", c.n("volume"), "gradeName", s.gradeName(c.n("gradeId")), "kmNmae", s.subjectName(c.n("subjectId")),
                "cNum", lessonCount(s, c), "username", teacher == null ? "" : teacher.s("name"),
                "userPic", teacher == null ? "" : teacher.s("headUrl"), "introduce", c.s("introduce"),
                "pay", s.bought(r.viewer, 1, c.id()), "whetherVip", s.isVip(s.user(r.viewer)));
    }

    /** Takes grade, subject and term from the chapter a course is filed under. */
    private void fileUnder(Rec c, long chapterId) {
        Rec ch = s.get("chapter", chapterId);
        if (ch == null) throw fail("请选择课程章节");
        c.with("chapterId", ch.id()).with("gradeId", ch.n("gradeId")).with("subjectId", ch.n("subjectId")).with("subState", ch.n("state"));
    }

    private static String price(String p) {
        try {
            if (Double.parseDouble(p) >= 0) return p;
        } catch (NumberFormatException ignored) {
        }
        throw fail("请输入正确的价格");
    }

    private Object updateCatalog(Req r) {
        Rec c = catalog(r.num("id"));
        if (c.n("userId") != r.me().id()) throw fail("无权修改该课程");
        if (!r.str("name").isEmpty()) c.put("name", r.str("name"));
        if (!r.str("pic").isEmpty()) c.put("pic", r.str("pic"));
        if (!r.str("subid").isEmpty()) fileUnder(c, r.num("subid"));
        if (!r.str("price").isEmpty()) c.put("price", price(r.str("price")));
        return null;
    }

    private Object insertCatalog(Req r) {
        Rec me = r.me();
        if (r.str("name").isEmpty()) throw fail("请输入课程名称");
        Rec c = rec("userId", me.id(), "name", r.str("name"), "pic", r.str("pic"), "price", price(r.str("price")),
                "recommend", false, "volume", 0L, "introduce", "", "createTime", Store.now(),
                "lat", r.str("lat"), "lon", r.str("lon"), "city", r.str("city"));
        fileUnder(c, r.num("subId"));
        return rec("id", s.insert("catalog", c).id());
    }

    private Object catalogRemarks(Req r) {
        long level = r.num("remarkLevel");
        List<Rec> list = new ArrayList<>();
        for (Rec x : s.findNewest("catalogRemark", x -> x.n("catalogId") == r.num("catalogId"))) {
            long star = x.n("starLevel");
            long l = star >= 4 ? 1 : star == 3 ? 2 : 3;
            if (level != 0 && level != l) continue;
            Rec u = s.user(x.n("userId"));
            list.add(rec("id", x.id(), "userId", x.n("userId"), "userName", x.s("userName"), "headUrl", u == null ? "" : u.s("headUrl"),
                    "addTime", x.s("addTime"), "message", x.s("message"), "starLevel", String.valueOf(star)));
        }
        return rec("remarks", page(list, r.page()));
    }

    private Object remarkCatalog(Req r) {
        Rec me = r.me();
        Rec c = catalog(r.num("catalogId"));
        if (r.num("starLevel") < 1 || r.num("starLevel") > 5) throw fail("请选择评分");
        if (r.str("message").isEmpty()) throw fail("请输入评价内容");
        s.insert("catalogRemark", rec("catalogId", c.id(), "userId", me.id(), "cUserId", c.n("userId"),
                "userName", r.str("userName").isEmpty() ? me.s("name") : r.str("userName"), "catalogName", c.s("name"),
                "message", r.str("message"), "starLevel", r.num("starLevel"), "addTime", Store.now()));
        return null;
    }

    private Object boughtCatalogs(Req r) {
        long owner = r.num("workUserId") != 0 ? r.num("workUserId") : r.me().id();
        List<Rec> list = new ArrayList<>();
        for (Rec o : s.findNewest("order", o -> o.n("userId") == owner && o.n("orderType") == 1 && o.n("payState") == 1)) {
            Rec c = s.get("catalog", o.n("relationId"));
            if (c != null) list.add(rec("relationId", c.id(), "workUserId", c.n("userId"), "catalogPic", c.s("pic"),
                    "catalogNmae", c.s("name"), "tuserName", s.userName(c.n("userId")), "payMoney", o.s("payMoney")));
        }
        return rec("catalogs", page(list, r.page()));
    }

    // ---------------------------------------------------------------- lessons

    /** Lessons of a course; its owner also sees those still under review. */
    private Object lessons(Req r) {
        Rec c = catalog(r.num("userCatalogId"));
        boolean owner = c.n("userId") == r.viewer && r.viewer != 0;
        List<Rec> list = new ArrayList<>();
        for (Rec l : s.find("lesson", l -> l.n("catalogId") == c.id() && (owner || l.n("verifyState") == 1))) {
            Rec p = s.first("progress", x -> x.n("userId") == r.viewer && x.n("lessonId") == l.id());
            list.add(rec("id", l.id(), "userId", l.n("userId"), "userCatalogId", c.id(), "description", l.s("description"),
                    "videoUrl", l.s("videoUrl"), "coverUrl", l.s("coverUrl"), "totalTimes", l.n("totalTimes"),
                    "times", p == null ? 0L : p.n("times"), "viewRecord", p == null ? 0.0 : p.d("viewRecord"),
                    "verifyState", l.n("verifyState")));
        }
        return rec("courses", page(list, r.page()));
    }

    private Object insertLesson(Req r) {
        Rec me = r.me();
        Rec c = catalog(r.num("userCatalogId"));
        if (c.n("userId") != me.id()) throw fail("只能向自己的课程上传课时");
        if (r.str("videoUrl").isEmpty()) throw fail("请上传视频");
        Rec l = s.insert("lesson", rec("userId", me.id(), "catalogId", c.id(), "description", r.str("description"),
                "videoUrl", r.str("videoUrl"), "coverUrl", r.str("videoUrl"), "totalTimes", r.num("totalTimes"),
                "verifyState", 0L, "createTime", Store.now())); // pending until staff review it
        return rec("id", l.id());
    }

    private Object updateTimes(Req r) {
        Rec me = r.me();
        Rec l = s.get("lesson", r.num("coId"));
        if (l == null) throw fail("课时不存在");
        Rec p = s.first("progress", x -> x.n("userId") == me.id() && x.n("lessonId") == l.id());
        if (p == null) p = s.insert("progress", rec("userId", me.id(), "lessonId", l.id(), "times", 0L, "viewRecord", 0.0));
        p.with("times", r.num("times")).with("viewRecord", Math.max(p.d("viewRecord"), r.num("times")));
        return null;
    }
}
