/*
 * Tests of the video feed screens (the recommended feed, the full-screen free-class player, the
 * author page, liking, following, privacy, sharing and reporting), all run against a local server.
 * The file also holds static helpers that FeedCommentsTest shares: opening screens, finding pages
 * through the inner RecyclerView of the ViewPager2, telling which page plays, tapping and then
 * idling the main looper, and calling the server over HTTP. Each test acts on a view, lets the
 * posted work run, and then waits with waitFor or answered until the views or server rows reach
 * the state it expects. Server rows are maps whose numbers are compared as Long.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dueeeke.videoplayer.player.VideoView;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.kt.shuding.ui.activity.home.ReportNextActivity;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonExamFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonProFragment;
import com.kt.shuding.util.FileUtils;
import com.kt.shuding.view.popup.ContactTeacherPopup;
import com.kt.shuding.view.popup.CustomPopup;
import com.kt.shuding.view.popup.SendCommentPopup;
import com.kt.shuding.view.popup.SharePopup;
import com.kt.shuding.widget.CustomViewPager;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.Server;

/** F1–F3, F5–F7, Z1, X1: the video feed (F4 and F8, its comments, are in FeedCommentsTest). */
public class FeedJobsTest extends AppTestCase {

    /**
     * This login is used where a user who does not yet follow author 2 is needed.
     */
    static final String XIAOHONG = "13800000004";

    @Test
    public void recommendedFeedPlaysTheSwipedWorkAndShowsItsAuthor() throws Exception {
        logIn(STUDENT); // 初三, 数学/英语/物理: works 3, 2, 1 (初三 数学), then work 4 (高一 物理)
        StudySelfActivity feed = openFeed();
        ViewPager2 pages = feed.findViewById(R.id.viewpager2);
        // There are four works: the three matching the student's grade and subject come first,
        // then one from another grade.
        assertEquals(4, pages.getAdapter().getItemCount());
        assertEquals(0, playing(feed));
        assertEquals("相似三角形判定口诀  #初三  #数学", textIn(page(feed, 0), R.id.tv_title));

        pages.setCurrentItem(1, false);
        // settle lets the page change take effect and runs the load it triggers.
        settle(); // two before the end, the next page is asked for
        assertEquals(1, playing(feed));
        assertEquals("圆周角定理的妙用  #初三  #数学", textIn(page(feed, 1), R.id.tv_title));
        CustomViewPager screens = feed.findViewById(R.id.viewpager);
        screens.setCurrentItem(1, false);
        // Page 1 of the outer pager is the author page, which loads the author of the current
        // work.
        waitFor(() -> "王老师".equals(author(feed, R.id.tv_name)));

        // back, on to 李老师's work without opening his page, back to 王老师's: his page loads again
        screens.setCurrentItem(0, false);
        pages.setCurrentItem(3, false);
        settle();
        assertEquals("加速度到底是什么  #高一  #物理", textIn(page(feed, 3), R.id.tv_title));
        pages.setCurrentItem(1, false);
        settle();
        screens.setCurrentItem(1, false);
        waitFor(() -> "王老师".equals(author(feed, R.id.tv_name)));
        // A visible iv_update marks an author the user already follows.
        assertEquals(View.VISIBLE, personPage(feed).getView().findViewById(R.id.iv_update).getVisibility()); // 小明 follows him
        waitFor(() -> personPage(feed).getView().findViewById(R.id.tv_t_p).getVisibility() == View.VISIBLE);
        // tv_t_p shows how many works the author has.
        assertEquals("3", author(feed, R.id.tv_t_p));

        // 赵同学 chooses 高一, 物理/化学/数学 (as the app sends it): 高一's work first
        post(server, "login/BindGradeAndSubject", "userId=5&grade=10&subject=4,5,2");
        logIn("13800000005");
        StudySelfActivity other = openFeed();
        assertEquals("加速度到底是什么  #高一  #物理", textIn(page(other, 0), R.id.tv_title));
    }

    @Test
    public void freeClassPlaysFullScreenFromTheTappedWork() {
        logIn(STUDENT);
        TiktokActivity player = openFreeClass(2);
        // The player opens at the position of the tapped row.
        assertEquals(2, playing(player));
        assertEquals("圆周角定理的妙用  #初三  #数学", textIn(page(player, 2), R.id.tv_title));
        ((ViewPager2) player.findViewById(R.id.viewpager2)).setCurrentItem(3, false);
        waitFor(() -> playing(player) == 3);
    }

