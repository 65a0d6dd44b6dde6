/*
 * Drives the community tab of the main screen against the test server: each test logs in or stays
 * a guest, opens the tab, waits for the lists that load asynchronously, then clicks through posts,
 * comments, the activity strip and the screens they start. Screens started by a click are taken
 * from the shadow's next started intent. Results are handed back by hand with receiveResult, since
 * these shadowed screens don't pass them back on their own. The helpers at the end reach into the
 * tab's views. In these lists row() counts adapter positions, with a header at 0, while rows() and
 * item() count data items, so item 0 sits at row 1.
 */
package com.kt.shuding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.community.ActivityApplyActivity;
import com.kt.shuding.ui.activity.community.ActivityApplyListActivity;
import com.kt.shuding.ui.activity.community.ActivityDetailActivity;
import com.kt.shuding.ui.activity.community.AddContentActivity;
import com.kt.shuding.ui.activity.community.CommunityDetailActivity;
import com.kt.shuding.ui.activity.community.MyActivityListActivity;
import com.kt.shuding.ui.fragment.MiddleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** M1–M6: community posts, their comments, activities and registering for them. */
public class CommunityJobsTest extends AppTestCase {

    /**
     * Logged in where the free activity's registrant count has to go from 1 to 2 and where a fresh
     * comment must be by someone other than the post's author.
     */
    private static final String PUPIL = "13800000004"; // 小红: registered for no activity

    // ---------------------------------------------------------------- jobs

    @Test
    public void browsePostsWithActivityStrip() {
        // No logIn here, so the tab is seen as a guest, which is why no delete mark shows below.
        MainActivity main = launch(R.id.rb_middle);
        RecyclerView posts = posts(main);
        // Posts and the header's activity strip load separately, so both are awaited before
        // anything is read.
        waitFor(() -> rows(posts).size() == 2 && rows(strip(main)).size() == 2);
        assertEquals("社区", ((TextView) tab(main).findViewById(R.id.tv_tool_middle)).getText().toString());
        // newest first; the seeded post 2 is tagged with activity 1, post 1 previews its two comments
        View first = row(posts, 1);
        // Row 1 is the newest post because row 0 is the list's header, which holds the strip.
        assertEquals("王老师", text(first, R.id.tv_name));
        assertEquals("#初三数学周末答疑会#", text(first, R.id.tv_activity));
        View second = row(posts, 2);
        assertEquals("小明：好的，明天继续！", text(second, R.id.tv_comment_one));
        assertEquals("小红：一起加油！", text(second, R.id.tv_comment_two));
        // A guest owns no post, so even this one has its delete mark hidden.
        assertEquals(View.GONE, second.findViewById(R.id.tv_remark).getVisibility());

        // The strip's rows start at 0: unlike the post list, it has no header of its own.
        assertEquals("中考冲刺训练营", text(row(strip(main), 0), R.id.tv_name));
        assertEquals("初三数学周末答疑会", text(row(strip(main), 1), R.id.tv_name));
        // the tag opens its activity
        first.findViewById(R.id.tv_activity).performClick();
        // The detail fills its title only after its own request answers, hence the wait rather
        // than an assert.
        Activity detail = next(main);
        assertTrue(detail instanceof ActivityDetailActivity);
        waitFor(() -> text(detail, R.id.tv_title).equals("初三数学周末答疑会"));
    }

    @Test
    public void publishPostWithPicturesAndActivity() throws Exception {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(posts(main)).size() == 2);
        tab(main).findViewById(R.id.iv_fabu).performClick();
        // The intent is kept so that the editor's result can later be returned to main for this
        // very request.
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        AddContentActivity add = start(addIntent);

        type(add, R.id.et_content, "错题本整理完了");
        File[] files = {picture("a.png", "first"), picture("b.jpg", "second")};
        click(add, R.id.iv_add);
        // Both paths go to the chooser that the add button opened; the grid then holds three
        // children for the two pictures picked.
        pick(files[0].getPath(), files[1].getPath());
        assertEquals(3, ((ViewGroup) add.findViewById(R.id.gl_pic)).getChildCount());

