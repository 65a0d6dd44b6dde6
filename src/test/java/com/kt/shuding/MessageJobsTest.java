/*
 * Drives the message centre and its lists in Robolectric. While logged out, the message icon leads
 * to login. After a purchase, the centre shows the newest system and assistant notices with unread
 * dots, and both dots are gone once each list has been opened. Likes and comments received open
 * the work they concern and, for likes, the liker's home page. Test data is made through the
 * server: a course order marked paid, and comments posted as another user with FeedJobsTest.post
 * before switching accounts.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.BuyExamActivity;
import com.kt.shuding.ui.activity.msg.CommentListActivity;
import com.kt.shuding.ui.activity.msg.HelpMsgActivity;
import com.kt.shuding.ui.activity.msg.MessageActivity;
import com.kt.shuding.ui.activity.msg.PraiseListActivity;
import com.kt.shuding.ui.activity.msg.SystemMsgActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.play.ProTiktokActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** G1–G5: the message centre, likes and comments received, system notices, course-assistant messages. */
public class MessageJobsTest extends AppTestCase {

    /**
     * The assistant message the server must produce once course 3 is bought.
     */
    private static final String BOUGHT = "您已成功购买课程《初三数学·相似三角形》，快去学习吧";

    @Test
    public void messageCentreShowsTheLatestNoticesUntilTheyAreRead() {
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.iv_message);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(STUDENT);
        // Buying course 3 is what creates the assistant message waited for below.
        buyCourse3();
        click(main, R.id.iv_message);
        Activity centre = next(main);
        assertTrue(centre instanceof MessageActivity);
        waitFor(() -> BOUGHT.equals(text(centre, R.id.tv_xiaozhushou_bottom)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_xiaozhushou_red).getVisibility());
        assertTrue(text(centre, R.id.tv_system_bottom).startsWith("欢迎来到书丁！"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_system_red).getVisibility());

        click(centre, R.id.ll_system);
        Activity system = next(centre);
        assertTrue(system instanceof SystemMsgActivity);
        RecyclerView notices = system.findViewById(R.id.recyclerView);
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals("系统消息", rowText(notices, 0, R.id.tv_title));
        // The centre's preview must equal the content of the single system notice.
        assertEquals(text(centre, R.id.tv_system_bottom), rowText(notices, 0, R.id.tv_content));

        click(centre, R.id.ll_xiaozhushou);
        Activity helper = next(centre);
        assertTrue(helper instanceof HelpMsgActivity);
        RecyclerView messages = helper.findViewById(R.id.recyclerView);
        // The purchase message must be the first of the two assistant messages.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("课程小助手", rowText(messages, 0, R.id.tv_title));
        assertEquals(BOUGHT, rowText(messages, 0, R.id.tv_content));

        // both are read now: the dots are gone when the centre shows again
        MessageActivity again = start(MessageActivity.class);
        // The reopened centre loads again, so the dots are checked only after its text is back.
        waitFor(() -> !text(again, R.id.tv_system_bottom).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.tv_system_red).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_xiaozhushou_red).getVisibility());

        click(again, R.id.ll_comment);
        Activity comments = next(again);
        assertTrue(comments instanceof CommentListActivity);
        assertEquals("评论", text(comments, R.id.tv_tool_middle));
    }

    @Test
    public void likesReceivedOpenTheWorkAndTheLiker() {
        logIn(STUDENT);
        MessageActivity centre = start(MessageActivity.class);
        click(centre, R.id.ll_praise);
        Activity likes = next(centre);
        assertTrue(likes instanceof PraiseListActivity);
        RecyclerView list = likes.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王老师", rowText(list, 0, R.id.tv_title));
        assertEquals("赞了我的评论", rowText(list, 0, R.id.tv_content));

        clickRow(list, 0);
        Intent work = shadowOf(likes).getNextStartedActivity();
        assertEquals(ProTiktokActivity.class.getName(), work.getComponent().getClassName());
        // The content extra is a serialized map, parsed back here to find the liked work.
        ExtendMap<String, Object> content = ResponseParse.stringToMap(work.getStringExtra("content"));
        assertEquals("一分钟看懂二次函数顶点式", content.getString("description"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head).performClick();
        Intent liker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), liker.getComponent().getClassName());
        assertEquals("1", liker.getStringExtra("userId"));
        assertEquals("2", liker.getStringExtra("type"));
    }

    @Test
    public void commentsReceivedListNewestFirstAndOpenTheWork() throws Exception {
        logIn(FeedJobsTest.XIAOHONG); // on 李老师's course 4, then twice on his work 4, as the app sends them
        // The credentials are form fields sent with each post below.
        String me = "userId=" + UserHelper.getUserId() + "&token=" + UserHelper.getToken();
        FeedJobsTest.post(server, "usercatalog/remark", me + "&catalogId=4&starLevel=5&message=讲得清楚");
        FeedJobsTest.post(server, "work/setRemark", me + "&workId=4&remarkLevel=1&message=第一条");
        FeedJobsTest.post(server, "work/setRemark", me + "&workId=4&remarkLevel=1&message=第二条");

        // The account that receives the three comments, checked from its own message centre.
        logIn("13800000002");
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.iv_message);
        Activity centre = next(main);
        click(centre, R.id.ll_comment);
        Activity comments = next(centre);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, comments.findViewById(R.id.ll_null).getVisibility());
        assertEquals("小红", rowText(list, 0, R.id.tv_title));
        // The newest comes first: the two work comments in reverse order, then the earlier course
        // remark.
        assertEquals(List.of("第二条", "第一条", "讲得清楚"),
                List.of(rowText(list, 0, R.id.tv_content), rowText(list, 1, R.id.tv_content), rowText(list, 2, R.id.tv_content)));

        clickRow(list, 0);
        ProTiktokActivity work = (ProTiktokActivity) next(comments);
        assertEquals("加速度到底是什么  #高一  #物理", FeedJobsTest.textIn(work.findViewById(R.id.tiktok_view), R.id.tv_title));
        waitFor(() -> FeedJobsTest.playsIn(work.findViewById(R.id.container)));
    }

    @Test
    public void noLikesOrCommentsShowTheEmptyStates() {
        // This account has received no likes and no comments.
        logIn("13800000005");
        PraiseListActivity likes = start(PraiseListActivity.class);
        waitFor(() -> likes.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("您还没有被赞", text(likes, R.id.tv_null_title));
        CommentListActivity comments = start(CommentListActivity.class);
        waitFor(() -> comments.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("你还没有收到评论", text(comments, R.id.tv_null_title));
    }

    /** Buys course 3 with Alipay (the stand-in answers unpaid) and marks the order paid as the provider would. */
    private void buyCourse3() {
        Activity buy = start(new Intent(RuntimeEnvironment.getApplication(), BuyExamActivity.class)
                .putExtra("id", "3").putExtra("userId", "1"));
        waitFor(() -> !text(buy, R.id.tv_single_price).isEmpty());
        click(buy, R.id.rl_zhifubao);
        // The last order id is taken before paying, so the wait can tell when a new order exists
        // and that order can be marked paid.
        long before = server.lastOrderId();
        click(buy, R.id.tv_pay);
        waitFor(() -> server.lastOrderId() != before);
        server.markPaid(server.lastOrderId());
    }
}
