/*
 * Drives the home tab's search, study-materials and offline-class screens under Robolectric. It
 * checks what each list shows once seeded data arrives and which screen each tap starts. Each test
 * either launches MainActivity on the home tab or starts a screen directly, taps through with the
 * base class helpers, and polls with waitFor until rows loaded in the background match. The
 * private helpers at the end reach the search screen's nested fragments and their lists. Search
 * history is read back through SpUtil under the key searchContent, so later steps in the first
 * test depend on the searches made before them.
 */
package com.kt.shuding;

import static com.kt.shuding.HomeJobsTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.home.SearchActivity;
import com.kt.shuding.ui.activity.home.data.DataDetailActivity;
import com.kt.shuding.ui.activity.home.data.DataListActivity;
import com.kt.shuding.ui.activity.home.offline.OfflineDetailActivity;
import com.kt.shuding.ui.activity.home.offline.OfflineListActivity;
import com.kt.shuding.ui.activity.home.offline.YiDuiYiActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.fragment.home.search.SearchResultExamFragment;
import com.kt.shuding.ui.fragment.home.search.SearchResultFragment;
import com.kt.shuding.ui.fragment.home.search.SearchResultProFragment;
import com.kt.shuding.ui.fragment.home.search.SearchResultUserFragment;
import com.kt.shuding.view.tagview.TagContainerLayout;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;

import java.util.List;

/** Q1, D1, O1, O2: search, study materials and the offline classes of the home tab. */
public class SearchAndMaterialsTest extends AppTestCase {