        // the activity picker lists the activities I registered for (小明: activity 1)
        click(add, R.id.rl_activity);
        // The picker is started by hand from the intent the editor asked for, so its result can be
        // routed back below.
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        MyActivityListActivity picker = start(pickIntent);
        assertEquals("添加活动", text(picker, R.id.tv_tool_middle));
        RecyclerView mine = picker.findViewById(R.id.recyclerView);
        waitFor(() -> rows(mine).size() == 1);
        // Choosing the only row finishes the picker with that activity as its result.
        clickRow(mine, 0);
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are delivered to the editor, which then shows
        // the chosen activity's name.
        shadowOf(add).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("初三数学周末答疑会", text(add, R.id.tv_activity));

        // The toolbar's right button publishes: the pictures go up first, then the post, and the
        // editor finishes.
        click(add, R.id.tv_tool_right);
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        // Main gets the editor's result code with no intent; the wait for three rows below relies
        // on the tab reloading after it.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);

        RecyclerView posts = posts(main);
        waitFor(() -> rows(posts).size() == 3);
        View first = row(posts, 1);
        assertEquals("错题本整理完了", text(first, R.id.tv_content));
        assertEquals("小明", text(first, R.id.tv_name));
        assertEquals("#初三数学周末答疑会#", text(first, R.id.tv_activity));
        // The new post is the logged-in student's own, so its delete mark shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_remark).getVisibility());
        // the post carries the addresses of the two uploads, which the server hands back as sent
        String[] urls = item(posts, 0).getString("pictures").split(",");
        assertEquals(2, urls.length);
        // Order matters: URL i must serve exactly the bytes written to file i, fetched again from
        // the local server.
        for (int i = 0; i < urls.length; i++) {
            assertTrue(urls[i], urls[i].startsWith("http://127.0.0.1:" + server.port() + "/oss/"));
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(Files.readAllBytes(files[i].toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void readPostThenCommentAndReply() {
        logIn(PUPIL);
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(posts(main)).size() == 2);
        // Row 2 is the older post, the one with a comment under it.
        clickRow(posts(main), 2);
        CommunityDetailActivity detail = (CommunityDetailActivity) next(main);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // Row 0 of the detail list is the post itself, holding the comment count; rows() counts
        // only the one comment.
        waitFor(() -> rows(comments).size() == 1);
        assertEquals("今天学完了二次函数，打卡！", text(row(comments, 0), R.id.tv_content));
        assertEquals("评论(1)", text(row(comments, 0), R.id.tv_num));
        assertEquals("一起加油！", text(row(comments, 1), R.id.tv_content));
        assertEquals("好的，明天继续！", text(child(comments, 1, 0), R.id.tv_content));
        // the post's author is marked in the replies
        assertEquals(View.VISIBLE, child(comments, 1, 0).findViewById(R.id.tv_author).getVisibility());

        // The send button opens the comment popup; the empty hint skips the hint check, as this
        // comment answers the post itself.
        click(detail, R.id.tv_send);
        send(detail, "", "讲得很清楚");
        waitFor(() -> rows(comments).size() == 2);
        assertEquals("发布成功", toast());
        assertEquals("评论(2)", text(row(comments, 0), R.id.tv_num));
        assertEquals("讲得很清楚", text(row(comments, 1), R.id.tv_content));
        assertEquals("小红", text(row(comments, 1), R.id.tv_name));

        // Clicking a comment row makes the popup a reply to that comment's author, which the hint
        // shows.
        clickRow(comments, 1);
        send(detail, "回复:小红", "谢谢");
        // A reply adds no top-level row, so the wait is on the comment's reply count reaching 1
        // instead.
        waitFor(() -> rows(comments).size() == 2 && item(comments, 0).getInt("cmmtCount") == 1);
        assertEquals("谢谢", text(child(comments, 1, 0), R.id.tv_content));
    }

    @Test
    public void deleteOwnPostFromListAndFromDetail() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_middle);
        RecyclerView posts = posts(main);
        waitFor(() -> rows(posts).size() == 2);
        // For the student the teacher's newer post has no delete mark; the student's own post at
        // row 2 has one.
        assertEquals(View.GONE, row(posts, 1).findViewById(R.id.tv_remark).getVisibility());
        row(posts, 2).findViewById(R.id.tv_remark).performClick();
        // tv_confirm belongs to the confirmation dialog the mark opened, found through main's
        // window.
        click(main, R.id.tv_confirm);
        waitFor(() -> rows(posts).size() == 1);
        assertEquals("删除成功", toast());
        assertEquals("王老师", text(row(posts, 1), R.id.tv_name));

        // A fresh main screen after logging in again shows the remaining post as the teacher sees
        // it.
        logIn(TEACHER);
        MainActivity again = launch(R.id.rb_middle);
        waitFor(() -> rows(posts(again)).size() == 1);
        clickRow(posts(again), 1);
        Intent open = shadowOf(again).getNextStartedActivity();
        CommunityDetailActivity detail = start(open);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // Row 0 is the post; its count reads 评论(0) once the detail has loaded.
        waitFor(() -> text(row(comments, 0), R.id.tv_num).equals("评论(0)"));
        row(comments, 0).findViewById(R.id.tv_remark).performClick();
        click(detail, R.id.tv_confirm);
        // Deleting from the detail finishes it with RESULT_OK, which is handed to main; with no
        // post left, the tab shows its empty view.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(again).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> tab(again).findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("找不到内容", ((TextView) tab(again).findViewById(R.id.tv_null_title)).getText().toString());
    }

