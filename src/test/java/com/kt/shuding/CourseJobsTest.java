/*
 * Checks what a course detail shows and allows for a guest, a buyer, a VIP and the course's
 * teacher, and the lists that lead to a course. Most tests open a course through openCourse, which
 * taps a row of the home list, then follow the screens each click starts via next() or the
 * shadow's next started intent. PHYSICS, CIRCLE and FREE are home-list rows shared with
 * CourseBuyTest, and tapRow idles the main looper after a click so that the started screen or
 * changed list is there to check. One test feeds the detail's success callbacks by hand, in a
 * chosen order, instead of letting its requests race.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.exam.ExamPlayActivity;
import com.kt.shuding.ui.activity.exam.LookExamActivity;
import com.kt.shuding.ui.activity.exam.PeriodListActivity;
import com.kt.shuding.ui.activity.exam.StudyExamListActivity;
import com.kt.shuding.ui.activity.exam.comment.ExamCommentListActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.MyBuyExamActivity;
import com.kt.shuding.ui.fragment.HomeFragment;
import com.kt.shuding.ui.fragment.my.AttentionListFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageStudentHomeFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageTeacherExamFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C1, C2, C5, C7, C8: a course's detail, its periods and reviews, a teacher's courses, the courses one studies. */
public class CourseJobsTest extends AppTestCase {

    /** Seeded courses as the home list shows them, newest first below its header: 4, 2 (bought by STUDENT), 1 (free). */
    static final int PHYSICS = 1, CIRCLE = 2, FREE = 3;

    @Test
    public void detailShowsCourseAndFirstTwoPeriods() {
        ExamDetailActivity detail = openCourse(FREE);
        // The link counts all 3 periods, while the detail's own list shows only 2.
        waitFor(() -> text(detail, R.id.tv_all_period).equals("查看全部3个课时"));
        assertEquals("初三数学·二次函数精讲", text(detail, R.id.tv_title));
        assertEquals("初三 - 数学 - 3个课时", text(detail, R.id.tv_class));
        assertEquals("¥ 0", text(detail, R.id.tv_price));
        assertEquals("36人在学", text(detail, R.id.tv_num));
        assertEquals("王老师", text(detail, R.id.tv_name));
        RecyclerView periods = detail.findViewById(R.id.rv_period);
        assertEquals(2, periods.getAdapter().getItemCount());
        assertEquals("第二课 顶点式与一般式", rowText(periods, 1, R.id.tv_name));
        assertEquals("12分钟", rowText(periods, 1, R.id.tv_time));
        // For a guest the first period row shows its lock.
        assertEquals(View.VISIBLE, row(periods, 0).findViewById(R.id.iv_suo).getVisibility());

        // logged out: locked rows open nothing, the button asks for a login
        assertEquals("立即购买", text(detail, R.id.tv_submit));
        // A locked row starts nothing.
        tapRow(periods, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(detail, R.id.tv_submit);
        assertTrue(next(detail) instanceof LoginActivity);
        click(detail, R.id.iv_fenxiang);
        // Sharing only shows a toast.
        assertEquals("攻城狮火速开发中", toast());

        // fewer than 20 learners are shown as volume + id + 20
        ExamDetailActivity physics = openCourse(PHYSICS);
        waitFor(() -> text(physics, R.id.tv_num).equals("32人在学"));
    }

    @Test
    public void allPeriodsPlayOnlyWhenBought() {
        logIn(STUDENT);
        // The student owns CIRCLE, so the button reads 开始学习 and its periods are unlocked.
        ExamDetailActivity bought = openCourse(CIRCLE);
        waitFor(() -> text(bought, R.id.tv_submit).equals("开始学习"));
        waitFor(() -> ((RecyclerView) bought.findViewById(R.id.rv_period)).getAdapter().getItemCount() == 2);
        click(bought, R.id.tv_all_period);
        PeriodListActivity periods = (PeriodListActivity) next(bought);
        RecyclerView list = periods.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_suo).getVisibility());
        tapRow(list, 1);
        // The player intent carries the tapped period's position and the course id as a string.
        Intent play = shadowOf(periods).getNextStartedActivity();
        assertEquals(ExamPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("2", play.getStringExtra("id"));

        // PHYSICS is not bought, so its full list keeps the lock and a tap starts nothing.
        ExamDetailActivity locked = openCourse(PHYSICS);
        waitFor(() -> text(locked, R.id.tv_submit).equals("立即购买"));
        waitFor(() -> ((RecyclerView) locked.findViewById(R.id.rv_period)).getAdapter().getItemCount() == 2);
        click(locked, R.id.tv_all_period);
        PeriodListActivity lockedPeriods = (PeriodListActivity) next(locked);
        RecyclerView lockedList = lockedPeriods.findViewById(R.id.recyclerView);
        waitFor(() -> lockedList.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(lockedList, 0).findViewById(R.id.iv_suo).getVisibility());
        tapRow(lockedList, 0);
        assertNull(shadowOf(lockedPeriods).getNextStartedActivity());
    }

