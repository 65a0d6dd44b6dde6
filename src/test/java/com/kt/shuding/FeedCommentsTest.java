/*
 * Tests of the comment sheets on a work, driven through the app's screens against a local server
 * whose tables are read back with server.rows. Each test logs in and opens a work, either from the
 * free-class list or from a like notice in the message centre. It then acts through taps and the
 * send-comment popup, and waits on adapter counts or server rows. The reply list nested in each
 * comment row is measured and laid out by hand before its children are read, and its last child is
 * always the expand/collapse row. Screen and server helpers come from FeedJobsTest by static
 * import, and the rest come from the base class.
 */
package com.kt.shuding;

import static com.kt.shuding.FeedJobsTest.answered;
import static com.kt.shuding.FeedJobsTest.likes;
import static com.kt.shuding.FeedJobsTest.openFreeClass;
import static com.kt.shuding.FeedJobsTest.page;
import static com.kt.shuding.FeedJobsTest.playsIn;
import static com.kt.shuding.FeedJobsTest.post;
import static com.kt.shuding.FeedJobsTest.send;
import static com.kt.shuding.FeedJobsTest.tap;
import static com.kt.shuding.FeedJobsTest.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.play.ProTiktokActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.view.popup.CommentOtherPopup;
import com.kt.shuding.view.popup.CommentPopup;
import com.kt.shuding.view.popup.SendCommentPopup;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** F4 comments on a work, F8 a work opened from a like notice, with its comment sheet. */
public class FeedCommentsTest extends AppTestCase {

    @Test
    public void commentOnAWorkAndReplyToAComment() {
        logIn(STUDENT);
        // Position 3 in the newest-first free-class list is work 1, and openFreeClass returns only
        // once that page plays.
        TiktokActivity player = openFreeClass(3); // work 1: comments 1 (with a reply) and 3
        View row = page(player, 3);
        tap(row, R.id.ll_comment);
        CommentPopup sheet = popup(player, CommentPopup.class);
        RecyclerView comments = sheet.findViewById(R.id.recyclerView);
        // Comments load asynchronously, so the title is checked only after both rows have arrived.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("2 条评论", textIn(sheet, R.id.tv_title));

        tap(sheet, R.id.tv_send);
        // An empty send must not post anything, and the input keeps its default prompt as its
        // hint.
        send(player, "");
        assertEquals("请输入您的评价~", hint(player));
        send(player, "二次函数学会了");
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("3 条评论", textIn(sheet, R.id.tv_title));
        // The counter on the video row also counts replies: two top comments plus one reply plus
        // the new comment gives 4, while the sheet title counts only the three top comments.
        assertEquals("4", textIn(row, R.id.tv_comment_num));

        // Top comments are listed newest first, so after the new one, comment 1 has moved down to
        // position 2.
        clickRow(comments, 2); // comment 1, by 小明
        assertEquals("回复:小明", hint(player));
        send(player, "我也觉得");
        // Comment 1 now has two replies on the server: the one it had and the one just sent.
        waitFor(() -> remarks(1).size() == 2);
        // Three rows means two replies plus the collapse row.
        waitFor(() -> shown(comments, 2) == 3);
        assertEquals("我也觉得", textIn(replies(comments, 2).getChildAt(1), R.id.tv_content));
        assertEquals("点击收起", textIn(replies(comments, 2).getChildAt(2), R.id.tv_more));
    }

