/*
 * Drives the app from its launcher entry through the first-start consent screen. Accepting
 * finishes SplashActivity and opens MainActivity, where each tab button must select its pager page
 * and show its fragment. Declining finishes the splash and starts nothing. The second launch
 * inside the first test relies on the consent given earlier in that test: the splash must finish
 * at once and forward to MainActivity.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.SplashActivity;
import com.kt.shuding.ui.fragment.HomeFragment;
import com.kt.shuding.ui.fragment.MiddleFragment;
import com.kt.shuding.ui.fragment.MyFragment;
import com.kt.shuding.widget.CustomViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S1: the first start asks for consent; later starts go straight to the tabs. */
public class StartTest extends AppTestCase {

    /** The activity that the package manager's launch intent names, as the host starts the app. */
    static SplashActivity launchApp() {
        // Resolving the intent through the package manager, rather than naming SplashActivity,
        // also checks that the manifest makes the splash the launcher screen.
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kt.shuding"));
    }

    @Test
    public void firstStartAsksConsentThenOpensTabs() {
        SplashActivity splash = launchApp();
        assertEquals("同意", text(splash, R.id.tv_confirm));
        click(splash, R.id.tv_confirm);
        assertTrue(splash.isFinishing());
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        CustomViewPager pages = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.rb_home, R.id.rb_middle, R.id.rb_my};
        // Walking the tabs from last to first makes every click a real switch; starting at index 0
        // would click home, which is already selected, and prove nothing.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pages.getCurrentItem());
            Fragment shown = ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isResumed() && f instanceof BaseFragment).findFirst().get();
            assertEquals(new Class<?>[]{HomeFragment.class, MiddleFragment.class, MyFragment.class}[i], shown.getClass());
        }

        // Consent was accepted above, so this launch must skip the question: the splash finishes
        // itself and the intent it fired names MainActivity.
        SplashActivity again = launchApp();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningFinishes() {
        SplashActivity splash = launchApp();
        click(splash, R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(shadowOf(splash).getNextStartedActivity() != null);
    }
}
