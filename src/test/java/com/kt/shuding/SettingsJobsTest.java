/*
 * Exercises the My tab's settings, account-binding and pay-password screens, both logged out and
 * as seeded accounts. Each test logs in through the base class, reaches a screen by tapping or
 * starts it directly, and reads started intents through the Robolectric shadow to follow
 * navigation. Account data changed on the server, such as phone, bindings and pay password,
 * carries over to screens started later in the same test, so the order of steps matters. The
 * helpers at the end keep MainActivity's controller for pause and resume, name the screen a tap
 * would start without starting it, and drive the custom pay-password keypad by tapping keys found
 * through their labels.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.SplashActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.activity.my.set.FeedbackActivity;
import com.kt.shuding.ui.activity.my.set.SetActivity;
import com.kt.shuding.ui.activity.my.set.phone.ChangePhoneActivity;
import com.kt.shuding.ui.activity.my.set.phone.ChangePhoneSuccessActivity;
import com.kt.shuding.ui.activity.my.set.phone.ShowPhoneActivity;
import com.kt.shuding.ui.activity.my.set.thirebind.BindAlipayActivity;
import com.kt.shuding.ui.activity.my.set.thirebind.ThireBindActivity;
import com.kt.shuding.ui.activity.my.wallet.MyWalletActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.SetPayPwdActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.SetPayPwdAgainActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.UpdatePayPwdActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.UpdatePayPwdAgainActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.VerifyPayPwdActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.VerifyPhoneActivity;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.kt.shuding.ui.fragment.MyFragment;
import com.kt.shuding.view.paypwdview.KeyboardView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** S6, P13–P16: settings, log out, phone, account bindings, pay password. */
public class SettingsJobsTest extends AppTestCase {