    @Test
    public void activityAndItsRegistrants() {
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(strip(main)).size() == 2);
        // Strip row 1 is the free activity, with one registrant.
        clickRow(strip(main), 1);
        Activity detail = next(main);
        // The count and the rest of the info arrive in separate answers, so both are awaited.
        waitFor(() -> text(detail, R.id.tv_num).equals("已报名1人") && infoShown(detail));
        assertEquals("初三数学周末答疑会", text(detail, R.id.tv_title));
        assertEquals("¥0", text(detail, R.id.tv_price));
        assertEquals("书丁教育", text(detail, R.id.tv_zhuban));
        assertEquals("已报名（1）", text(detail, R.id.tv_baoming_num));
        assertEquals("马上报名", text(detail, R.id.tv_submit));
        // The detail previews its registrants; the more link opens the full list.
        assertEquals(1, rows(detail.findViewById(R.id.recyclerView)).size());

        click(detail, R.id.tv_baoming_more);
        Activity all = next(detail);
        assertTrue(all instanceof ActivityApplyListActivity);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("小明", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void registerForFreeActivity() {
        logIn(PUPIL);
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(strip(main)).size() == 2);
        clickRow(strip(main), 1);
        // open() keeps the controller so that the detail can be paused and resumed later to ask
        // again.
        ActivityController<ActivityDetailActivity> detail = open(main, ActivityDetailActivity.class);
        waitFor(() -> text(detail.get(), R.id.tv_num).equals("已报名1人") && infoShown(detail.get()));

        click(detail.get(), R.id.tv_submit);
        // The form comes prefilled with the logged-in pupil's name and phone.
        ActivityApplyActivity form = (ActivityApplyActivity) next(detail.get());
        assertEquals("小红", text(form, R.id.et_name));
        assertEquals(PUPIL, text(form, R.id.tv_phone));
        assertEquals("¥ 0", text(form, R.id.tv_price));
        type(form, R.id.et_school, "实验中学");
        click(form, R.id.tv_submit);
        // a free activity is registered by the server at once; the WeChat pay step that follows changes nothing
        waitFor(() -> server.lastOrderId() != 0);

        // Cycling pause and resume makes the detail reload: the count goes from 1 to 2 and the
        // button turns disabled.
        detail.pause().resume();
        waitFor(() -> text(detail.get(), R.id.tv_num).equals("已报名2人") && infoShown(detail.get()));
        assertEquals("已报名", text(detail.get(), R.id.tv_submit));
        assertFalse(detail.get().findViewById(R.id.tv_submit).isEnabled());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void guestsAreSentToLogin() {
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(posts(main)).size() == 2 && rows(strip(main)).size() == 2);
        // Without a login no delete mark shows, even on a post that has comments.
        assertEquals(View.GONE, row(posts(main), 2).findViewById(R.id.tv_remark).getVisibility());
        tab(main).findViewById(R.id.iv_fabu).performClick();
        // Publishing as a guest starts the login screen instead of the editor.
        assertEquals(LoginActivity.class, nextClass(main));

        clickRow(posts(main), 1);
        Activity detail = next(main);
        waitFor(() -> text(row(detail.findViewById(R.id.recyclerView), 0), R.id.tv_num).equals("评论(0)"));
        // Sending a comment as a guest also leads to the login screen.
        click(detail, R.id.tv_send);
        assertEquals(LoginActivity.class, nextClass(detail));

        clickRow(strip(main), 0);
        Activity activity = next(main);
        waitFor(() -> text(activity, R.id.tv_title).equals("中考冲刺训练营"));
        click(activity, R.id.tv_submit);
        assertEquals(LoginActivity.class, nextClass(activity));
    }