    @Test
    public void vipSeesPeriodsUnlockedWhicheverAnswerComesFirst() throws Exception {
        logIn(FeedJobsTest.XIAOHONG); // a VIP who hasn't bought course 4
        // The logged-in id and token, sent first in the direct server requests below.
        String me = "userId=" + UserHelper.getUserId() + "&token=" + UserHelper.getToken();
        // The two answers the detail's own requests would get for course 4, fetched straight from
        // the server.
        String periods = new JSONObject(FeedJobsTest.post(server, "course/list", me + "&userCatalogId=4&current=1")).getString("data");
        String course = new JSONObject(FeedJobsTest.post(server, "usercatalog/ctatlogDetails", me + "&catalogId=4")).getString("data");
        // Only create() runs: without resume the screen sends no requests of its own, so it sees
        // only the answers fed below.
        ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamDetailActivity.class).putExtra("id", "4").putExtra("userId", "2")).create().get();
        detail.myPeriodByCoursesSuccess(periods); // the periods' answer first, as onResume's two requests may come back
        RecyclerView list = detail.findViewById(R.id.rv_period);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_suo).getVisibility());
        // Once the course answer arrives, both the button and the period rows already shown change
        // to unlocked.
        detail.courseDetailSuccess(course);
        assertEquals("开始学习", text(detail, R.id.tv_submit));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_suo).getVisibility());
    }

    @Test
    public void reviewsFilterByStars() {
        ExamDetailActivity detail = openCourse(FREE);
        click(detail, R.id.tv_all_pj);
        ExamCommentListActivity reviews = (ExamCommentListActivity) next(detail);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        // Unfiltered, both reviews are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("内容不错，节奏有点快。", rowText(list, 0, R.id.tv_content));

        ((RadioButton) reviews.findViewById(R.id.rb_good)).setChecked(true);
        // Each filter reloads the list; good keeps only 小明's review.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.tv_name).equals("小明"));
        ((RadioButton) reviews.findViewById(R.id.rb_middle)).setChecked(true);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.tv_name).equals("小红"));
        // The filter buttons act as one group: checking middle clears good.
        assertFalse(((RadioButton) reviews.findViewById(R.id.rb_good)).isChecked());
        ((RadioButton) reviews.findViewById(R.id.rb_bad)).setChecked(true);
        // With no bad review the empty view shows.
        waitFor(() -> reviews.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teachersCoursesOfOneGrade() {
        ExamDetailActivity detail = openCourse(CIRCLE);
        waitFor(() -> text(detail, R.id.tv_name).equals("王老师"));
        // The teacher's head opens his home page, whose course tab lists one grade.
        click(detail, R.id.iv_head);
        HomePageActivity home = (HomePageActivity) next(detail);
        RecyclerView grades = fragment(home, HomePageTeacherExamFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> grades.getAdapter().getItemCount() == 1);
        tapRow(grades, 0);
        LookExamActivity look = (LookExamActivity) next(home);
        assertEquals("初三", text(look, R.id.tv_tool_middle));
        RecyclerView list = look.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("初三数学·相似三角形", rowText(list, 0, R.id.tv_name));
        // Row 2 of the grade's three courses opens course 1.
        tapRow(list, 2);
        Intent intent = shadowOf(look).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void myCoursesAndTheLatestOne() {
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_exam);
        // A guest's tap leads to login.
        assertTrue(next(main) instanceof LoginActivity);

        logIn(STUDENT);
        // After logging in, the same main screen's tap opens the bought courses.
        click(main, R.id.tv_exam);
        MyBuyExamActivity mine = (MyBuyExamActivity) next(main);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // header + the bought course; no course studied yet, so the header row is hidden
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        waitFor(() -> mine.findViewById(R.id.ll_top_title).getVisibility() == View.GONE);
        tapRow(list, 1);
        ExamPlayActivity play = (ExamPlayActivity) next(mine);
        waitFor(() -> text(play, R.id.tv_title).equals("初三数学·圆的专题突破"));
        // settle lets the player's pending work finish before the list is opened again.
        settle();

        // A fresh copy of the list's intent now shows the course just played in its top row, which
        // resumes it.
        MyBuyExamActivity again = (MyBuyExamActivity) start(new Intent(mine.getIntent()));
        waitFor(() -> again.findViewById(R.id.ll_top_title).getVisibility() == View.VISIBLE);
        assertEquals("初三数学·圆的专题突破", ((TextView) again.findViewById(R.id.ll_top_title).findViewById(R.id.tv_title)).getText().toString());
        again.findViewById(R.id.ll_top_title).performClick();
        Intent resume = shadowOf(again).getNextStartedActivity();
        assertEquals(ExamPlayActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("2", resume.getStringExtra("id"));
    }

    @Test
    public void anotherUsersCoursesOpenTheirDetail() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_attention_fans_num);
        FragmentActivity follows = (FragmentActivity) next(main);
        RecyclerView users = fragment(follows, AttentionListFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        tapRow(users, 0);
        HomePageActivity student = (HomePageActivity) next(follows);
        RecyclerView rows = fragment(student, HomePageStudentHomeFragment.class).getView().findViewById(R.id.recyclerView);
        // At least 3 rows, so that row 2, which opens the courses studied, exists.
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        tapRow(rows, 2);
        StudyExamListActivity studied = (StudyExamListActivity) next(student);
        RecyclerView list = studied.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        // the teacher's own course: he may study it, not buy it
        ExamDetailActivity detail = (ExamDetailActivity) next(studied);
        waitFor(() -> text(detail, R.id.tv_title).equals("初三数学·圆的专题突破"));
        assertEquals("开始学习", text(detail, R.id.tv_submit));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the course at the row of the home list. */
    static ExamDetailActivity openCourse(int homeRow) {
        MainActivity main = launch(R.id.rb_home);
        RecyclerView list = fragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // More than FREE items, header included, means every constant row exists before tapping.
        waitFor(() -> list.getAdapter().getItemCount() > FREE);
        tapRow(list, homeRow);
        ExamDetailActivity detail = (ExamDetailActivity) next(main);
        // A non-empty title means the detail's own request has answered.
        waitFor(() -> !text(detail, R.id.tv_title).isEmpty());
        return detail;
    }

    /** Taps a row, laid out at once: a list below other content (as the player's) may have no room in the test window. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling runs the work the click posted, so a started screen is recorded before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
