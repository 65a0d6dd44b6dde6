/*
 * Robolectric tests that drive the My tab and the screens it opens: profile editing, home pages,
 * follow and fan lists, liked works, the teacher's own works and course management. Each test
 * signs in as STUDENT or TEACHER, or stays signed out, and relaunches MainActivity on the My tab.
 * It then clicks through screens and popups, waiting for data that loads asynchronously. It checks
 * what the screens show, the user stored in UserHelper, and row data from list adapters. Uploaded
 * pictures are made here, written to the cache directory, picked, and then fetched back from the
 * returned URL to compare byte for byte. The static helpers are shared with PublishJobsTest.
 */
package com.kt.shuding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.MyLikeProActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.activity.my.release.pro.ReleaseProActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.fragment.MyFragment;
import com.kt.shuding.ui.fragment.my.AttentionListFragment;
import com.kt.shuding.ui.fragment.my.FansListFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageStudentHomeFragment;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** P1–P7: profile, home pages, follows, likes, my works, my courses. */
public class ProfileJobsTest extends AppTestCase {

    /** The My tab's own view: the tabs share ids. */
    static View my(MainActivity main) {
        // Searching only the fragment's own view keeps lookups inside the My tab, so views with
        // the same id in other tabs are never matched.
        return fragment(main, MyFragment.class).getView();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the caller's next assertion
        // sees its effect without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or with a
        // NullPointerException if the id is absent from root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row until its popup opens (the screen ignores taps until its list has arrived). */
    static RecyclerView listOf(Activity screen, int row, int list) {
        // Each poll clicks the row again; earlier clicks that the screen ignored leave no popup,
        // and the loop ends once popup returns a BasePopupView.
        waitFor(() -> {
            click(screen, row);
            return popup(screen, View.class) instanceof BasePopupView;
        });
        // The list is looked up inside the popup rather than the activity, because the screen can
        // hold a view with the same id.
        return popup(screen, BasePopupView.class).findViewById(list);
    }

    static File file(String name, byte[] bytes) throws IOException {
        // Files.write with default options creates or truncates the file, so reusing a name
        // replaces its bytes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** A real picture, different for each seed. */
    static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        // Multiplying by 0x10101 puts the seed into the red, green and blue bytes of the top-left
        // pixel (seed 1 gives 0x010101, seed 9 gives 0x090909), while the other three pixels stay
        // black, so seeds 1 to 255 give different pictures.
        image.setRGB(0, 0, seed * 0x10101);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] fetch(String url) throws IOException {
        // Reads the whole body of the URL, and try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void myTabShowsProfileAndTeacherBlock() {
        MainActivity main = launch(R.id.rb_my);
        View my = my(main);
        // Signed out, the name slot shows the sign-in prompt and both counts are dashes.
        assertEquals("登录/注册", text(my, R.id.tv_name));
        assertEquals("关注 -- | 粉丝 --", text(my, R.id.tv_attention_fans_num));
        // Signed out, tapping likes starts LoginActivity instead of the liked list.
        tap(my, R.id.tv_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(TEACHER);
        // The tab is relaunched after logIn so that it loads the signed-in user.
        main = launch(R.id.rb_my);
        View me = my(main);
        // The name only appears after the tab's refresh has returned, so the test polls for it.
        waitFor(() -> text(me, R.id.tv_name).equals("王老师"));
        // The expected text has no space before the fan count, whereas the home page headers
        // expect "粉丝 1" with a space.
        assertEquals("关注 1 | 粉丝2", text(me, R.id.tv_attention_fans_num));
        // The teaching block is shown for the teacher account.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_teach).getVisibility());
    }

    @Test
    public void editProfile() throws Exception {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.iv_head);
        PersonInfoActivity info = (PersonInfoActivity) next(main);
        assertEquals("小明", text(info, R.id.tv_name));

        // The bytes are kept so the head URL the server stores can be compared with them at the
        // end.
        byte[] png = png(1);
        click(info, R.id.rl_head);
        pick(file("head.png", png).getPath());
        settle();

        click(info, R.id.rl_sex);
        // The first option of the sex popup is expected to give "女" on screen and sex 2 in the
        // stored user.
        popup(info, BasePopupView.class).findViewById(R.id.tv_title1).performClick();
        waitFor(() -> text(info, R.id.tv_sex).equals("女"));

        click(info, R.id.rl_birthday);
        View date = popup(info, BasePopupView.class);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(2009, 2, 7);
        date.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> text(info, R.id.tv_birthday).equals("2009-03-07"));

        click(info, R.id.tv_introduce);
        View intro = popup(info, BasePopupView.class);
        ((TextView) intro.findViewById(R.id.et_introduce)).setText("爱好数学");
        intro.findViewById(R.id.tv_submit).performClick();
        // The counter counts characters: the four-character introduction against a 500-character
        // limit gives "4/500".
        waitFor(() -> text(info, R.id.tv_introduce_num).equals("4/500"));

        click(info, R.id.rl_name);
        Activity name = next(info);
        type(name, R.id.et_content, "明明");
        click(name, R.id.tv_tool_right);
        // Waiting for the name screen to finish makes sure its save has completed before the
        // school screen opens.
        waitFor(name::isFinishing);
        click(info, R.id.rl_school);
        Activity school = next(info);
        assertEquals("修改学校", text(school, R.id.tv_tool_middle));
        type(school, R.id.et_content, "北京市第八中学");
        click(school, R.id.tv_tool_right);
        waitFor(school::isFinishing);

        click(info, R.id.rl_class);
        Activity exam = next(info);
        RecyclerView subjects = exam.findViewById(R.id.recyclerView);
        waitFor(() -> subjects.getAdapter().getItemCount() > 0);
        click(exam, R.id.tv_class_name);
        // The grade picker is started for a result, so the test starts it itself and later passes
        // its result back with receiveResult.
        Intent pickGrade = shadowOf(exam).getNextStartedActivityForResult().intent;
        Activity grades = start(pickGrade);
        RecyclerView gradeList = grades.findViewById(R.id.recyclerView);
        // The grade list holds 12 entries; row index 7 is the eighth, which the label then shows
        // as "初二".
        waitFor(() -> gradeList.getAdapter().getItemCount() == 12);
        clickRow(gradeList, 7);
        shadowOf(exam).receiveResult(pickGrade, Activity.RESULT_OK, shadowOf(grades).getResultIntent());
        assertEquals("初二  重新选择", text(exam, R.id.tv_class_name));
        // Next stays disabled after a grade change until subjects are chosen again.
        assertFalse(exam.findViewById(R.id.tv_next).isEnabled());
        // Polls until the subject list has reloaded for the new grade and row 5 can be selected.
        waitFor(() -> rows(subjects).size() > 5 && rows(subjects).get(5).getBoolean("enable"));
        // Selects rows 3, 4 and 5, three subjects, which meets the minimum that
        // profileEditsRefusedOrHeldBack shows the screen enforcing.
        for (int row = 3; row <= 5; row++) {
            clickRow(subjects, row);
        }
        click(exam, R.id.tv_next);
        waitFor(exam::isFinishing);

        main = launch(R.id.rb_my);
        View me = my(main);
        // The tab's refresh replaces what the screens stored locally ("语文,数学,英语,") with the server's user.
        waitFor(() -> !UserHelper.getT_User().getUser().getSubject().endsWith(","));
        assertEquals("明明", text(me, R.id.tv_name));
        User user = UserHelper.getT_User().getUser();
        // Sex 2 is the value stored for the first popup option picked above.
        assertEquals(2, user.getSex());
        assertEquals("2009-03-07", user.getBirthday());
        assertEquals("爱好数学", user.getIntroduce());
        assertEquals("北京市第八中学", user.getSchool());
        assertEquals("初二", user.getGradeName());
        assertEquals("语文,数学,英语", user.getSubject());
        // The head picture must come back from the server unchanged, byte for byte.
        assertArrayEquals(png, fetch(user.getHeadUrl()));
    }

