package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.SplashActivity;

import org.junit.Test;

/** S1: the first start asks for consent; later starts go straight to the tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentThenOpensTabs() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals("同意", text(splash, R.id.tv_confirm));
        click(splash, R.id.tv_confirm);
        assertTrue(splash.isFinishing());
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);

        SplashActivity again = start(SplashActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningFinishes() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(shadowOf(splash).getNextStartedActivity() != null);
    }
}