    @Test
    public void searchCoursesWorksAndUsersKeepsHistory() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.ll_search);
        SearchActivity search = (SearchActivity) next(main);
        ViewPager pages = search.findViewById(R.id.viewpager);
        // A search moves the outer pager from the history page 0 to the results page 1, which the
        // next assertion checks.
        search(search, "二次函数");
        assertEquals(1, pages.getCurrentItem());
        // Results load in the background, so the row names are polled rather than read once.
        RecyclerView courses = list(child(search, SearchResultExamFragment.class));
        waitFor(() -> names(courses, "name").equals(List.of("初三数学·二次函数精讲")));
        clickRow(courses, 0);
        // A course row passes its id to the detail screen as a String extra, not an int.
        assertEquals("1", opened(search, ExamDetailActivity.class).getStringExtra("id"));

        // The inner result tabs are ordered works, courses, users, so index 0 is the works tab.
        results(search).setCurrentItem(0);
        RecyclerView works = list(child(search, SearchResultProFragment.class));
        waitFor(() -> names(works, "description").equals(List.of("一分钟看懂二次函数顶点式")));
        clickRow(works, 0);
        // A works row opens the short-video player with the int extra type set to 3.
        assertEquals(3, opened(search, TiktokActivity.class).getIntExtra("type", 0));

        // The right toolbar action goes back to the history page and empties the search box.
        click(search, R.id.tv_tool_right);
        assertEquals(0, pages.getCurrentItem());
        assertEquals("", text(search, R.id.et_search));
        search(search, "老师");
        results(search).setCurrentItem(2);
        RecyclerView users = list(child(search, SearchResultUserFragment.class));
        waitFor(() -> names(users, "name").equals(List.of("李老师", "王老师")));
        assertEquals("粉丝：2", rowText(users, 1, R.id.tv_fans_nums));
        // Following from a user row while logged out leads to the login screen instead of
        // following.
        users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_gz).performClick();
        opened(search, LoginActivity.class);

        // History keeps the newest search first, joined by "-": searching the course term and then
        // the teacher term gives "老师-二次函数".
        assertEquals("老师-二次函数", SpUtil.getString("searchContent"));
        TagContainerLayout tags = search.findViewById(R.id.tagcontainerLayout);
        // One tag is shown per stored search, so two searches give two children.
        assertEquals(2, tags.getChildCount());
        click(search, R.id.tv_tool_right);
        // Tag index 1 is the older search. Tapping it refills the box and runs that search again,
        // which returns the outer pager to page 1.
        tags.getChildAt(1).performClick();
        assertEquals("二次函数", text(search, R.id.et_search));
        assertEquals(1, pages.getCurrentItem());
        results(search).setCurrentItem(1);
        // The courses list from earlier refreshes for the repeated term and again holds a single
        // row.
        waitFor(() -> names(courses, "name").size() == 1);

        // The clear icon empties both the tag view and the stored history string.
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals(0, tags.getChildCount());
        assertEquals("", SpUtil.getString("searchContent"));
        // An empty search is not added to history, so the stored value stays empty.
        search(search, "");
        assertEquals("", SpUtil.getString("searchContent"));
    }

    @Test
    public void materialsFilterByGradeSubjectAndType() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_ziliao);
        DataListActivity materials = (DataListActivity) next(main);
        // The grade filter starts on a preselected grade, and the list below is already filtered
        // by it.
        assertEquals("初三", text(materials, R.id.tv_one));
        RecyclerView list = materials.findViewById(R.id.recyclerView);
        waitFor(() -> names(list, "title").equals(List.of("初三物理电学专题", "二次函数专题训练", "初三数学期中模拟试卷")));
        assertEquals("初三-物理", rowText(list, 0, R.id.tv_type));
        // tv_type joins grade and subject with "-", and tv_name holds the file's type text.
        assertEquals("txt", rowText(list, 0, R.id.tv_name));

        // Choosing option 1 of the subject filter narrows the three rows to two.
        HomeJobsTest.pick(materials, R.id.tv_two, 1);
        assertEquals("数学", text(materials, R.id.tv_two));
        waitFor(() -> names(list, "title").size() == 2);
        HomeJobsTest.pick(materials, R.id.tv_three, 1);
        assertEquals("试卷", text(materials, R.id.tv_three));
        waitFor(() -> names(list, "title").equals(List.of("初三数学期中模拟试卷")));
        clickRow(list, 0);
        // The detail screen receives the material as a content extra that includes its title.
        assertTrue(opened(materials, DataDetailActivity.class).getStringExtra("content").contains("初三数学期中模拟试卷"));

        // Changing the grade resets the subject filter to its placeholder and reloads the list.
        HomeJobsTest.pick(materials, R.id.tv_one, 7);
        assertEquals("初二", text(materials, R.id.tv_one));
        assertEquals("科目", text(materials, R.id.tv_two));
        waitFor(() -> names(list, "title").equals(List.of("初二英语期末试卷")));
        // This grade option has no materials, so the empty view with its own title replaces the
        // list.
        HomeJobsTest.pick(materials, R.id.tv_one, 11);
        waitFor(() -> materials.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无资料", text(materials, R.id.tv_null_title));
    }

    @Test
    public void demoClassSignUpNeedsLoginAndHappensOnce() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_yiduiyi);
        YiDuiYiActivity demo = (YiDuiYiActivity) next(main);
        WebView details = demo.findViewById(R.id.webView);
        // The details page is loaded through loadData, and the shadow records the last data passed
        // to it.
        waitFor(() -> shadowOf(details).getLastLoadData() != null);
        assertTrue(shadowOf(details).getLastLoadData().data.contains("/oss/seed/yiduiyi-details.png"));
        // Signing up while logged out goes to the login screen.
        click(demo, R.id.ll_submit);
        opened(demo, LoginActivity.class);

        logIn("13800000004");
        // A new screen is started after logging in so that it reads the new login.
        YiDuiYiActivity mine = start(new Intent(demo, YiDuiYiActivity.class));
        settle();
        assertTrue(mine.findViewById(R.id.ll_submit).isEnabled());
        click(mine, R.id.ll_submit);
        waitFor(() -> "报名成功，请留意手机接听电话！".equals(toast()));
        // After one sign-up the button is disabled, and a fresh screen for the same account loads
        // it already disabled.
        assertFalse(mine.findViewById(R.id.ll_submit).isEnabled());

        YiDuiYiActivity again = start(new Intent(demo, YiDuiYiActivity.class));
        waitFor(() -> !again.findViewById(R.id.ll_submit).isEnabled());
    }

    @Test
    public void offlineActivitiesShowDetailsDialAndSignUp() {
        // nothing in the app opens this list (no entry names it), so it is started directly
        OfflineListActivity offline = start(OfflineListActivity.class);
        assertEquals("线下活动", text(offline, R.id.tv_tool_middle));
        RecyclerView list = offline.findViewById(R.id.recyclerView);
        // The list holds two seeded lectures, in this order.
        waitFor(() -> names(list, "title").equals(List.of("高一物理入门讲座", "中考数学名师讲座")));
        clickRow(list, 0);
        OfflineDetailActivity lecture = (OfflineDetailActivity) next(offline);
        assertEquals("负责老师：李老师", text(lecture, R.id.tv_name));
        assertEquals("活动时间：2025-07-05 14:00:00-2025-07-05 16:00:00", text(lecture, R.id.tv_time));
        click(lecture, R.id.tv_lianxi);
        // Contact does not place a call: it starts an ACTION_DIAL intent with a tel: URI for the
        // teacher's number. getNextStartedActivity reads that intent without starting anything.
        Intent dial = shadowOf(lecture).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        click(lecture, R.id.tv_submit);
        // On this screen a logged-out sign-up only shows a toast and does not open login.
        waitFor(() -> "请先登录".equals(toast()));

        logIn(STUDENT);
        // The same list is reused after login; the new detail screen reads the login state.
        clickRow(list, 0);
        OfflineDetailActivity mine = (OfflineDetailActivity) next(offline);
        waitFor(() -> "立即报名".equals(text(mine, R.id.tv_submit)));
        click(mine, R.id.tv_submit);
        waitFor(() -> "已报名".equals(text(mine, R.id.tv_submit)));
        assertEquals("报名成功", toast());
        // A successful sign-up relabels the button and disables it.
        assertFalse(mine.findViewById(R.id.tv_submit).isEnabled());

        clickRow(list, 1);
        OfflineDetailActivity seeded = (OfflineDetailActivity) next(offline);
        // The second lecture shows as already signed up for this student from seeded data.
        waitFor(() -> "已报名".equals(text(seeded, R.id.tv_submit)));
    }

    /** Types the words and presses the keyboard's search key. */
    private static void search(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs work posted by the editor action before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The pager of the result tabs 作品/课程/用户. */
    private static ViewPager results(SearchActivity search) {
        // The result fragment has its own viewpager, with the same id as the activity's outer
        // pager, so the lookup is scoped to the fragment's view.
        return child(search, SearchResultFragment.class).getView().findViewById(R.id.viewpager);
    }

    /** A fragment of the search screen or of its result tabs. */
    private static <T extends Fragment> T child(FragmentActivity screen, Class<T> type) {
        // Checks each top-level fragment, then one level of its child fragments, and returns the
        // first instance of the type. Deeper nesting is not searched, and no match throws
        // AssertionError.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        // Fails at once if the fragment has no view yet, instead of returning a null list.
        assertNotNull(fragment.getView());
        return fragment.getView().findViewById(R.id.recyclerView);
    }
}
