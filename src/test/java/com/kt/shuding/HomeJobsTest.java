/*
 * Drives the home tab and the screens it opens in Robolectric, against the test server. It checks
 * that lists load, that filters and searches narrow them, and that rows open the right screen with
 * the right extras. It also checks that onboarding and the version check write what they should.
 * Each test launches fresh screens and waits for each server-filled list before asserting on it,
 * reading row values through names and rows where it can. The static helpers near the end are
 * shared with another test class, and store and release reach the server's private fields by
 * reflection to inspect or publish data.
 */
package com.kt.shuding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.home.ExamListActivity;
import com.kt.shuding.ui.activity.home.ExamListByCourseActivity;
import com.kt.shuding.ui.activity.home.FreeProListActivity;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.activity.home.TeacherListActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.vip.OpenVipActivity;
import com.kt.shuding.ui.activity.other.ChooseClassActivity;
import com.kt.shuding.ui.activity.other.ChooseExamActivity;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.kt.shuding.ui.fragment.HomeFragment;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.view.popup.VersionPopup;
import com.yechaoa.yutils.SpUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Server;
import server.Store;

/** H1–H7 and U1: the home tab's lists, onboarding and the version check. */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void homeShowsRecommendationsAndOpensThem() {
        MainActivity main = launch(R.id.rb_home);
        View home = home(main);
        RecyclerView courses = home.findViewById(R.id.recyclerView);
        // The list fills only after the server answers, so a content check made before this wait
        // would see an empty adapter.
        waitFor(() -> names(courses, "name").size() == 3);
        // The order checked is the adapter's row order, so any change in how the server sorts
        // courses breaks this line.
        assertEquals(List.of("高一物理·运动的描述", "初三数学·圆的专题突破", "初三数学·二次函数精讲"), names(courses, "name"));
        assertEquals("主讲：王老师 | 共2个课时", rowText(courses, 2, R.id.tv_author));
        clickRow(courses, 2);
        // The course detail gets both the course id and its teacher's user id as string extras,
        // not ints.
        Intent course = opened(main, ExamDetailActivity.class);
        assertEquals("2", course.getStringExtra("id"));
        assertEquals("1", course.getStringExtra("userId"));

        // ViewPager2 holds its pages in an internal RecyclerView, which is its first child; the
        // teacher rows are read from there.
        RecyclerView teachers = (RecyclerView) ((ViewPager2) home.findViewById(R.id.viewpager2)).getChildAt(0);
        waitFor(() -> names(teachers, "name").equals(List.of("李老师", "王老师")));
        assertEquals("高中老师", rowText(teachers, 0, R.id.tv_type));
        clickRow(teachers, 1);
        Intent teacher = opened(main, HomePageActivity.class);
        assertEquals("1", teacher.getStringExtra("userId"));
        assertEquals("2", teacher.getStringExtra("type"));

        click(main, R.id.tv_exam_more);
        opened(main, ExamListActivity.class);
    }

    @Test
    public void bannerOpensWelfareForMembersAndPagesOnTheWeb() {
        MainActivity main = launch(R.id.rb_home);
        // Same technique as the teacher pager: Banner exposes its ViewPager2, whose first child is
        // the RecyclerView holding the pictures.
        RecyclerView banner = (RecyclerView) ((Banner<?, ?>) home(main).findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> banner.getAdapter().getItemCount() == 4); // two pictures, looping
        // Row 1 is tapped while logged out, so it leads to login; after logIn below, the same row
        // opens the membership screen.
        clickRow(banner, 1);
        opened(main, LoginActivity.class);
        clickRow(banner, 2);
        Intent web = opened(main, WebActivity.class);
        assertEquals("https://www.example.com/summer.html", web.getStringExtra("webUrl"));
        // The captured intent is started for real so the shadow WebView can show which URL it
        // actually loaded.
        WebActivity page = (WebActivity) start(web);
        assertEquals("https://www.example.com/summer.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        logIn(STUDENT);
        clickRow(banner, 1);
        opened(main, OpenVipActivity.class);
    }

    @Test
    public void cultureCoursesFilterByGradeSubjectAndName() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_wenhua);
        ExamListActivity exams = (ExamListActivity) next(main);
        RecyclerView list = exams.findViewById(R.id.recyclerView);
        // Five courses are shown with no filter; picking 初三 below leaves three.
        waitFor(() -> names(list, "name").size() == 5);

        pick(exams, R.id.tv_one, 9); // after 全部 and 一年级 … 初二
        assertEquals("初三", text(exams, R.id.tv_one));
        waitFor(() -> names(list, "name").size() == 3);
        settle();
        // Row 2 of the subject dropdown is 英语, which no 初三 course has, so the empty view must show
        // and the adapter must be empty.
        pick(exams, R.id.tv_two, 2);
        assertEquals("英语", text(exams, R.id.tv_two));
        waitFor(() -> exams.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertTrue(names(list, "name").isEmpty());
        // Row 1 returns the subject to one that brings back the same three courses.
        pick(exams, R.id.tv_two, 1);
        waitFor(() -> names(list, "name").size() == 3);

        // The spaces around the term are deliberate: the search must still find the one course
        // whose name contains it.
        type(exams, R.id.et_search, " 圆 ");
        click(exams, R.id.tv_search);
        waitFor(() -> names(list, "name").equals(List.of("初三数学·圆的专题突破")));
        // The empty view left visible by the 英语 filter must be hidden again once results arrive.
        assertEquals(View.GONE, exams.findViewById(R.id.ll_null).getVisibility());
        clickRow(list, 0);
        assertEquals("2", opened(exams, ExamDetailActivity.class).getStringExtra("id"));

        // Resetting the grade to row 0 also restores the subject label, so both filters go back to
        // their placeholders.
        pick(exams, R.id.tv_one, 0);
        assertEquals("年级", text(exams, R.id.tv_one));
        assertEquals("科目", text(exams, R.id.tv_two));
    }

    @Test
    public void interestCoursesOfOneSubject() {
        MainActivity main = launch(R.id.rb_home);
        // Each interest entry opens the same activity, told apart only by its title and the
        // courses it loads.
        click(main, R.id.tv_meishu);
        ExamListByCourseActivity art = (ExamListByCourseActivity) next(main);
        assertEquals("美术", text(art, R.id.tv_tool_middle));
        RecyclerView list = art.findViewById(R.id.recyclerView);
        waitFor(() -> names(list, "name").equals(List.of("少儿美术·色彩入门")));
        // A course without lessons still shows its count, as 0.
        assertEquals("主讲：李老师 | 共0个课时", rowText(list, 0, R.id.tv_author));
        clickRow(list, 0);
        assertEquals("5", opened(art, ExamDetailActivity.class).getStringExtra("id"));

        click(main, R.id.tv_jiatingjiaoyu);
        // next(main) is expected to return the screen opened by this second click, even though the
        // art screen is still open.
        ExamListByCourseActivity family = (ExamListByCourseActivity) next(main);
        assertEquals("家庭教育", text(family, R.id.tv_tool_middle));
        waitFor(() -> family.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无课程", text(family, R.id.tv_null_title));
    }

    @Test
    public void findTeacherByNameAndOpenHomePage() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_teach_more);
        TeacherListActivity teachers = (TeacherListActivity) next(main);
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        waitFor(() -> names(list, "name").equals(List.of("李老师", "王老师")));

        // A name with no match shows the empty state with the teacher-specific title rather than
        // an empty list alone.
        type(teachers, R.id.et_search, "张");
        click(teachers, R.id.tv_search);
        waitFor(() -> teachers.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无教师", text(teachers, R.id.tv_null_title));

        type(teachers, R.id.et_search, "王");
        click(teachers, R.id.tv_search);
        waitFor(() -> names(list, "name").equals(List.of("王老师")));
        // Both type lines of a teacher row are filled: school level in tv_type and subject in
        // tv_type1.
        assertEquals("初中老师", rowText(list, 0, R.id.tv_type));
        assertEquals("数学老师", rowText(list, 0, R.id.tv_type1));
        clickRow(list, 0);
        Intent page = opened(teachers, HomePageActivity.class);
        assertEquals("1", page.getStringExtra("userId"));
    }

    @Test
    public void freeClassesFilterAndOpenInThePlayer() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_mianfei);
        FreeProListActivity free = (FreeProListActivity) next(main);
        RecyclerView list = free.findViewById(R.id.recyclerView);
        // Free-class rows are read by their description key, since their names are not what the
        // list shows.
        waitFor(() -> names(list, "description").size() == 4);

        // Row 9 is 初三, as in the culture list, and it narrows the four classes to three.
        pick(free, R.id.tv_one, 9);
        waitFor(() -> names(list, "description").size() == 3);
        settle();
        // Row 3 is 物理, which none of the three has, so the empty state must appear before row 1
        // restores them.
        pick(free, R.id.tv_two, 3);
        assertEquals("物理", text(free, R.id.tv_two));
        waitFor(() -> free.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        pick(free, R.id.tv_two, 1);
        waitFor(() -> names(list, "description").size() == 3);
        type(free, R.id.et_search, "圆");
        click(free, R.id.tv_search);
        waitFor(() -> names(list, "description").equals(List.of("圆周角定理的妙用")));

        clickRow(list, 0);
        Intent play = opened(free, TiktokActivity.class);
        // The player gets the tapped row's position, an int type and the shown list serialized
        // into showList, so the tapped description must appear in that string.
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals(2, play.getIntExtra("type", 0));
        assertTrue(play.getStringExtra("showList").contains("圆周角定理的妙用"));
    }

    @Test
    public void onboardingBindsGradeSubjectsAndPlaceThenOpensTheFeed() throws Exception {
        // The location and its permissions are set up before anything launches, so the onboarding
        // screen can read a fix; the stored lat and lon are checked at the end.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.31);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        // A phone not yet seen by the server gives a user who has not onboarded, unlike STUDENT,
        // whom the last test sends straight to StudySelfActivity.
        String phone = "13912340000";
        logIn(phone);
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_ziwotisehng);
        ChooseClassActivity grades = (ChooseClassActivity) next(main);
        RecyclerView gradeList = grades.findViewById(R.id.recyclerView);
        // Twelve grades load; row 8 is 初三, which the final check finds stored as grade "9".
        waitFor(() -> names(gradeList, "name").size() == 12);
        clickRow(gradeList, 8);
        ChooseExamActivity subjects = (ChooseExamActivity) next(grades);
        assertEquals("初三  重新选择", text(subjects, R.id.tv_class_name));
        RecyclerView list = subjects.findViewById(R.id.recyclerView);
        // Waiting for row 3 to be enabled, not only for rows to exist, makes sure the subjects
        // taught in 初三 are marked before any is tapped.
        waitFor(() -> rows(list).size() > 3 && rows(list).get(3).getBoolean("enable"));
        // 少儿早教 first (not taught in 初三), two blanks, then 语文, 数学, 英语, 物理 …
        assertEquals(List.of("少儿早教", "", "", "语文", "数学", "英语", "物理"), names(list, "name").subList(0, 7));
        TextView next = subjects.findViewById(R.id.tv_next);
        // Row 0 is not taught in 初三, so only 语文, 数学 and 英语 count: three selections, which enables
        // the button.
        for (int row : new int[]{0, 3, 4, 5}) {
            clickRow(list, row);
        }
        assertTrue(next.isEnabled());
        assertEquals("继续学习", next.getText().toString());
        // Tapping 英语 again unselects it, and with two left the button is disabled and asks for at
        // least three.
        clickRow(list, 5);
        assertFalse(next.isEnabled());
        assertEquals("至少选择3个", next.getText().toString());
        // Adding 物理 makes three again, 语文, 数学 and 物理, which the server stores as "1,2,4".
        clickRow(list, 6);
        click(subjects, R.id.tv_next);
        waitFor(subjects::isFinishing);

        // Submitting closes both the subject screen and the grade screen under it.
        assertTrue(grades.isFinishing());
        opened(subjects, StudySelfActivity.class);
        Store.Rec me = store().first("user", u -> u.s("mobile").equals(phone));
        assertEquals("9", me.s("grade"));
        assertEquals("1,2,4", me.s("subjectId"));
        assertEquals("39.98", me.s("lat"));
        assertEquals("116.31", me.s("lon"));
        // Once onboarded, the same home entry goes straight to the study screen.
        click(main, R.id.tv_ziwotisehng);
        opened(main, StudySelfActivity.class);
    }

    @Test
    public void uncheckingASubjectKeepsTheOtherSubjectIds() throws Exception {
        String phone = "13912340001";
        logIn(phone);
        // The subject screen is started directly with the extras the grade screen would pass for
        // 初三.
        ChooseExamActivity subjects = start(new Intent(RuntimeEnvironment.getApplication(), ChooseExamActivity.class)
                .putExtra("position", 1).putExtra("classId", "9").putExtra("className", "初三"));
        RecyclerView list = subjects.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).size() > 3 && rows(list).get(3).getBoolean("enable"));
        List<String> names = names(list, "name");
        // 语文 is tapped twice, so it ends unselected; the rest stay in tap order: 数学 2, 音乐 11, 物理
        // 4, giving "2,11,4".
        for (String name : new String[]{"语文", "数学", "音乐", "物理", "语文"}) {
            clickRow(list, names.indexOf(name));
        }
        click(subjects, R.id.tv_next);
        // The stored session's grade flag turning true is taken as the sign that the server
        // accepted the submission.
        waitFor(() -> UserHelper.getT_User().getGradeType());
        assertEquals("2,11,4", store().first("user", u -> u.s("mobile").equals(phone)).s("subjectId"));
    }

    @Test
    public void selfImprovementAsksLoginThenOpensOnceOnboarded() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_ziwotisehng);
        opened(main, LoginActivity.class);
        logIn(STUDENT);
        click(main, R.id.tv_ziwotisehng);
        opened(main, StudySelfActivity.class);
    }

    @Test
    public void newVersionIsOfferedLaterIsRememberedForcedCannotBeDeclined() throws Exception {
        MainActivity main = launch(R.id.rb_home);
        // Without waiting, a missing popup could just mean the check had not answered yet.
        settle();
        assertNull("the installed version is current", versionPopup(main));

        // Version 20 is published as optional, with name "2." + (20 - 18) = "2.2".
        release(20, 0);
        main = launch(R.id.rb_home);
        MainActivity offered = main;
        waitFor(() -> versionPopup(offered) != null);
        VersionPopup popup = versionPopup(main);
        assertEquals("2.2", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("暂不升级", ((TextView) popup.findViewById(R.id.tv_cancel)).getText().toString());
        popup.findViewById(R.id.tv_cancel).performClick();
        assertTrue(popup.isDismiss());
        // Declining stores the offered version under this key, so the next launch does not offer
        // version 20 again.
        assertEquals(20, SpUtil.getInt("VERSIOIN"));
        MainActivity again = launch(R.id.rb_home);
        settle();
        assertNull(versionPopup(again));

        // Version 21, named "2.3", is forced: the cancel button is hidden and the back key does
        // not dismiss the popup.
        release(21, 1);
        MainActivity forced = launch(R.id.rb_home);
        waitFor(() -> versionPopup(forced) != null);
        VersionPopup must = versionPopup(forced);
        assertEquals(View.GONE, must.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("现在升级", ((TextView) must.findViewById(R.id.tv_confirm)).getText().toString());
        must.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(must.isDismiss());

        // Confirming downloads the package from the server and starts a VIEW intent typed as an
        // Android package archive.
        must.findViewById(R.id.tv_confirm).performClick();
        // The one-slot array lets the lambda record the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(forced).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(forced.getExternalCacheDir(), "shuding-21.apk");
        // The cached file is named after the version, and its bytes must match exactly what
        // release put on the server.
        assertArrayEquals(apk(21), Files.readAllBytes(apk.toPath()));
    }

    // ---------------------------------------------------------------- helpers shared with SearchAndMaterialsTest

    /** The view of the home tab. */
    static View home(MainActivity main) {
        return fragment(main, HomeFragment.class).getView();
    }

    /** One value of each row of a list. */
    static List<String> names(RecyclerView list, String key) {
        List<String> out = new ArrayList<>();
        for (ExtendMap<String, Object> row : rows(list)) {
            // Missing values become "" so positions stay aligned with rows; this is why the
            // onboarding list shows blank entries.
            out.add(row.getString(key) == null ? "" : row.getString(key));
        }
        return out;
    }

    /** Opens a filter's dropdown, once its entries have come, and taps its entry at row. */
    static void pick(Activity screen, int filter, int row) {
        // The click repeats until the dropdown list appears, because its entries come from the
        // server; the dropdown's list has the lowercase recyclerview id, unlike the screen's own
        // list.
        waitFor(() -> {
            click(screen, filter);
            return screen.findViewById(R.id.recyclerview) != null;
        });
        clickRow(screen.findViewById(R.id.recyclerview), row);
    }

    /** The server's store, for what only its staff do (publish a version) or to look at what it keeps. */
    Store store() throws Exception {
        // The base class holds the running server, and its private store field is read by
        // reflection.
        Field field = Server.class.getDeclaredField("store");
        field.setAccessible(true);
        return (Store) field.get(server);
    }

    private static VersionPopup versionPopup(Activity screen) {
        // Popups are added as direct children of the content view; dismissed ones are skipped, so
        // null means no popup is showing.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof VersionPopup && !((VersionPopup) content.getChildAt(i)).isDismiss()) {
                return (VersionPopup) content.getChildAt(i);
            }
        }
        return null;
    }

    private static byte[] apk(int versions) {
        // The bytes name the version, so a downloaded file from another version would not match.
        return ("package of version " + versions).getBytes();
    }

    /** Publishes a package on the server as its staff would: the file, then the apk row naming it. */
    @SuppressWarnings("unchecked")
    private void release(int versions, int forced) throws Exception {
        Store store = store();
        Field oss = Store.class.getDeclaredField("oss");
        oss.setAccessible(true);
        // Both writes happen under the store's lock: the file goes into the store's private oss
        // map, then the apk row whose address names that key under /oss/.
        synchronized (store) {
            ((Map<String, byte[]>) oss.get(store)).put("apk/shuding-" + versions + ".apk", apk(versions));
            // For example, versions 21 with forced 1 gives name "2.3" and isConstraint 1.
            store.insert("apk", Store.rec("versions", (long) versions, "name", "2." + (versions - 18),
                    "content", "新增资料下载", "address", "/oss/apk/shuding-" + versions + ".apk", "isConstraint", (long) forced));
        }
    }
}
