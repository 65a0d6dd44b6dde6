/*
 * Tests buying a course, playing it and reviewing it, plus a study material's preview, payment and
 * download, each driven through the screens against the test server. In these tests a payment
 * attempt only leaves an unpaid order. Each test then calls server.markPaid on the last order id
 * and starts the screen again from the same intent to see the change. Course rows and the row-tap
 * helper come from CourseJobsTest. The two play helpers open the player and wait until its periods
 * are loaded and video is playing. They keep the ActivityController so that a player can be
 * paused, stopped and destroyed, which saves its position.
 */
package com.kt.shuding;

import static com.kt.shuding.CourseJobsTest.CIRCLE;
import static com.kt.shuding.CourseJobsTest.FREE;
import static com.kt.shuding.CourseJobsTest.PHYSICS;
import static com.kt.shuding.CourseJobsTest.openCourse;
import static com.kt.shuding.CourseJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.BuyExamActivity;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.exam.ExamPlayActivity;
import com.kt.shuding.ui.activity.exam.comment.ExamCommentListActivity;
import com.kt.shuding.ui.activity.exam.comment.ExamSendCommentActivity;
import com.kt.shuding.ui.activity.home.data.DataDetailActivity;
import com.kt.shuding.ui.fragment.HomeFragment;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** C3, C4, C6, D2: buying a course, studying it, reviewing it; a study material's preview, payment and download. */
public class CourseBuyTest extends AppTestCase {

    @Test
    public void paidCourseStaysLockedUntilItsOrderIsPaid() {
        logIn(STUDENT);
        ExamDetailActivity detail = openCourse(PHYSICS);
        waitFor(() -> text(detail, R.id.tv_submit).equals("立即购买"));
        click(detail, R.id.tv_submit);
        BuyExamActivity buy = (BuyExamActivity) next(detail);
        waitFor(() -> text(buy, R.id.tv_total_price).equals("¥39"));
        assertEquals("李老师", text(buy, R.id.tv_name_top));
        assertEquals("已售32", text(buy, R.id.tv_num));

        // The last order id before paying, so that the orders created by the two tries below can
        // be counted.
        long before = server.lastOrderId();
        click(buy, R.id.rl_zhifubao);
        click(buy, R.id.tv_pay);
        // The first option's attempt ends cancelled; the second leaves the buy screen open without
        // finishing.
        waitFor(() -> "支付取消".equals(toast()));
        click(buy, R.id.rl_weixin);
        click(buy, R.id.tv_pay);
        settle();
        assertFalse(buy.isFinishing());
        long order = server.lastOrderId();
        assertEquals(before + 2, order); // one unpaid order per try
        // A copy of the detail's intent reopens the course as the server now has it; unpaid, it
        // still offers buying.
        ExamDetailActivity unpaid = (ExamDetailActivity) start(new Intent(detail.getIntent()));
        waitFor(() -> text(unpaid, R.id.tv_submit).equals("立即购买"));

        server.markPaid(order); // the provider's paid notice, which the stand-ins never send
        ExamDetailActivity paid = (ExamDetailActivity) start(new Intent(detail.getIntent()));
        waitFor(() -> text(paid, R.id.tv_submit).equals("开始学习"));
        click(paid, R.id.tv_submit);
        assertTrue(next(paid) instanceof ExamPlayActivity);
    }

    @Test
    public void freeCourseIsTakenWithoutPaying() {
        logIn(STUDENT);
        ExamDetailActivity detail = openCourse(FREE);
        waitFor(() -> text(detail, R.id.tv_submit).equals("立即购买"));
        click(detail, R.id.tv_submit);
        BuyExamActivity buy = (BuyExamActivity) next(detail);
        waitFor(() -> text(buy, R.id.tv_total_price).equals("¥0"));
        // A ¥0 course is taken at once and the buy screen finishes.
        click(buy, R.id.tv_pay);
        waitFor(buy::isFinishing);

        ExamDetailActivity bought = (ExamDetailActivity) start(new Intent(detail.getIntent()));
        waitFor(() -> text(bought, R.id.tv_submit).equals("开始学习"));
        // Taking the course raises its learner count from 36 to 37.
        assertEquals("37人在学", text(bought, R.id.tv_num));
    }