    @Test
    public void postNeedsText() {
        logIn(STUDENT);
        AddContentActivity add = start(AddContentActivity.class);
        // Text made only of spaces counts as no text.
        type(add, R.id.et_content, "   ");
        click(add, R.id.tv_tool_right);
        assertEquals("请输入内容", toast());
        // settle lets pending work run, so the check that the editor is still open comes after
        // anything the click queued.
        settle();
        assertFalse(add.isFinishing());
    }

    @Test
    public void repliesExpandPageByPageAndCollapse() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(posts(main)).size() == 2);
        clickRow(posts(main), 2);
        CommunityDetailActivity detail = (CommunityDetailActivity) next(main);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> rows(comments).size() == 1);
        String[] replies = {"一", "二", "三"};
        // Each round replies to the one comment, whose reply count starts at 1, so after round i
        // it is i + 2, ending at 4.
        for (int i = 0; i < replies.length; i++) {
            clickRow(comments, 1);
            send(detail, "回复:小红", replies[i]);
            int count = i + 2;
            waitFor(() -> rows(comments).size() == 1 && item(comments, 0).getInt("cmmtCount") == count);
        }
        // three replies come with the comment, the footer offers the rest
        assertEquals(3, shown(comments));
        // Of the 4 replies, 3 come with the comment and the footer at index 3 offers the 1 left.
        assertEquals("展开1条回复", text(child(comments, 1, 3), R.id.tv_more));
        child(comments, 1, 3).findViewById(R.id.ll_more).performClick();
        // Expanding shows all 4, the last, 三, at index 3, with the collapse footer moved to index
        // 4.
        waitFor(() -> shown(comments) == 4);
        assertEquals("三", text(child(comments, 1, 3), R.id.tv_content));
        assertEquals("点击收起", text(child(comments, 1, 4), R.id.tv_more));
        child(comments, 1, 4).findViewById(R.id.ll_more).performClick();
        // Collapsing hides every reply, leaving only the footer at index 0, now offering all 4.
        assertEquals(0, shown(comments));
        assertEquals("展开4条回复", text(child(comments, 1, 0), R.id.tv_more));
    }

    @Test
    public void paidActivityStaysUnregisteredUntilPaid() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_middle);
        waitFor(() -> rows(strip(main)).size() == 2);
        // Strip row 0 is the priced activity.
        clickRow(strip(main), 0);
        ActivityController<ActivityDetailActivity> detail = open(main, ActivityDetailActivity.class);
        waitFor(() -> text(detail.get(), R.id.tv_price).equals("¥99"));
        click(detail.get(), R.id.tv_submit);
        ActivityApplyActivity form = (ActivityApplyActivity) next(detail.get());
        click(form, R.id.tv_submit);
        // With the school left empty, submitting is refused with a toast.
        assertEquals("就读学校不能为空", toast());

        type(form, R.id.et_school, "北京市第四中学");
        click(form, R.id.tv_submit);
        // With a school filled in, the submit creates an order on the server.
        waitFor(() -> server.lastOrderId() != 0);
        // Choosing the other payment option checks its box; paying with it is cancelled and the
        // form stays open.
        click(form, R.id.rl_zhifubao);
        assertTrue(((CheckBox) form.findViewById(R.id.cb_zfb)).isChecked());
        click(form, R.id.tv_submit);
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(form.isFinishing());

        // An unpaid order registers no one: after reloading, the count stays at 0 and the button
        // still offers registration.
        detail.pause().resume();
        settle();
        assertEquals("已报名0人", text(detail.get(), R.id.tv_num));
        assertEquals("马上报名", text(detail.get(), R.id.tv_submit));

        // Marking the last order paid on the server, then reloading, shows the registration.
        server.markPaid(server.lastOrderId());
        detail.pause().resume();
        // the count comes in another answer, with the registrant's row
        waitFor(() -> text(detail.get(), R.id.tv_submit).equals("已报名")
                && rows(detail.get().findViewById(R.id.recyclerView)).size() == 1);
        assertEquals("已报名1人", text(detail.get(), R.id.tv_num));
    }

    // ---------------------------------------------------------------- helpers

    private static View tab(MainActivity main) {
        // Root view of the tab's fragment; the list helpers below all start from it.
        return fragment(main, MiddleFragment.class).getView();
    }

    private static RecyclerView posts(MainActivity main) {
        return tab(main).findViewById(R.id.recyclerView);
    }

    /** The activity strip in the list's header. */
    private static RecyclerView strip(MainActivity main) {
        // The adapter is cast to reach its header layout, which holds a list of its own with the
        // activities.
        return ((View) ((BaseQuickAdapter<?, ?>) posts(main).getAdapter()).getHeaderLayout()).findViewById(R.id.recyclerView);
    }

    private static ExtendMap<String, Object> item(RecyclerView list, int index) {
        // Counts data items, so index 0 is the item at row 1, below the header.
        return rows(list).get(index);
    }

    /** Row index of the nested reply list of the comment at position. */
    private static View child(RecyclerView comments, int position, int index) {
        // position is a row of the comments list; index is a position in that row's nested reply
        // adapter, footer included.
        RecyclerView nested = row(comments, position).findViewById(R.id.recyclerView);
        return nested.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Replies shown under the first comment (its list ends in the expand/collapse footer). */
    private static int shown(RecyclerView comments) {
        RecyclerView nested = row(comments, 1).findViewById(R.id.recyclerView);
        // Minus one for the expand or collapse footer, always the last item.
        return nested.getAdapter().getItemCount() - 1;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Class<?> nextClass(Activity from) {
        try {
            // The component of the next started intent names the class; a class that can't be
            // loaded fails the test as an AssertionError.
            return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the activity detail's info has come (its request's dialog is gone): the count comes in another answer. */
    private static boolean infoShown(Activity detail) {
        // Every screen passed in must extend BaseActivity for this cast.
        return ((BaseActivity) detail).getLoadingPopup().isDismiss();
    }

    /** Starts the screen that from opened last and keeps its controller, to take it through pause and resume. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // opened() supplies the intent that from started last for screen; setup() then takes the
        // new screen through create to resume.
        return Robolectric.buildActivity(screen, opened(from, screen)).setup();
    }

    /** Types into the comment popup, checks its hint and submits it as the keyboard's search key does. */
    private static void send(Activity detail, String hint, String text) {
        EditText input = detail.findViewById(R.id.et_comment);
        // An empty hint skips the check, as for a comment on the post itself.
        if (!hint.isEmpty()) {
            assertEquals(hint, input.getHint().toString());
        }
        input.setText(text);
        // The popup submits on the editor action, not on a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A picture file on the device. */
    private static File picture(String name, String content) throws Exception {
        // The file goes into the app's cache dir; Files.write truncates an existing file of the
        // same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }
}