    @Test
    public void homePagesOfStudentAndTeacher() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        View my = my(main);
        waitFor(() -> text(my, R.id.tv_name).equals("小明"));
        tap(my, R.id.ll_person);
        HomePageActivity own = (HomePageActivity) next(main);
        // On the user's own page the counts carry a space before each number, and the edit button
        // replaces any follow control.
        assertEquals("关注 2 | 粉丝 1", text(own, R.id.tv_attention_fans_num));
        assertEquals("编辑资料", text(own, R.id.tv_update));
        // The student block is shown and the more icon is hidden on a student's own page.
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_s).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.iv_more).getVisibility());
        // The list belongs to the student home fragment; its row 1 opens the liked works screen.
        RecyclerView rows = fragment(own, HomePageStudentHomeFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 2);
        clickRow(rows, 1);
        Activity likes = next(own);
        assertTrue(likes instanceof MyLikeProActivity);
        click(own, R.id.tv_update);
        assertTrue(next(own) instanceof PersonInfoActivity);

        // The My tab view from the earlier launch is still attached, so tapping its counts opens
        // the follow and fan lists.
        tap(my, R.id.tv_attention_fans_num);
        Activity lists = next(main);
        RecyclerView follows = fragment(lists, AttentionListFragment.class).getView().findViewById(R.id.recyclerView);
        // The student follows two users; row 1 opens the teacher's page.
        waitFor(() -> follows.getAdapter().getItemCount() == 2);
        clickRow(follows, 1);
        // The intent is kept so the same page can be opened again after unfollowing.
        Intent open = shadowOf(lists).getNextStartedActivity();
        HomePageActivity teacher = start(open);
        waitFor(() -> text(teacher, R.id.tv_name).equals("王老师"));
        // A teacher's page carries four tabs.
        assertEquals(4, ((XTabLayout) teacher.findViewById(R.id.xtablayout)).getTabCount());
        // Polls both teacher counters, which arrive after the page's own request returns.
        waitFor(() -> text(teacher, R.id.tv_t_p).equals("3") && text(teacher, R.id.tv_t_e).equals("3"));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.iv_update).getVisibility());
        assertEquals("关注 1 | 粉丝 2", text(teacher, R.id.tv_attention_fans_num));

        click(teacher, R.id.tv_more);
        Activity more = next(teacher);
        assertEquals("学校：北京市第四中学", text(more, R.id.tv_scholl));
        assertEquals("十年初中数学教学经验，擅长函数与几何。", text(more, R.id.tv_remark));

        // Option one of the follow menu unfollows; the follow button then reappears with its "关注"
        // label.
        click(teacher, R.id.iv_update);
        popup(teacher, BasePopupView.class).findViewById(R.id.tv_title1).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals("关注", text(teacher, R.id.tv_update));
        HomePageActivity again = start(open);
        // Reopening the page reloads from the server, so the teacher's fan count drops from 2 to
        // 1.
        waitFor(() -> text(again, R.id.tv_attention_fans_num).equals("关注 1 | 粉丝 1"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_update).getVisibility());
        click(again, R.id.tv_update);
        // Following again hides the button and brings back the follow menu icon.
        waitFor(() -> again.findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);
    }

    @Test
    public void followsAndFansFollowBack() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        View my = my(main);
        waitFor(() -> text(my, R.id.tv_attention_fans_num).equals("关注 1 | 粉丝2"));
        tap(my, R.id.tv_attention_fans_num);
        Activity lists = next(main);
        ((XTabLayout) lists.findViewById(R.id.xtablayout)).getTabAt(1).select();
        RecyclerView fans = fragment(lists, FansListFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> fans.getAdapter().getItemCount() == 2);
        // Row data is checked through the adapter rows rather than the drawn text.
        assertEquals("小红", rows(fans).get(0).getString("userName"));
        TextView back = row(fans, 0).findViewById(R.id.tv_gz);
        // Row 0 has not been followed back, while row 1 already has.
        assertEquals("+ 关注", back.getText().toString());
        assertEquals("已关注", ((TextView) row(fans, 1).findViewById(R.id.tv_gz)).getText().toString());
        back.performClick();
        // Following back changes row 0's button label once the request returns.
        waitFor(() -> ((TextView) row(fans, 0).findViewById(R.id.tv_gz)).getText().toString().equals("已关注"));
        clickRow(fans, 0);
        Intent page = shadowOf(lists).getNextStartedActivity();
        // The fan's home page is opened with the user id and type as string extras.
        assertEquals("4", page.getStringExtra("userId"));
        assertEquals("1", page.getStringExtra("type"));

        View again = my(launch(R.id.rb_my));
        // Following back raises the teacher's follow count from 1 to 2, and the fan count stays 2.
        waitFor(() -> text(again, R.id.tv_attention_fans_num).equals("关注 2 | 粉丝2"));
    }

    @Test
    public void likedWorks() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_like);
        Activity likes = next(main);
        RecyclerView list = likes.findViewById(R.id.recyclerView);
        // The student has exactly one liked work.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("一分钟看懂二次函数顶点式", rows(list).get(0).getString("description"));
        clickRow(list, 0);
        Intent play = shadowOf(likes).getNextStartedActivity();
        assertEquals(TiktokActivity.class.getName(), play.getComponent().getClassName());
        // The liked list passes type 2 to the player, whereas the my-works list passes 1.
        assertEquals(2, play.getIntExtra("type", 0));
    }

    @Test
    public void myWorksWithReviewBadges() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_my_pro);
        Activity works = next(main);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("相似三角形判定口诀", rows(list).get(0).getString("description"));
        // INVISIBLE keeps the badge's space in the layout; the work in row 0 shows its play icon
        // but no review badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_status_ing).getVisibility());
        clickRow(list, 2);
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("type", 0));
        // The position extra matches the tapped row index.
        assertEquals(2, play.getIntExtra("position", 0));
    }

    @Test
    public void manageMyCourses() throws Exception {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        View my = my(main);
        // The course entry sits inside the teaching block, which appears only after the teacher's
        // data loads.
        waitFor(() -> my.findViewById(R.id.ll_teach).getVisibility() == View.VISIBLE);
        tap(my, R.id.tv_my_exam_t);
        Activity courses = next(main);
        RecyclerView list = courses.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("初三数学·相似三角形", rows(list).get(0).getString("name"));

        click(courses, R.id.tv_three);
        // Option 1 of the third filter keeps all three courses but changes which course comes
        // first.
        clickRow(popup(courses, BasePopupView.class).findViewById(R.id.recyclerview), 1);
        waitFor(() -> rows(list).size() == 3 && rows(list).get(0).getString("name").equals("初三数学·二次函数精讲"));
        click(courses, R.id.tv_two);
        clickRow(popup(courses, BasePopupView.class).findViewById(R.id.recyclerview), 2);
        // Option 2 of the second filter leaves a single course and puts its label on the filter.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("下学期", text(courses, R.id.tv_two));
        // The grade filter is opened through listOf because that screen ignores taps until the
        // grade list has arrived.
        RecyclerView grades = listOf(courses, R.id.tv_one, R.id.recyclerview);
        assertEquals(4, grades.getAdapter().getItemCount());
        clickRow(grades, 1);
        // Grade row 1 matches no course, so the empty view shows.
        waitFor(() -> courses.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("初一", text(courses, R.id.tv_one));
        click(courses, R.id.tv_one);
        clickRow(popup(courses, BasePopupView.class).findViewById(R.id.recyclerview), 3);
        waitFor(() -> rows(list).size() == 1);

        // The edit popup stays referenced while its title and price popups open and close on top
        // of it.
        row(list, 0).findViewById(R.id.tv_update).performClick();
        View edit = popup(courses, BasePopupView.class);
        edit.findViewById(R.id.tv_title).performClick();
        View title = popup(courses, BasePopupView.class);
        ((TextView) title.findViewById(R.id.et_title)).setText("相似三角形综合");
        title.findViewById(R.id.tv_submit).performClick();
        edit.findViewById(R.id.tv_price).performClick();
        View price = popup(courses, BasePopupView.class);
        ((TextView) price.findViewById(R.id.et_price)).setText(".5");
        price.findViewById(R.id.tv_submit).performClick();
        edit.findViewById(R.id.iv).performClick();
        byte[] png = png(9);
        pick(file("cover.png", png).getPath());
        edit.findViewById(R.id.tv_submit).performClick();
        // Success is both the toast and the list reloading with the edited course still as its
        // only row.
        waitFor(() -> "修改成功".equals(toast()) && rows(list).size() == 1);
        ExtendMap<String, Object> course = rows(list).get(0);
        assertEquals("相似三角形综合", course.getString("name"));
        assertEquals("0.5", course.getString("price"));
        // The new cover must come back from the server unchanged.
        assertArrayEquals(png, fetch(course.getString("pic")));
    }

    @Test
    public void profileEditsRefusedOrHeldBack() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.iv_head);
        Activity info = next(main);
        click(info, R.id.rl_name);
        Activity name = next(info);
        // An empty name disables the save button.
        type(name, R.id.et_content, "");
        assertFalse(name.findViewById(R.id.tv_tool_right).isEnabled());
        // Twenty-one characters are typed, but the counter stays at 20/20, so input is capped at
        // twenty.
        type(name, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("20/20", text(name, R.id.tv_num));

        click(info, R.id.rl_class);
        Activity exam = next(info);
        RecyclerView subjects = exam.findViewById(R.id.recyclerView);
        // Row 6 starts checked from the stored profile, and the polling waits until the list
        // reflects that.
        waitFor(() -> rows(subjects).size() > 6 && rows(subjects).get(6).getBoolean("checked"));
        assertEquals("继续学习", text(exam, R.id.tv_next));
        // Unchecking row 6 drops below the minimum, which changes the label and disables next.
        clickRow(subjects, 6);
        assertEquals("至少选择3个", text(exam, R.id.tv_next));
        assertFalse(exam.findViewById(R.id.tv_next).isEnabled());
        clickRow(subjects, 0);
        // Selecting row 0 alone does not re-enable next; adding row 7 does.
        assertFalse(exam.findViewById(R.id.tv_next).isEnabled());
        clickRow(subjects, 7);
        assertTrue(exam.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void homePageBranches() {
        Intent odd = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("userId", "1").putExtra("type", "3");
        start(odd);
        // Type "3" is refused with an error toast.
        assertEquals("当前用户非法身份，请联系客服", toast());

        HomePageActivity page = start(new Intent(odd).putExtra("type", "2"));
        waitFor(() -> text(page, R.id.tv_name).equals("王老师"));
        // Type "2" loads a page even when signed out, but its follow button sends the user to
        // LoginActivity.
        assertEquals("关注", text(page, R.id.tv_update));
        click(page, R.id.tv_update);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_my_pro);
        Activity works = next(main);
        // The student has no works, so the empty view shows, and its button opens the publish
        // screen.
        waitFor(() -> works.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        click(works, R.id.tv_null_btn);
        assertEquals(ReleaseProActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        Activity likes = start(new Intent(RuntimeEnvironment.getApplication(), MyLikeProActivity.class).putExtra("userId", "2"));
        waitFor(() -> likes.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        // Another user's empty likes list uses its own empty-state title.
        assertEquals("TA还没有喜欢的作品", text(likes, R.id.tv_null_title));
    }
}
