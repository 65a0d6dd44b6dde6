/*
 * Robolectric tests for teacher certification and for publishing short videos, courses and course
 * periods. Child screens started for a result are opened by hand through forResult, and their
 * results are passed back through giveBack. That is how the certification form and the course
 * picker collect their parts. Picked videos are random bytes whose width, height, bitrate and
 * duration come from ShadowMediaMetadataRetriever. Besides checking the screens, some tests read
 * the signed-in user's data straight from the test server through ask, and fetch uploaded files to
 * compare bytes. The last two tests check the toasts each form shows when parts are missing.
 */
package com.kt.shuding;

import static com.kt.shuding.ProfileJobsTest.fetch;
import static com.kt.shuding.ProfileJobsTest.file;
import static com.kt.shuding.ProfileJobsTest.listOf;
import static com.kt.shuding.ProfileJobsTest.my;
import static com.kt.shuding.ProfileJobsTest.png;
import static com.kt.shuding.ProfileJobsTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.my.approve.ApproveExamActivity;
import com.kt.shuding.ui.activity.my.approve.ApproveFinishActivity;
import com.kt.shuding.ui.activity.my.approve.ApproveMainActivity;
import com.kt.shuding.ui.activity.my.approve.ShowApproveInfoActivity;
import com.kt.shuding.ui.activity.my.release.exam.ReleaseExamFirstActivity;
import com.kt.shuding.ui.activity.my.release.exam.UploadExamActivity;
import com.kt.shuding.ui.activity.my.release.pro.ReleaseProActivity;
import com.kt.shuding.ui.activity.play.PreviewTiktokActivity;
import com.kt.shuding.ui.fragment.exam.SelectExamFragment;
import com.lxj.xpopup.core.BasePopupView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

/** P17, R1–R4: teacher certification and publishing works, courses and periods. */
public class PublishJobsTest extends AppTestCase {

    /** A picked video file with the metadata a real one carries. */
    private static File video(String name) throws Exception {
        // A fixed Random seed gives the same 3000 bytes on every run.
        byte[] bytes = new byte[3000];
        new Random(7).nextBytes(bytes);
        File f = file(name, bytes);
        // The shadow retriever answers for this exact path, so the app sees a 720×1280 video with
        // a 2000000 bitrate.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        // A duration of 15000 ms is what uploadPeriodToMyCourse later expects as the period's
        // totalTimes.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        return f;
    }

