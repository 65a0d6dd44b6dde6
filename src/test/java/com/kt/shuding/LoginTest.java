/*
 * Drives the login screen in Robolectric: the privacy agreement page, the rules that enable or
 * refuse a phone login, a wrong code, login through the other login button followed by phone
 * binding, and a stale token that sends the user back to login. Codes are taken from the test
 * server through lastCode, so each test types exactly what the server sent.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.activity.BindPhoneActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.msg.MessageActivity;
import com.kt.shuding.ui.activity.other.WebActivity;

import org.junit.Test;

/** S2–S5: agreements, phone login, WeChat login with phone binding, forced re-login. */
public class LoginTest extends AppTestCase {

    @Test
    public void agreementOpensInWebPage() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_ys_xy);
        Activity web = next(login);
        assertTrue(web instanceof WebActivity);
        assertEquals("隐私协议", text(web, R.id.tv_tool_middle));
        assertEquals("http://admin.app.example/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void phoneLoginStoresSeededUser() {
        logIn(STUDENT);
        // The seeded STUDENT account has user id 3 and name 小明 on the server.
        assertEquals(3, UserHelper.getUserId());
        assertEquals("小明", UserHelper.getT_User().getUser().getName());
        assertEquals(STUDENT, UserHelper.getT_User().getUser().getMobile());
        assertFalse(UserHelper.getToken().isEmpty());
    }

    @Test
    public void loginNeedsElevenDigitsSixCodeCharactersAndTheAgreement() {
        LoginActivity login = start(LoginActivity.class);
        // Ten digits with a six-character code leave the button disabled.
        type(login, R.id.et_phone, "1380000000");
        type(login, R.id.et_code, "123456");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        // Eleven digits enable it even though the number is not a valid phone; the format is
        // checked only on click, as a toast.
        type(login, R.id.et_phone, "23800000003");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());

        click(login, R.id.tv_get_code);
        assertEquals("手机号码错误", toast());
        click(login, R.id.tv_login);
        assertEquals("手机号码错误", toast());

        type(login, R.id.et_phone, STUDENT);
        click(login, R.id.tv_login);
        // A valid phone with the agreement unchecked is refused on both login buttons.
        assertEquals("请同意相关协议", toast());
        click(login, R.id.iv_wx_login);
        assertEquals("请同意相关协议", toast());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, STUDENT);
        click(login, R.id.tv_get_code);
        waitFor(() -> server.lastCode(STUDENT) != null);
        // Chooses whichever code differs from the one sent, so the login is always wrong.
        String wrong = server.lastCode(STUDENT).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.tv_login);
        settle();
        // After a refusal the screen stays open, no user is stored (id 0), and the last toast is
        // not the sending message.
        assertFalse(login.isFinishing());
        assertEquals(0, UserHelper.getUserId());
        assertNotEquals("验证码发送成功", toast());
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOne() {
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.iv_wx_login);
        // The login screen finishes before the bind screen is shown, and next returns that bind
        // screen.
        waitFor(login::isFinishing);
        Activity bind = next(login);
        assertTrue(bind instanceof BindPhoneActivity);

        String phone = "13912345678";
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.tv_get_code);
        waitFor(() -> server.lastCode(phone) != null);
        type(bind, R.id.et_code, server.lastCode(phone));
        click(bind, R.id.tv_submit);
        waitFor(bind::isFinishing);
        assertEquals(phone, UserHelper.getT_User().getUser().getMobile());
        assertNotEquals(0, UserHelper.getUserId());
    }

    @Test
    public void staleTokenForcesLoginAgain() {
        logIn(STUDENT);
        T_User session = UserHelper.getT_User();
        // The stored session keeps its user but carries a token the server rejects, so the message
        // screen's first request clears the session and starts login.
        session.setToken("stale");
        UserHelper.setT_User(session);

        MessageActivity messages = start(MessageActivity.class);
        waitFor(() -> UserHelper.getUserId() == 0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