    @Test
    public void likeThenUnlikeAndDoubleTapOnlyLikes() {
        logIn(STUDENT);
        // Position 0 is work 4, which has one like before the test.
        View row = page(openFreeClass(0), 0); // work 4, liked by 小红 only
        tap(row, R.id.ll_like);
        answered(() -> likes(server, 1, 4) == 2);
        assertEquals("2", textIn(row, R.id.tv_like_num));
        tap(row, R.id.ll_like);
        answered(() -> likes(server, 1, 4) == 1);
        assertEquals("1", textIn(row, R.id.tv_like_num));

        // The first double tap likes the work; the second must not unlike it, so the count stays
        // at 2.
        doubleTap(row.findViewById(R.id.tiktok_view));
        answered(() -> likes(server, 1, 4) == 2);
        doubleTap(row.findViewById(R.id.tiktok_view));
        // Nothing can be awaited when a request should not happen, so settle runs any pending work
        // before the absence is checked.
        settle();
        assertEquals(2, likes(server, 1, 4));
        assertEquals("2", textIn(row, R.id.tv_like_num));
    }

    @Test
    public void feedActionsAskForLoginAndSkipWorksUnderReview() throws Exception {
        // With no one logged in, the like tap starts LoginActivity and adds no like row.
        TiktokActivity player = openFreeClass(0);
        tap(page(player, 0), R.id.ll_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, likes(server, 1, 4));

        logIn(TEACHER);
        // The inserted work is under review, shows first in the owner's list (which grows to four)
        // and gets id 5.
        post(server, "work/insert", "userId=1&token=" + UserHelper.getToken() + "&videoUrl=/oss/video/new.mp4&description=待审核作品");
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_my_pro);
        Activity mine = next(main);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        clickRow(list, 0);
        TiktokActivity own = (TiktokActivity) next(mine);
        waitFor(() -> playing(own) == 0);
        // Each of the three actions shows the under-review toast instead of acting.
        for (int action : new int[]{R.id.ll_like, R.id.ll_comment, R.id.ll_share}) {
            tap(page(own, 0), action);
            assertEquals("当前作品正在审核中", toast());
        }
        settle();
        assertEquals(0, likes(server, 1, 5));
    }

    @Test
    public void authorPageFollowsAndShowsWorksCoursesAndContact() {
        logIn(XIAOHONG);
        TiktokActivity player = openFreeClass(0); // work 4, by 李老师 (user 2), whom 小红 doesn't follow
        // Item 1 of the player is the author page.
        player.setCurrentItem(1);
        waitFor(() -> "李老师".equals(author(player, R.id.tv_name)));
        waitFor(() -> "1".equals(author(player, R.id.tv_t_p)) && "1".equals(author(player, R.id.tv_t_e)));
        assertEquals("关注 0 | 粉丝 1", author(player, R.id.tv_attention_fans_num));
        assertEquals("关注", author(player, R.id.tv_update));
        Fragment works = personPage(player).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TiktokPersonProFragment).findFirst().get();
        // swiped to 王老师's work and back before his works and courses came: his answers are not listed
        TiktokPersonExamFragment courses = (TiktokPersonExamFragment) personPage(player).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TiktokPersonExamFragment).findFirst().get();
        // The course count is taken before the reloads so it can be compared after them.
        int courseRows = rows(courses.getView().findViewById(R.id.recyclerView)).size();
        ((TiktokPersonProFragment) works).loadCurrentProAuthor("1");
        courses.loadCurrentProAuthor("1");
        ((TiktokPersonProFragment) works).loadCurrentProAuthor("2");
        courses.loadCurrentProAuthor("2");
        // Author 1 and then author 2 were requested back to back; only author 2's results may
        // show, so the counts must match what was there before.
        settle();
        assertEquals(1, rows(works.getView().findViewById(R.id.recyclerView)).size());
        assertEquals("1", author(player, R.id.tv_t_p));
        assertEquals(courseRows, rows(courses.getView().findViewById(R.id.recyclerView)).size());
        assertEquals("1", author(player, R.id.tv_t_e));
        clickRow(works.getView().findViewById(R.id.recyclerView), 0);
        // Tapping one of the author's works starts the player with type PERSONMAIN.
        assertEquals(TiktokActivity.PERSONMAIN, shadowOf(player).getNextStartedActivity().getIntExtra("type", 0));

        View person = personPage(player).getView();
        person.findViewById(R.id.tv_update).performClick();
        waitFor(() -> person.findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);
        assertTrue(server.rows("follow").stream().anyMatch(f -> follows(f, 4, 2)));
        // Unfollowing needs a confirm: tv_title1 in the CustomPopup.
        person.findViewById(R.id.iv_update).performClick();
        tap(popup(player, CustomPopup.class), R.id.tv_title1);
        waitFor(() -> person.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertFalse(server.rows("follow").stream().anyMatch(f -> follows(f, 4, 2)));

        // Saving the contact picture needs storage permission, so it is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        person.findViewById(R.id.iv_lianxilaoshi).performClick();
        idle();
        ContactTeacherPopup contact = popup(player, ContactTeacherPopup.class);
        tap(contact, R.id.tv_submit);
        waitFor(contact::isDismiss);
        // Submitting the contact popup saves the picture file in the app's pictures download
        // folder.
        assertTrue(new File(FileUtils.getPictureDownloadDir(player, Environment.DIRECTORY_PICTURES), "小书丁老师微信二维码.png").exists());
    }

    @Test
    public void followTheAuthorFromTheVideo() {
        logIn(XIAOHONG);
        StudySelfActivity feed = openFeed();
        View row = page(feed, 0);
        // The follow button on the video shows only for authors the user does not follow, and it
        // goes once the follow succeeds.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_gz).getVisibility());
        tap(row, R.id.tv_gz);
        waitFor(() -> row.findViewById(R.id.tv_gz).getVisibility() == View.GONE);
        assertTrue(server.rows("follow").stream().anyMatch(f -> follows(f, 4, 2)));
    }

    @Test
    public void ownerMakesHisWorkPrivateThenPublicThenDeletesIt() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_my_pro);
        Activity mine = next(main);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The teacher has three works.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        clickRow(list, 0);
        TiktokActivity player = (TiktokActivity) next(mine);
        View row = page(player, 0); // work 3

        tap(row, R.id.ll_share);
        SharePopup share = popup(player, SharePopup.class);
        // The owner's share sheet hides report and offers the privacy and delete options.
        assertEquals(View.GONE, share.findViewById(R.id.tv_report).getVisibility());
        tap(share, R.id.tv_qx);
        CustomPopup ask = popup(player, CustomPopup.class);
        assertEquals("设置为私密", textIn(ask, R.id.tv_title1));
        tap(ask, R.id.tv_title1);
        waitFor(() -> "私密".equals(textIn(row, R.id.tv_gz)));
        // jurisdiction is stored as 1 when the work is private and 0 when it is public.
        assertEquals(1L, work(server, 3).get("jurisdiction"));

        tap(row, R.id.ll_share);
        tap(popup(player, SharePopup.class), R.id.tv_qx);
        ask = popup(player, CustomPopup.class);
        assertEquals("设置为公开", textIn(ask, R.id.tv_title1));
        tap(ask, R.id.tv_title1);
        waitFor(() -> row.findViewById(R.id.tv_gz).getVisibility() == View.GONE);
        assertEquals(0L, work(server, 3).get("jurisdiction"));

        tap(row, R.id.ll_share);
        tap(popup(player, SharePopup.class), R.id.tv_lj);
        tap(popup(player, ConfirmPopupView.class), R.id.tv_confirm);
        waitFor(player::isFinishing);
        // Deleting removes the work row and closes the player.
        assertEquals(null, work(server, 3));
    }

    @Test
    public void sharingAWorkCountsAForward() {
        logIn(STUDENT);
        StudySelfActivity feed = openFeed();
        View row = page(feed, 0); // work 3, not forwarded yet
        tap(row, R.id.ll_share);
        SharePopup share = popup(feed, SharePopup.class);
        // For someone else's work the privacy option is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.tv_qx).getVisibility());
        tap(share, R.id.tv_wx);
        waitFor(() -> "1".equals(textIn(row, R.id.tv_share_num)));
        // Sharing raises the work's forwardNum on the server.
        assertEquals(1L, work(server, 3).get("forwardNum"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void reportTheAuthorWithReasonTextAndPicture() throws Exception {
        logIn(STUDENT);
        StudySelfActivity feed = openFeed();
        tap(page(feed, 0), R.id.ll_share);
        tap(popup(feed, SharePopup.class), R.id.tv_report);
        Activity first = next(feed);
        assertTrue(first instanceof ReportFirstActivity);
        // The reason picked on the first screen reappears in the next screen's title and in the
        // stored report.
        String reason = text(first, R.id.tv2);
        click(first, R.id.tv2);
        Activity report = next(first);
        assertTrue(report instanceof ReportNextActivity);
        assertEquals("举报理由  " + reason + "等", text(report, R.id.tv_title));

        // Submitting with no text is refused with a toast.
        click(report, R.id.tv_tool_right);
        assertEquals("请输入您举报的内容", toast());
        type(report, R.id.et_content, "视频里有广告");
        // The counter shows the six typed characters out of a limit of 200.
        assertEquals("6/200", text(report, R.id.tv_num));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // The picture file is written so the upload can later be fetched back and compared with
        // what was sent.
        Files.write(picture.toPath(), "proof".getBytes());
        click(report, R.id.iv);
        pick(picture.getPath());
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_del).getVisibility());
        click(report, R.id.tv_tool_right);
        waitFor(report::isFinishing);
        assertEquals("举报成功", toast());

        List<Map<String, Object>> reports = server.rows("report");
        Map<String, Object> sent = reports.get(reports.size() - 1);
        // pUserId is the author of the reported work 3.
        assertEquals(1L, sent.get("pUserId"));
        assertEquals(reason, sent.get("reason"));
        assertEquals("视频里有广告", sent.get("details"));
        // The upload is stored under the feedback folder of the reporting user's login.
        assertTrue(sent.get("img1").toString().startsWith("/oss/feedback/" + STUDENT + "/"));
        assertEquals("proof", get(server, sent.get("img1").toString()));
    }

    // ---------------------------------------------------------------- helpers (FeedCommentsTest uses them too)

    /** Opens 自我提升 from the home tab: the recommended feed, playing its first work. */
    static StudySelfActivity openFeed() {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_ziwotisehng);
        StudySelfActivity feed = (StudySelfActivity) next(main);
        waitFor(() -> playing(feed) == 0);
        return feed;
    }

    /** Opens 免费课 from the home tab and taps the work at position (newest first: works 4, 3, 2, 1). */
    static TiktokActivity openFreeClass(int position) {
        MainActivity main = launch(R.id.rb_home);
        click(main, R.id.tv_mianfei);
        Activity free = next(main);
        RecyclerView list = free.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        clickRow(list, position);
        TiktokActivity player = (TiktokActivity) next(free);
        waitFor(() -> playing(player) == position);
        return player;
    }

    /** The row of the full-screen pager at position. */
    static View page(Activity screen, int position) {
        // Child 0 of a ViewPager2 is its internal RecyclerView; an unbound page has no holder and
        // fails the assertion, which names its position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) screen.findViewById(R.id.viewpager2)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        assertNotNull("no page " + position, holder);
        return holder.itemView;
    }

    /** Position of the page whose container holds the playing video, -1 if none plays. */
    static int playing(Activity screen) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) screen.findViewById(R.id.viewpager2)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View row = pages.getChildAt(i);
            // Only attached rows are scanned, and the match is turned back into an adapter
            // position.
            if (playsIn(row.findViewById(R.id.container))) {
                return pages.getChildAdapterPosition(row);
            }
        }
        return -1;
    }

    static boolean playsIn(ViewGroup container) {
        View first = container.getChildAt(0);
        // A page plays only if its container's first child is a VideoView whose state is
        // STATE_PLAYING.
        return first instanceof VideoView && ((VideoView<?>) first).getCurrentPlayState() == VideoView.STATE_PLAYING;
    }

    /** The author page (page 1) of the feed screen. */
    static Fragment personPage(FragmentActivity screen) {
        // Either fragment type serves as the author page; get throws if neither is present.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TiktokPersonFragment || f instanceof RecommendPersonFragment).findFirst().get();
    }

    static String author(FragmentActivity screen, int id) {
        return textIn(personPage(screen).getView(), id);
    }

    /** Types into the comment input that shows and presses its send key. */
    static void send(Activity screen, String text) {
        EditText input = popup(screen, SendCommentPopup.class).findViewById(R.id.et_comment);
        input.setText(text);
        // The search editor action is what sends from this input, and idle lets its listeners run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        idle();
    }

    static String textIn(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at the same point, 100 ms apart and each lasting 10 ms, are read as a
        // double tap.
        for (long at : new long[]{t, t + 100}) {
            view.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.onTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        idle();
    }

    /** Waits until the server holds the state, then lets its answer reach the screen. */
    static void answered(java.util.function.BooleanSupplier serverState) {
        waitFor(serverState);
        // The server state can change before the app has handled the reply, so settle lets that
        // reply reach the views.
        settle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Likes the server keeps on a work (type 1) or a comment (type 2). */
    static long likes(Server server, long type, long id) {
        // type and id are boxed to Long to match the stored values, and each matching like row
        // counts once.
        return server.rows("like").stream().filter(l -> l.get("type").equals(type) && l.get("cId").equals(id)).count();
    }

    static boolean follows(Map<String, Object> follow, long userId, long followId) {
        return follow.get("userId").equals(userId) && follow.get("followId").equals(followId);
    }

    static Map<String, Object> work(Server server, long id) {
        return server.rows("work").stream().filter(w -> w.get("id").equals(id)).findFirst().orElse(null);
    }

    /** Calls an endpoint of the server stand-in as the app does, with a form. */
    static String post(Server server, String path, String form) throws Exception {
        // Writing the form makes this a POST under /xsd/, and the response body is returned as
        // UTF-8; getInputStream throws when the reply is an error status.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/xsd/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String get(Server server, String path) throws Exception {
        // The path is used as given, without the /xsd prefix, so stored upload paths can be
        // fetched.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