    /** Starts the screen that the given one has just started for a result. */
    private static Activity forResult(Activity from) {
        // peek leaves the intent queued, and the child started here keeps it as getIntent, which
        // giveBack then uses as the request intent.
        return start(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the result of the finished screen back to the one that started it. */
    private static void giveBack(Activity from, Activity child) {
        waitFor(child::isFinishing);
        // The child's own intent identifies the request, and its result code and data are
        // delivered to the parent as if the child had returned.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What the server answers the signed-in user on the endpoint (path after /xsd/). */
    private String ask(String path, String form) throws Exception {
        // The form is posted to the running test server; the signed-in user's id and token are
        // appended, so an empty form starts with "&".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/xsd/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&userId=" + UserHelper.getUserId() + "&token=" + UserHelper.getToken()).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Returns the response's "data" object as text; a body without it makes JSONObject
            // throw.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").toString();
        }
    }

    /** Waits until the picked video is compressed: only then does tapping it open the preview. */
    private static Intent compressed(Activity release) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            click(release, R.id.iv);
            started[0] = shadowOf(release).getNextStartedActivity();
            // Each poll taps the picture again and consumes the started intent; anything other
            // than the preview means compression is still running.
            return started[0] != null && started[0].getComponent().getClassName().equals(PreviewTiktokActivity.class.getName());
        });
        return started[0];
    }

    private static void inPopup(Activity screen, int id) {
        popup(screen, BasePopupView.class).findViewById(id).performClick();
        // Runs the work the popup click posted before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyForTeacherCertification() throws Exception {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.rl_teacher_in);
        Activity approve = next(main);
        // A student who has never applied sees the unverified status.
        assertEquals("未认证", text(approve, R.id.tv_status));
        click(approve, R.id.rl_approve);
        Activity form = next(approve);

        click(form, R.id.rl_name);
        Activity idCard = forResult(form);
        byte[] front = png(1);
        click(idCard, R.id.rl_idcard_front);
        pick(file("front.jpg", front).getPath());
        click(idCard, R.id.rl_idcard_reverse);
        pick(file("back.jpg", png(2)).getPath());
        click(idCard, R.id.tv_submit);
        giveBack(form, idCard);
        // The real-name row reads "已上传" once both ID card pictures are submitted.
        assertEquals("已上传", text(form, R.id.tv_name));

        click(form, R.id.rl_teach);
        Activity teacher = forResult(form);
        // A 17-digit certificate number is accepted, whereas certificationFormRefusesMissingParts
        // shows a 10-digit one being refused.
        type(teacher, R.id.et_teacher_num, "20110000000000333");
        click(teacher, R.id.rl_teacher_cer);
        pick(file("cert.png", png(3)).getPath());
        click(teacher, R.id.tv_submit);
        giveBack(form, teacher);

        click(form, R.id.rl_class);
        Activity sections = forResult(form);
        RecyclerView sectionList = sections.findViewById(R.id.recyclerView);
        waitFor(() -> sectionList.getAdapter().getItemCount() == 3);
        // Row 1 of the three sections is "初中".
        clickRow(sectionList, 1);
        giveBack(form, sections);
        assertEquals("初中", text(form, R.id.tv_class));

        click(form, R.id.rl_exam);
        Activity subjects = forResult(form);
        RecyclerView subjectList = subjects.findViewById(R.id.recyclerView);
        // Polls until the subject list has loaded and row 5 can be selected.
        waitFor(() -> rows(subjectList).size() > 5 && rows(subjectList).get(5).getBoolean("enable"));
        clickRow(subjectList, 7);
        click(subjects, R.id.tv_next);
        giveBack(form, subjects);
        // Row 7 is the subject that the form then shows as "化学".
        assertEquals("化学", text(form, R.id.tv_exam));

        click(form, R.id.rl_remark_pic);
        Activity pics = forResult(form);
        click(pics, R.id.rl_image_pic);
        pick(file("me.png", png(4)).getPath());
        click(pics, R.id.rl_propaganda_pic);
        pick(file("poster.png", png(5)).getPath());
        click(pics, R.id.tv_submit);
        giveBack(form, pics);

        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);
        assertTrue(next(form) instanceof ApproveFinishActivity);

        // The stored application is read from the server to check the certificate number, the
        // subject id and the uploaded front picture.
        JSONObject acci = new JSONObject(ask("user/getAcci", "")).getJSONObject("acci");
        assertEquals("20110000000000333", acci.getString("idCard"));
        assertEquals("huaxue", acci.getString("subjectId"));
        assertArrayEquals(front, fetch(acci.getString("frontUrl")));
        // After submitting, the user's verify flag is 1, and the entry screen shows the pending
        // status.
        assertEquals(1, new JSONObject(ask("user/userInfo", "")).getJSONObject("user").getInt("verify"));
        View me = my(launch(R.id.rb_my));
        tap(me, R.id.rl_teacher_in);
        // The view's context is the relaunched MainActivity, which started the certification
        // screen.
        Activity pending = next((Activity) me.getContext());
        assertEquals("待审核", text(pending, R.id.tv_status));
        click(pending, R.id.rl_approve);
        // While an application is pending, the form is not reopened; a toast is shown instead.
        assertEquals("正在审核中...", toast());
    }

    @Test
    public void approvedTeacherSeesCertification() {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.rl_teacher_in);
        Activity approve = next(main);
        assertEquals("认证通过", text(approve, R.id.tv_status));
        click(approve, R.id.rl_approve);
        Activity info = next(approve);
        assertTrue(info instanceof ShowApproveInfoActivity);
        // The certification details arrive asynchronously, so the section label is polled.
        waitFor(() -> text(info, R.id.tv_class).equals("初中"));
        assertEquals("数学", text(info, R.id.tv_exam));
    }

    @Test
    public void chooseWhatToPublish() {
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_release);
        // Signed out, the publish button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(TEACHER);
        main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_release);
        // The publish popup offers a work, which opens ReleaseProActivity, or a course, which
        // opens ReleaseExamFirstActivity.
        inPopup(main, R.id.tv_zp);
        assertTrue(next(main) instanceof ReleaseProActivity);
        // Each choice needs a fresh tap, because picking an option closes the popup.
        tap(my(main), R.id.tv_release);
        inPopup(main, R.id.tv_kc);
        assertTrue(next(main) instanceof ReleaseExamFirstActivity);
    }

    @Test
    public void publishShortVideo() throws Exception {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_release);
        inPopup(main, R.id.tv_zp);
        Activity release = next(main);
        File clip = video("clip.mp4");
        pick(clip.getPath());
        Intent preview = compressed(release);
        // The compressed copy is written next to the source with "-ys" added to its name.
        File compressed = new File(clip.getParent(), "clip-ys.mp4");
        assertEquals(compressed.getPath(), preview.getStringExtra("filePath"));
        // The compressed copy is expected to have the same length as the picked clip.
        assertEquals(clip.length(), compressed.length());
        // The player is only created, not resumed, and its result is delivered to the publish
        // screen by hand.
        Activity player = Robolectric.buildActivity(PreviewTiktokActivity.class, preview).create().get();
        // its endless loading bar would keep the test clock's frames running
        player.findViewById(R.id.v_load).clearAnimation();
        click(player, R.id.iv_del);
        shadowOf(release).receiveResult(preview, shadowOf(player).getResultCode(), null);
        // Deleting in the preview clears the chosen video, which hides the play icon.
        assertEquals(View.GONE, release.findViewById(R.id.iv_play).getVisibility());
        click(release, R.id.iv);
        pick(clip.getPath());
        // The same clip is picked again, and the test waits for it to be compressed before filling
        // in the rest.
        compressed(release);

        RecyclerView grades = listOf(release, R.id.rl_class, R.id.recyclerview);
        // Three grades are offered; row 2 is "初三".
        assertEquals(3, grades.getAdapter().getItemCount());
        clickRow(grades, 2);
        inPopup(release, R.id.tv_submit);
        assertEquals("初三", text(release, R.id.tv_class));
        // Row 1 of the chapter list is "圆".
        clickRow(listOf(release, R.id.rl_exam, R.id.recyclerview), 1);
        inPopup(release, R.id.tv_submit);
        assertEquals("圆", text(release, R.id.tv_exam));
        click(release, R.id.rl_difficulty);
        // The second difficulty option is stored as difficulty 2.
        inPopup(release, R.id.tv_title2);
        type(release, R.id.et_content, "圆的切线怎么判定");
        click(release, R.id.tv_submit);
        waitFor(release::isFinishing);
        assertEquals("作品发布成功", toast());

        tap(my(main), R.id.tv_my_pro);
        Activity works = next(main);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        ExtendMap<String, Object> work = rows(list).get(0);
        assertEquals("圆的切线怎么判定", work.getString("description"));
        assertEquals("初三", work.getString("gradeName"));
        assertEquals(2, work.getInt("difficulty"));
        // A newly published work shows the review badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_status_ing).getVisibility());
        // The uploaded video must equal the picked clip byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(work.getString("videoUrl")));
    }

    @Test
    public void createCourse() throws Exception {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_my_exam_t);
        Activity courses = next(main);
        click(courses, R.id.tv_tool_right);
        // Option one of the add popup opens course creation.
        inPopup(courses, R.id.tv_title1);
        Activity create = next(courses);
        assertTrue(create instanceof ReleaseExamFirstActivity);

        click(create, R.id.rl_title);
        ((TextView) popup(create, BasePopupView.class).findViewById(R.id.et_title)).setText("锐角三角函数入门");
        inPopup(create, R.id.tv_submit);
        byte[] cover = png(7);
        click(create, R.id.iv);
        pick(file("cover.jpg", cover).getPath());
        // The grade list's id is recyclerView while the chapter list's is recyclerview, so each
        // lookup uses its own id.
        clickRow(listOf(create, R.id.rl_class, R.id.recyclerView), 1);
        clickRow(listOf(create, R.id.rl_exam, R.id.recyclerview), 0);
        inPopup(create, R.id.tv_submit);
        // Changing the grade resets the chapter label to its prompt, so a chapter must be chosen
        // again.
        clickRow(listOf(create, R.id.rl_class, R.id.recyclerView), 2);
        assertEquals("初三", text(create, R.id.tv_class));
        assertEquals("选择章节", text(create, R.id.tv_exam));
        clickRow(listOf(create, R.id.rl_exam, R.id.recyclerview), 3);
        inPopup(create, R.id.tv_submit);
        click(create, R.id.rl_price);
        ((TextView) popup(create, BasePopupView.class).findViewById(R.id.et_price)).setText("9.9");
        inPopup(create, R.id.tv_submit);
        click(create, R.id.tv_submit);
        waitFor(create::isFinishing);
        assertEquals("课程创建成功", toast());

        tap(my(main), R.id.tv_my_exam_t);
        Activity again = next(main);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        ExtendMap<String, Object> course = rows(list).get(0);
        assertEquals("锐角三角函数入门", course.getString("name"));
        assertEquals("9.9", course.getString("price"));
        // A new course comes back with subState 2 and the cover exactly as uploaded.
        assertEquals(2, course.getInt("subState"));
        assertArrayEquals(cover, fetch(course.getString("pic")));
    }

    @Test
    public void uploadPeriodToMyCourse() throws Exception {
        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        tap(my(main), R.id.tv_my_exam_t);
        Activity courses = next(main);
        click(courses, R.id.tv_tool_right);
        // The other option of the same add popup opens the period upload screen.
        inPopup(courses, R.id.tv_title);
        Activity upload = next(courses);

        click(upload, R.id.rl_exam);
        Activity select = forResult(upload);
        ((XTabLayout) select.findViewById(R.id.xtablayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Several SelectExamFragment instances can exist, so the one that is resumed belongs to
        // the selected tab; get throws if there is none.
        View term = ((FragmentActivity) select).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectExamFragment && f.isResumed()).findFirst().get().getView();
        RecyclerView list = term.findViewById(R.id.recyclerView);
        // The third tab lists exactly one course.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        term.findViewById(R.id.tv_submit).performClick();
        giveBack(upload, select);
        assertEquals("初三数学·相似三角形", text(upload, R.id.tv_exam));

        File clip = video("lesson.mp4");
        click(upload, R.id.iv);
        pick(clip.getPath());
        type(upload, R.id.et_content, "第二课 相似的性质");
        click(upload, R.id.tv_submit);
        waitFor(upload::isFinishing);
        assertEquals("课时上传成功", toast());
        // Period lists come from the server by catalog id, and the last record is the period just
        // uploaded.
        JSONArray lessons = new JSONObject(ask("course/list", "userCatalogId=3")).getJSONObject("courses").getJSONArray("records");
        JSONObject lesson = lessons.getJSONObject(lessons.length() - 1);
        assertEquals("第二课 相似的性质", lesson.getString("description"));
        // A new period waits for review, and its totalTimes is the 15000 ms duration set in
        // video().
        assertEquals(0, lesson.getInt("verifyState"));
        assertEquals(15000, lesson.getInt("totalTimes"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(lesson.getString("videoUrl")));
    }

    @Test
    public void certificationFormRefusesMissingParts() {
        logIn(STUDENT);
        Activity form = start(ApproveMainActivity.class);
        click(form, R.id.tv_submit);
        // With nothing filled in, submitting asks for real-name verification first, and choosing
        // subjects asks for a section first.
        assertEquals("请先完成实名认证", toast());
        click(form, R.id.rl_exam);
        assertEquals("请先认证年级", toast());

        click(form, R.id.rl_name);
        Activity idCard = forResult(form);
        click(idCard, R.id.tv_submit);
        // The ID card screen refuses to submit without pictures.
        assertEquals("请上传身份证照片", toast());
        click(form, R.id.rl_teach);
        Activity teacher = forResult(form);
        type(teacher, R.id.et_teacher_num, "2011000000");
        click(teacher, R.id.tv_submit);
        // A 10-digit certificate number is refused; a 17-digit one passes that check and fails
        // only for the missing picture.
        assertEquals("请输入正确的证书编号", toast());
        type(teacher, R.id.et_teacher_num, "20110000000000333");
        click(teacher, R.id.tv_submit);
        assertEquals("请上传教师资格证照片", toast());
        // The subject screen is started directly with a section id so that its empty-selection
        // check can be reached.
        Activity subjects = start(new Intent(form, ApproveExamActivity.class).putExtra("sectionId", "1"));
        click(subjects, R.id.tv_next);
        assertEquals("请选择授课科目", toast());
    }

    @Test
    public void publishFormsRefuseMissingParts() throws Exception {
        logIn(TEACHER);
        Activity release = start(ReleaseProActivity.class);
        click(release, R.id.tv_submit);
        // The publish form checks the title, then the video, and the chapter picker needs a grade
        // first.
        assertEquals("请填写作品标题", toast());
        type(release, R.id.et_content, "标题");
        click(release, R.id.tv_submit);
        assertEquals("请选择要上传的视频", toast());
        click(release, R.id.rl_exam);
        assertEquals("请先选择所在年级", toast());
        pick(file("broken.mp4", new byte[0]).getPath());
        // An empty video file is rejected with a toast once its processing fails, so the test
        // polls for it.
        waitFor(() -> "视频出问题了请重新选择".equals(toast()));

        Activity create = start(ReleaseExamFirstActivity.class);
        click(create, R.id.tv_submit);
        assertEquals("请填写课程标题", toast());
        click(create, R.id.rl_price);
        inPopup(create, R.id.tv_submit);
        // Submitting an empty price is refused as an invalid amount.
        assertEquals("请输入正确的金额", toast());

        Activity upload = start(UploadExamActivity.class);
        click(upload, R.id.tv_submit);
        assertEquals("请选择课程", toast());
        click(upload, R.id.rl_exam);
        Activity select = forResult(upload);
        View page = fragment(select, SelectExamFragment.class).getView();
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择课程", toast());
        // Submitting the course picker without a choice shows the toast and leaves the picker
        // open.
        assertFalse(select.isFinishing());
    }
}