    @Test
    public void repliesExpandAndCollapseAndCommentLikesFlipBack() throws Exception {
        logIn(STUDENT);
        // Three more replies give comment 1 four replies in all.
        addReplies(1, 3);
        TiktokActivity player = openFreeClass(3);
        tap(page(player, 3), R.id.ll_comment);
        RecyclerView comments = popup(player, CommentPopup.class).findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The collapsed list starts with four items, and once expanded it shows five rows (four
        // replies plus the collapse row); collapsing again leaves one row whose label counts all
        // four.
        assertEquals(4, replies(comments, 1).getAdapter().getItemCount());
        assertEquals("展开1条回复", more(comments, 1));
        tapMore(comments, 1);
        waitFor(() -> shown(comments, 1) == 5);
        assertEquals("点击收起", more(comments, 1));
        tapMore(comments, 1);
        assertEquals(1, replies(comments, 1).getAdapter().getItemCount());
        assertEquals("展开4条回复", more(comments, 1));

        // Row 0 is comment 3 because top comments come newest first.
        View first = row(comments, 0); // comment 3, by 小红, no likes
        tap(first, R.id.ll_like_num);
        // Type 2 counts likes on comments; answered waits for the server row and then lets the
        // reply update the row.
        answered(() -> likes(server, 2, 3) == 1);
        assertEquals("1", textIn(first, R.id.tv_like_num));
        tap(first, R.id.ll_like_num);
        answered(() -> likes(server, 2, 3) == 0);
        // At zero likes the counter is hidden rather than showing 0.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_like_num).getVisibility());
    }

    @Test
    public void likeNoticeOpensTheWorkToLikeAndComment() {
        logIn(TEACHER);
        ProTiktokActivity work = openLikeNotice(); // work 1, liked by 小明 and 小红
        assertTrue(playsIn(work.findViewById(R.id.container)));
        // On this screen the sheet opens by itself, so the test only looks it up.
        CommentOtherPopup sheet = popup(work, CommentOtherPopup.class); // opened by itself
        waitFor(() -> "2 条评论".equals(textIn(sheet, R.id.tv_title)));
        tap(sheet, R.id.iv_close);

        click(work, R.id.ll_like);
        // Work 1 already has two likes, so the teacher's like makes three and the second click
        // takes it back to two.
        answered(() -> likes(server, 1, 1) == 3);
        assertEquals("3", text(work, R.id.tv_like_num));
        click(work, R.id.ll_like);
        answered(() -> likes(server, 1, 1) == 2);
        assertEquals("2", text(work, R.id.tv_like_num));

        click(work, R.id.tv_send);
        send(work, "谢谢大家");
        waitFor(() -> "4".equals(text(work, R.id.tv_comment_num)));
        assertEquals("发送成功", toast());
        // remarks(0) holds the top-level comments of work 1, and the newest of them carries the
        // sent text.
        assertEquals("谢谢大家", remarks(0).get(remarks(0).size() - 1).get("message"));
    }

    @Test
    public void noticeSheetRepliesToTheTappedCommentAndExpandsReplies() throws Exception {
        logIn(STUDENT);
        // The replies are posted as the student first, so the teacher's sheet shows comment 1 with
        // four replies.
        addReplies(1, 3);
        logIn(TEACHER);
        ProTiktokActivity work = openLikeNotice();
        CommentOtherPopup sheet = popup(work, CommentOtherPopup.class);
        RecyclerView comments = sheet.findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("展开1条回复", more(comments, 1));
        tapMore(comments, 1);
        waitFor(() -> shown(comments, 1) == 5);
        assertEquals("点击收起", more(comments, 1));
        tapMore(comments, 1);
        assertEquals("展开1条回复", more(comments, 1));

        // Tapping the row picks the reply target, so the send button then opens an input addressed
        // to that comment's author.
        clickRow(comments, 0); // comment 3, by 小红
        tap(sheet, R.id.tv_send);
        assertEquals("回复:小红", hint(work));
        send(work, "欢迎提问");
        waitFor(() -> remarks(3).size() == 1);
        waitFor(() -> shown(comments, 0) == 2);
        // Seven is two top comments, the original reply, three added replies and the new reply.
        assertEquals("7", text(work, R.id.tv_comment_num));
        assertEquals("点击收起", more(comments, 0));
        tapMore(comments, 0);
        assertEquals(2, replies(comments, 0).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** [My] message centre → 赞 → the newest like notice. */
    private static ProTiktokActivity openLikeNotice() {
        // The path goes from the My tab to the message centre, then the likes list, then a notice,
        // and each screen is reached through next.
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.iv_message);
        Activity messages = next(main);
        click(messages, R.id.ll_praise);
        Activity praises = next(messages);
        RecyclerView list = praises.findViewById(R.id.recyclerView);
        // The likes list must hold two notices before row 0, the newest, is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        return (ProTiktokActivity) next(praises);
    }

    /** Replies to a comment on work 1, sent by the signed-in user as the app sends them. */
    private void addReplies(int commentId, int count) throws Exception {
        // Each reply goes straight to the setRemark endpoint with the current user's id and token;
        // remarkLevel 2 with superiorRemarkId files it under that comment, and messages are
        // numbered from 1.
        for (int i = 1; i <= count; i++) {
            post(server, "work/setRemark", "userId=" + UserHelper.getUserId() + "&token=" + UserHelper.getToken()
                    + "&remarkLevel=2&superiorRemarkId=" + commentId + "&workId=1&message=补充" + i);
        }
    }

    /** Comments the server keeps under a top comment (0: the top comments of work 1). */
    private List<Map<String, Object>> remarks(long superior) {
        // Row values are compared as Long, so workId is checked against 1L and superior is boxed
        // to Long; comparing against an Integer would never be equal.
        return server.rows("workRemark").stream().filter(c -> c.get("workId").equals(1L)
                && c.get("superiorRemarkId").equals(superior)).collect(java.util.stream.Collectors.toList());
    }

    private static String hint(Activity screen) {
        // The hint of the send popup's input shows whom the text will reply to.
        return ((EditText) popup(screen, SendCommentPopup.class).findViewById(R.id.et_comment)).getHint().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The list is laid out at 1080 wide and up to 10000 high so that its rows are bound as
        // children and getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The replies under a comment, the last row being 展开/收起. */
    private static RecyclerView replies(RecyclerView comments, int position) {
        return laidOut(row(comments, position).findViewById(R.id.recyclerView));
    }

    /** Rows under a comment, or -1 while the comment list is being reloaded or it has none. */
    private static int shown(RecyclerView comments, int position) {
        // While the comment list reloads, the holder or its nested list may be missing, so the
        // method returns -1, which matches no wait condition and keeps waitFor polling.
        RecyclerView.ViewHolder holder = laidOut(comments).findViewHolderForAdapterPosition(position);
        RecyclerView replies = holder == null ? null : holder.itemView.findViewById(R.id.recyclerView);
        return replies == null || replies.getAdapter() == null ? -1 : laidOut(replies).getAdapter().getItemCount();
    }

    private static String more(RecyclerView comments, int position) {
        RecyclerView replies = replies(comments, position);
        // The last laid-out child of the reply list is the expand/collapse row.
        return textIn(replies.getChildAt(replies.getChildCount() - 1), R.id.tv_more);
    }

    private static void tapMore(RecyclerView comments, int position) {
        RecyclerView replies = replies(comments, position);
        tap(replies.getChildAt(replies.getChildCount() - 1), R.id.ll_more);
    }
}