    @Test
    public void logOutShowsTheLoggedOutMyTab() {
        logIn(STUDENT);
        // The controller is kept so the same MainActivity can be paused and resumed after logging
        // out.
        ActivityController<MainActivity> app = launchKept();
        MainActivity main = app.get();
        waitFor(() -> "小明".equals(myText(main, R.id.tv_name)));
        Activity set = open(main, R.id.rl_set);
        // Settings shows the logged-in account's id and phone number.
        assertEquals("3", text(set, R.id.tv_id));
        assertEquals(STUDENT, text(set, R.id.tv_phone));

        click(set, R.id.tv_out);
        // Logging out finishes settings and resets the stored user id to 0.
        assertTrue(set.isFinishing());
        assertEquals(0, UserHelper.getUserId());
        // Pausing and resuming the same instance is what makes the My tab show the logged-out
        // labels again.
        app.pause().resume();
        assertEquals("登录/注册", myText(main, R.id.tv_name));
        assertEquals("关注 -- | 粉丝 --", myText(main, R.id.tv_attention_fans_num));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndAskLoggedOutUsersToLogIn() {
        SetActivity set = start(SetActivity.class);
        // With nobody logged in, the id field is empty.
        assertEquals("", text(set, R.id.tv_id));
        // Each row that needs an account sends a logged-out user to the login screen. Each call to
        // opened also consumes that started intent.
        for (int row : new int[]{R.id.rl_persion, R.id.rl_phone, R.id.rl_thire, R.id.rl_forget_pay_pwd,
                R.id.rl_update_pay_pwd, R.id.rl_feedback}) {
            assertEquals(LoginActivity.class, opened(set, row));
        }
        // The user agreement opens without an account, in WebActivity titled by the row.
        click(set, R.id.rl_user_xy);
        Activity web = next(set);
        assertTrue(web instanceof WebActivity);
        assertEquals("用户协议", text(web, R.id.tv_tool_middle));

        logIn(STUDENT);
        set = start(SetActivity.class);
        assertEquals(PersonInfoActivity.class, opened(set, R.id.rl_persion));
        assertEquals(ShowPhoneActivity.class, opened(set, R.id.rl_phone));
        assertEquals(ThireBindActivity.class, opened(set, R.id.rl_thire));
        assertEquals(VerifyPhoneActivity.class, opened(set, R.id.rl_forget_pay_pwd));
        assertEquals(FeedbackActivity.class, opened(set, R.id.rl_feedback));
        // no pay password yet: the row sets one and comes back (type 1)
        click(set, R.id.rl_update_pay_pwd);
        // The intent is read here rather than through opened, so its type extra can be checked as
        // well.
        Intent setPwd = shadowOf(set).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals(1, setPwd.getIntExtra("type", -1));
        click(set, R.id.rl_ys_xy);
        assertEquals("隐私协议", text(next(set), R.id.tv_tool_middle));

        logIn(TEACHER);
        set = start(SetActivity.class);
        // The teacher account already has a pay password, so the same row goes to verifying the
        // old one instead.
        assertEquals(VerifyPayPwdActivity.class, opened(set, R.id.rl_update_pay_pwd));
    }

    @Test
    public void changePhoneThenLogInWithTheNewNumber() {
        logIn(STUDENT);
        Activity set = open(launch(R.id.rb_my), R.id.rl_set);
        click(set, R.id.rl_phone);
        Activity show = next(set);
        assertEquals("手机号: " + STUDENT, text(show, R.id.tv_phone));
        click(show, R.id.tv_submit);
        Activity change = next(show);
        assertTrue(change instanceof ChangePhoneActivity);

        String phone = "13712345678";
        type(change, R.id.etPhone, phone);
        // The code is requested for the new number before it is typed in.
        type(change, R.id.etCode, code(change, R.id.tvGetCode, phone));
        click(change, R.id.tv_submit);
        // The screen finishes only after the server accepts the change, so it is polled.
        waitFor(change::isFinishing);
        Activity done = next(change);
        assertTrue(done instanceof ChangePhoneSuccessActivity);
        assertEquals("手机号: " + phone, text(done, R.id.tv_phone));
        click(done, R.id.tv_submit);
        // Confirming the success screen logs the user out and opens login.
        assertEquals(0, UserHelper.getUserId());
        assertTrue(next(done) instanceof LoginActivity);

        logIn(phone);
        // Logging in with the new number reaches the same account, id 3.
        assertEquals(3, UserHelper.getUserId());
        assertEquals("小明", UserHelper.getT_User().getUser().getName());
    }

    @Test
    public void changePhoneRefusesBadInput() {
        logIn(STUDENT);
        ChangePhoneActivity change = start(ChangePhoneActivity.class);
        click(change, R.id.tvGetCode);
        // Checks run in order: an empty number is refused first, then a malformed one.
        assertEquals("请输入电话号码", toast());
        type(change, R.id.etPhone, "2371234567");
        click(change, R.id.tvGetCode);
        assertEquals("请输入正确的电话号码", toast());
        type(change, R.id.etCode, "123456");
        // Submit stays disabled while the number is invalid, even with a code typed.
        assertFalse(change.findViewById(R.id.tv_submit).isEnabled());

        // a number that another account holds
        type(change, R.id.etPhone, TEACHER);
        // A well-formed number enables submit; whether it is free is checked only on submit.
        assertTrue(change.findViewById(R.id.tv_submit).isEnabled());
        type(change, R.id.etCode, code(change, R.id.tvGetCode, TEACHER));
        click(change, R.id.tv_submit);
        waitFor(() -> "该手机号已被绑定".equals(toast()));
        // A refused change keeps the screen open and leaves the stored mobile unchanged.
        assertFalse(change.isFinishing());
        assertEquals(STUDENT, UserHelper.getT_User().getUser().getMobile());
    }

    @Test
    public void bindAndUnbindWeChatAndAlipay() {
        logIn(STUDENT);
        Activity set = open(launch(R.id.rb_my), R.id.rl_set);
        click(set, R.id.rl_thire);
        Activity bind = next(set);
        SwitchCompat wx = bind.findViewById(R.id.sc_weixin);
        SwitchCompat ali = bind.findViewById(R.id.sc_zhifubao);
        // Switch states come from the server, so the looper is settled before reading them.
        settle();
        assertFalse(wx.isChecked());

        // The WeChat row binds in place without another screen, and settings stays open.
        click(bind, R.id.rl_weixin);
        waitFor(wx::isChecked);
        assertEquals("绑定成功", toast());
        assertFalse(bind.isFinishing());

        click(bind, R.id.rl_zhifubao);
        // The Alipay row starts BindAlipayActivity; the test starts it by hand from the recorded
        // intent.
        Intent forAli = shadowOf(bind).getNextStartedActivity();
        Activity alipay = start(forAli);
        assertTrue(alipay instanceof BindAlipayActivity);
        // The form is checked in order: the name first, then the account.
        click(alipay, R.id.tv_tool_right);
        assertEquals("请输入名字", toast());
        type(alipay, R.id.et_name, "小明");
        click(alipay, R.id.tv_tool_right);
        assertEquals("请输入支付宝/手机号码", toast());
        type(alipay, R.id.et_num, "xiaoming@example.com");
        click(alipay, R.id.tv_tool_right);
        waitFor(alipay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(alipay).getResultCode());
        // The result is handed back to the binding screen by hand, and only then does its switch
        // turn on.
        shadowOf(bind).receiveResult(forAli, Activity.RESULT_OK, null);
        assertTrue(ali.isChecked());

        // the server keeps both: a fresh screen reads them back
        Activity again = start(new Intent(bind.getIntent()));
        settle();
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_zhifubao)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_weixin)).isChecked());

        click(again, R.id.rl_weixin);
        // Tapping a bound row asks for confirmation in a dialog, and tv_confirm unbinds.
        assertEquals("解除绑定后将无法使用微信登录", text(again, R.id.tv_content));
        click(again, R.id.tv_confirm);
        click(again, R.id.rl_zhifubao);
        click(again, R.id.tv_confirm);
        // Both unbindings run in the background, so the test waits for the stored user's flags to
        // clear.
        waitFor(() -> !UserHelper.getT_User().getUser().isBindAli() && !UserHelper.getT_User().getUser().isBindWx());
        Activity third = start(new Intent(bind.getIntent()));
        settle();
        assertFalse(((SwitchCompat) third.findViewById(R.id.sc_weixin)).isChecked());
        assertFalse(((SwitchCompat) third.findViewById(R.id.sc_zhifubao)).isChecked());
    }

    @Test
    public void weChatOfThisDeviceBindsOnlyOneAccount() {
        logIn(STUDENT);
        // The same intent is reused for both accounts below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThireBindActivity.class)
                .putExtra("POSITION", 1);
        Activity bind = start(intent);
        click(bind, R.id.rl_weixin);
        // Started with this extra, the binding screen finishes after a successful bind.
        waitFor(bind::isFinishing);

        logIn(TEACHER);
        Activity other = start(intent);
        click(other, R.id.rl_weixin);
        // The second account is refused because this device's WeChat is already bound to the
        // first.
        waitFor(() -> "该微信已绑定其他账号".equals(toast()));
        assertFalse(((SwitchCompat) other.findViewById(R.id.sc_weixin)).isChecked());
        assertFalse(other.isFinishing());
    }

    @Test
    public void setChangeAndRecoverThePayPassword() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        // Without a pay password, the wallet entry goes to setting one first.
        click(main, R.id.tv_wallet);
        Activity first = next(main);
        assertTrue(first instanceof SetPayPwdActivity);
        // The sixth digit moves to the confirmation screen without a submit tap.
        keys(first, "135790");
        Activity again = next(first);
        assertTrue(again instanceof SetPayPwdAgainActivity);
        keys(again, "135790");
        click(again, R.id.tv_submit);
        waitFor(again::isFinishing);
        // With no type 1 extra, a confirmed new password opens the wallet.
        assertTrue(next(again) instanceof MyWalletActivity);
        assertTrue(UserHelper.getT_User().getUser().isBindPasswd());

        // change: the old one is checked by the server first
        Activity set = open(main, R.id.rl_set);
        click(set, R.id.rl_update_pay_pwd);
        Activity verify = next(set);
        // The verify screen submits on its sixth digit and finishes only when the server accepts.
        keys(verify, "135790");
        waitFor(verify::isFinishing);
        Activity update = next(verify);
        assertTrue(update instanceof UpdatePayPwdActivity);
        keys(update, "246802");
        Activity updateAgain = next(update);
        assertTrue(updateAgain instanceof UpdatePayPwdAgainActivity);
        keys(updateAgain, "246802");
        click(updateAgain, R.id.tv_submit);
        waitFor(updateAgain::isFinishing);
        assertEquals("修改成功", toast());

        // The replaced password is now refused, and the verify screen stays open.
        Activity oldOne = start(VerifyPayPwdActivity.class);
        keys(oldOne, "135790");
        waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(oldOne.isFinishing());

        // forgotten: a code to the stored phone leads to the same change
        click(set, R.id.rl_forget_pay_pwd);
        Activity phone = next(set);
        // The stored phone is shown as fixed; the user only types the code sent to it.
        assertEquals(STUDENT, text(phone, R.id.tv_phone));
        type(phone, R.id.et_code, code(phone, R.id.tv_code, STUDENT));
        click(phone, R.id.tv_submit);
        waitFor(phone::isFinishing);
        // From here it is the same two-entry setting flow as a change.
        Activity fresh = next(phone);
        keys(fresh, "111222");
        Activity freshAgain = next(fresh);
        keys(freshAgain, "111222");
        click(freshAgain, R.id.tv_submit);
        waitFor(freshAgain::isFinishing);

        Activity newOne = start(VerifyPayPwdActivity.class);
        keys(newOne, "111222");
        // The password set through recovery is accepted and leads on to changing it.
        waitFor(newOne::isFinishing);
        assertTrue(next(newOne) instanceof UpdatePayPwdActivity);
    }

    @Test
    public void payPasswordEntriesMustMatch() {
        logIn(STUDENT);
        // The pwd extra carries the first entry. Type 1 makes the screen return to its caller on
        // success.
        Activity again = start(new Intent(RuntimeEnvironment.getApplication(), SetPayPwdAgainActivity.class)
                .putExtra("pwd", "135790").putExtra("type", 1));
        // Five digits keep submit disabled. The sixth enables it and hides the keypad.
        keys(again, "13579");
        assertFalse(again.findViewById(R.id.tv_submit).isEnabled());
        keys(again, "1");
        assertTrue(again.findViewById(R.id.tv_submit).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.keyboardview).getVisibility());
        click(again, R.id.tv_submit);
        // A mismatch shows a toast and opens the keypad again for correction.
        assertEquals("两次密码不相同,请重新输入", toast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.keyboardview).getVisibility());
        // The delete key removes the last digit, so submit is disabled again.
        key(again, "删除");
        assertFalse(again.findViewById(R.id.tv_submit).isEnabled());
        // Replacing the last digit gives an entry that matches the pwd extra.
        keys(again, "0");
        click(again, R.id.tv_submit);
        waitFor(again::isFinishing);
        // type 1 goes back to the caller instead of opening the wallet
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertTrue(UserHelper.getT_User().getUser().isBindPasswd());
    }

    @Test
    public void aboutUsShowsTheVersionAndTheServiceCode() {
        Activity about = open(launch(R.id.rb_my), R.id.rl_about);
        assertEquals("关于我们", text(about, R.id.tv_tool_middle));
        assertEquals("当前版本 V2.0", text(about, R.id.tv_version));
        // the server's newest version is this one: nothing to offer
        click(about, R.id.rl_update);
        settle();
        ViewGroup content = about.findViewById(android.R.id.content);
        // Only the layout's own child is present, so no update dialog was added.
        assertEquals(1, content.getChildCount());
        click(about, R.id.rl_kefu);
        // The service-code row adds a second child to the content view, holding the shown image.
        assertEquals(2, content.getChildCount());
        assertTrue(about.findViewById(R.id.iv_img).isShown());
    }

    @Test
    public void feedbackIsSentWithAnOptionalPicture() throws Exception {
        logIn(STUDENT);
        Activity set = open(launch(R.id.rb_my), R.id.rl_set);
        click(set, R.id.rl_feedback);
        Activity feedback = next(set);
        click(feedback, R.id.tv_tool_right);
        // An empty feedback is refused before anything is sent.
        assertEquals("请输入您的反馈内容", toast());

        type(feedback, R.id.et_content, "希望增加错题本");
        // The counter shows typed characters out of 200, so seven characters give "7/200".
        assertEquals("7/200", text(feedback, R.id.tv_num));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // Only the file's path matters to pick, so its bytes are arbitrary.
        Files.write(picture.toPath(), "picture".getBytes());
        click(feedback, R.id.iv);
        pick(picture.getPath());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_del).getVisibility());
        // Removing the picture hides the delete icon, so this first feedback is sent without one.
        click(feedback, R.id.iv_del);
        assertEquals(View.GONE, feedback.findViewById(R.id.iv_del).getVisibility());
        click(feedback, R.id.tv_tool_right);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", toast());

        // A second feedback, from a fresh screen, is sent with the picture attached.
        Activity withPicture = start(FeedbackActivity.class);
        type(withPicture, R.id.et_content, "截图里的按钮点不动");
        click(withPicture, R.id.iv);
        pick(picture.getPath());
        click(withPicture, R.id.tv_tool_right);
        waitFor(withPicture::isFinishing);
        assertEquals("反馈成功", toast());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app from its launcher on the My tab, keeping the tab screen's controller. */
    private static ActivityController<MainActivity> launchKept() {
        SplashActivity splash = start(SplashActivity.class);
        // The splash may already have finished on its own; otherwise tapping tv_confirm lets it go
        // on.
        if (!splash.isFinishing()) {
            click(splash, R.id.tv_confirm);
        }
        // MainActivity is built from the intent the splash started, and setup runs it through
        // create, start and resume.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        click(app.get(), R.id.rb_my);
        return app;
    }

    private static String myText(MainActivity main, int id) {
        // The text is read from MyFragment's view, not the activity's, because the tab's views
        // live in that fragment.
        return ((TextView) fragment(main, MyFragment.class).getView().findViewById(id)).getText().toString();
    }

    private static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** The screen a tap on the row starts, without starting it. */
    private static Class<?> opened(Activity screen, int id) {
        click(screen, id);
        try {
            // getNextStartedActivity pops the intent, and the class is resolved by name; an
            // unknown name becomes an AssertionError.
            return Class.forName(shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types on the screen's pay-password keypad. */
    private static void keys(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            key(screen, String.valueOf(c));
        }
    }

    private static void key(Activity screen, String label) {
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        // The keypad shows only after the code view is tapped, so it is opened when hidden.
        if (keyboard.getVisibility() != View.VISIBLE) {
            click(screen, R.id.codeview);
        }
        View key = find(keyboard, label);
        key.performClick();
        // Idling runs work the key posts, such as moving to the next screen after the last digit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order. A TextView whose text equals the label is returned before
     * any deeper match, and no match gives null.
     */
    private static View find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = find((ViewGroup) v, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
