package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.OkHttpHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.SplashActivity;
import com.kt.shuding.ui.activity.LoginActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import server.Server;

/**
 * Base of the app's tests: each test runs against a fresh backend stand-in, to which the app is
 * pointed by the shuding.server setting, and drives the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Seeded accounts (stubs/server/seed.txt). */
    protected static final String TEACHER = "13800000001";
    protected static final String STUDENT = "13800000003";

    protected Server server;

    @Before
    public void startServer() throws Exception {
        // The feed's endless loading and record animations run as a real view runs them, only when
        // drawn; Robolectric's own stepping of them would keep the main looper busy for ever.
        ShadowView.setUseRealViewAnimations(true);
        // no test inherits the last one's gallery open
        galleryReady();
        server = Server.start(0);
        System.setProperty("shuding.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Calls still running would answer into the next test's screens: end them here.
        Dispatcher calls = OkHttpHelper.getInstance(null).getOkHttpClient().dispatcher();
        calls.cancelAll();
        waitFor(() -> calls.runningCallsCount() == 0);
        System.clearProperty("shuding.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers come back from OkHttp's threads through it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending answers arrive: the server stand-in answers well within this. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the given one opened last, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    protected static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app from its launcher (consent given) and returns the tab screen; tab is R.id.rb_home/rb_middle/rb_my. */
    protected static MainActivity launch(int tab) {
        SplashActivity splash = start(SplashActivity.class);
        if (!splash.isFinishing()) {
            click(splash, R.id.tv_confirm);
        }
        MainActivity main = (MainActivity) next(splash);
        click(main, tab);
        return main;
    }

    /** Taps the row at position of a list, laying it out first. */
    protected static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the given one asked for last, checked to be the expected one. */
    protected static Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The fragment of the given class that the screen hosts. */
    protected static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        return type.cast(((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    /** The newest popup of that type over the screen. */
    protected static <T extends View> T popup(Activity screen, Class<T> type) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The data rows of a list (a header is not counted). */
    @SuppressWarnings("unchecked")
    protected static List<ExtendMap<String, Object>> rows(RecyclerView list) {
        return ((BaseQuickAdapter<ExtendMap<String, Object>, ?>) list.getAdapter()).getData();
    }

    /** The laid-out row at adapter position (the header, where there is one, is position 0). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text a row shows in one of its views. */
    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Hands the picked files to the gallery's callback, as PictureSelectHelper receives them. */
    protected static void pick(String... paths) {
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(path);
            m.setDuration(15000);
            result.add(m);
        }
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        assertNotNull("no gallery was opened", listener);
        PictureSelectionConfig.listener = null;
        listener.onResult(result);
        shadowOf(Looper.getMainLooper()).idle();
        galleryReady();
    }

    /** The gallery ignores a second open within 800 ms of the clock: each test and each pick opens it anew. */
    private static void galleryReady() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -10_000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the screen's get-code button and returns the code the server sent for it. */
    protected String code(Activity screen, int button, String phone) {
        String old = server.lastCode(phone);
        click(screen, button);
        // a new code is a new string, even when its digits repeat the last one
        waitFor(() -> server.lastCode(phone) != null && server.lastCode(phone) != old);
        return server.lastCode(phone);
    }

    /** Logs in through the login screen with the code the server sent for this login. */
    protected void logIn(String phone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, code(login, R.id.tv_get_code, phone));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.tv_login);
        waitFor(() -> login.isFinishing() && UserHelper.getT_User().getUser().getId() != 0);
    }
}