    @Test
    public void studyResumesWhereOneStopped() {
        logIn(STUDENT);
        ActivityController<ExamPlayActivity> first = play(CIRCLE);
        VideoView<?> player = first.get().findViewById(R.id.player);
        RecyclerView periods = first.get().findViewById(R.id.recyclerView);
        // The first period starts at position 0.
        assertAt(0, player);
        // The position saved when leaving a period follows this clock, so 90 s here is read back
        // later as 90 000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        tapRow(periods, 1); // saves 90 s of the first period
        waitFor(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Period 1 starts from its own beginning, not from where period 0 stopped.
        assertAt(0, player);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        first.pause().stop().destroy(); // leaving saves 30 s of the second
        settle();

        // Reopening from the first player's intent resumes period 0 at 90 000 ms; period 1 then
        // resumes at 30 000 ms.
        ActivityController<ExamPlayActivity> again = play(first.get().getIntent());
        VideoView<?> player2 = again.get().findViewById(R.id.player);
        assertAt(90_000, player2);
        tapRow(again.get().findViewById(R.id.recyclerView), 1);
        waitFor(() -> player2.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertAt(30_000, player2);

        // a period watched to its end (10 minutes) starts over
        player2.setDuration(600_000);
        player2.seekTo(599_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, player2.getCurrentPlayState());
        again.pause().stop().destroy();
        settle();
        // A completed period's position is not kept: period 1 starts over at 0.
        ActivityController<ExamPlayActivity> third = play(first.get().getIntent());
        VideoView<?> player3 = third.get().findViewById(R.id.player);
        tapRow(third.get().findViewById(R.id.recyclerView), 1);
        waitFor(() -> player3.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertAt(0, player3);
    }

    @Test
    public void reviewIsOfferedOnLeavingAndListed() {
        logIn(STUDENT);
        ExamPlayActivity play = play(CIRCLE).get();
        // The first back press shows the review popup instead of leaving.
        play.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.isFinishing());
        View popup = popup(play, BasePopupView.class);
        assertEquals("给这门课程写个评价吧", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // tv_title1 in the popup opens the review form.
        popup.findViewById(R.id.tv_title1).performClick();
        ExamSendCommentActivity send = (ExamSendCommentActivity) next(play);

        RatingBar stars = send.findViewById(R.id.rb);
        // Zero stars is refused with a toast.
        stars.setRating(0);
        click(send, R.id.tv_tool_right);
        assertEquals("请拖动评价星星", toast());
        stars.setRating(2);
        type(send, R.id.et_content, "例题太少了");
        // The counter shows the 5 characters typed, out of 200.
        assertEquals("5/200", text(send, R.id.tv_num));
        click(send, R.id.tv_tool_right);
        waitFor(send::isFinishing);
        assertEquals("评论成功", toast());
        play.onBackPressed(); // asked once only
        assertTrue(play.isFinishing());

        ExamDetailActivity detail = openCourse(CIRCLE);
        click(detail, R.id.tv_all_pj);
        ExamCommentListActivity reviews = (ExamCommentListActivity) next(detail);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((RadioButton) reviews.findViewById(R.id.rb_bad)).setChecked(true);
        // The rb_bad filter shows this 2-star review alone.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.tv_content).equals("例题太少了"));
        assertEquals("小明", rowText(list, 0, R.id.tv_name));
        assertEquals(2, ((RatingBar) row(list, 0).findViewById(R.id.rb)).getRating(), 0);

        // the course's own teacher is not asked
        logIn(TEACHER);
        // The course's own teacher leaves on the first back press.
        ExamPlayActivity own = play(CIRCLE).get();
        own.onBackPressed();
        assertTrue(own.isFinishing());
    }

    @Test
    public void materialIsPaidForThenDownloaded() throws Exception {
        MainActivity main = launch(R.id.rb_home);
        RecyclerView home = fragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerView);
        ((BaseQuickAdapter<?, ?>) home.getAdapter()).getHeaderLayout().findViewById(R.id.tv_ziliao).performClick();
        Activity materials = next(main);
        RecyclerView list = materials.findViewById(R.id.recyclerView);
        // The materials list loads 3 items; row 1 is priced and row 2 is free.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        tapRow(list, 1);
        // Both intents are taken from the list before any detail starts, so each can be started
        // again later.
        Intent paidWare = shadowOf(materials).getNextStartedActivity();
        tapRow(list, 2);
        Intent freeWare = shadowOf(materials).getNextStartedActivity();

        DataDetailActivity anonymous = (DataDetailActivity) start(paidWare);
        assertEquals("二次函数专题训练.txt", text(anonymous, R.id.tv_title));
        assertEquals("初三 数学", text(anonymous, R.id.tv_grade));
        // The preview loads an online document viewer with the file's address on the local server,
        // URL-encoded as its src parameter.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http%3A%2F%2F127.0.0.1%3A" + server.port() + "%2Foss%2Fwares%2Fware-2.txt",
                shadowOf((WebView) anonymous.findViewById(R.id.webview)).getLastLoadedUrl());
        click(anonymous, R.id.tv_pay);
        // A guest's pay button leads to login.
        assertTrue(next(anonymous) instanceof LoginActivity);

        logIn(STUDENT);
        DataDetailActivity free = (DataDetailActivity) start(freeWare);
        waitFor(() -> text(free, R.id.tv_pay).equals("下载"));
        // The free material shows no payment block and its button downloads at once.
        assertEquals(View.GONE, free.findViewById(R.id.ll_pay).getVisibility());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "初三数学期中模拟试卷.txt");
        click(free, R.id.tv_pay);
        // The file lands in the public Downloads folder under the material's title, and the button
        // returns to 下载 afterwards.
        waitFor(() -> file.exists() && text(free, R.id.tv_pay).equals("下载"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("初三数学期中模拟试卷\n一、选择题"));

        DataDetailActivity paid = (DataDetailActivity) start(paidWare);
        waitFor(() -> paid.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        assertEquals("去支付", text(paid, R.id.tv_pay));
        click(paid, R.id.rl_zhifubao);
        click(paid, R.id.tv_pay);
        waitFor(() -> "支付取消".equals(toast()));
        // A cancelled payment leaves the button at 去支付.
        assertEquals("去支付", text(paid, R.id.tv_pay));
        server.markPaid(server.lastOrderId());
        // Once the order is paid, a fresh start shows the download button for the priced material
        // too.
        DataDetailActivity bought = (DataDetailActivity) start(paidWare);
        waitFor(() -> text(bought, R.id.tv_pay).equals("下载"));
        File file2 = new File(file.getParentFile(), "二次函数专题训练.txt");
        click(bought, R.id.tv_pay);
        waitFor(() -> file2.exists() && text(bought, R.id.tv_pay).equals("下载"));
    }

    /** Playback is at the position, give or take what the screen's own work took on the clock. */
    private static void assertAt(long position, VideoView<?> player) {
        // Passes from position up to 999 ms later: for 90 000, any reading from 90 000 to 90 999
        // passes.
        long at = player.getCurrentPosition();
        assertTrue("at " + at, at >= position && at < position + 1000);
    }

    /** Opens the player of a bought or own course from its detail's 开始学习, at the first period. */
    private ActivityController<ExamPlayActivity> play(int homeRow) {
        ExamDetailActivity detail = openCourse(homeRow);
        waitFor(() -> text(detail, R.id.tv_submit).equals("开始学习"));
        click(detail, R.id.tv_submit);
        // The intent is taken from the detail rather than started there, so that the player's
        // controller can be built here and kept.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertNotNull(intent);
        return play(intent);
    }

    private static ActivityController<ExamPlayActivity> play(Intent intent) {
        // setup() takes the player through create to resume; the wait then covers both the period
        // list and playback starting.
        ActivityController<ExamPlayActivity> c = Robolectric.buildActivity(ExamPlayActivity.class, intent).setup();
        VideoView<?> player = c.get().findViewById(R.id.player);
        RecyclerView periods = c.get().findViewById(R.id.recyclerView);
        waitFor(() -> periods.getAdapter().getItemCount() > 0 && player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        return c;
    }
}
