/*
 * Checks the app's start flow under Robolectric: the splash screen's timed hand-off to
 * MainActivity, and the bottom tabs. A logged-out tap on a tab sends the user to LoginActivity,
 * and once the stored login flag is set the tabs switch fragments. Each test starts the server
 * through StandIn.start and stops it at the end.
 */
package com.dallenix.merchant;

import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;

import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.SplashActivity;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.fragments.option.OptionFragment;
import com.dallenix.merchant.ui.fragments.personal.PersonalFragment;
import com.dallenix.merchant.utils.SharedPreferencesUtils;

import com.dallenix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToMainWithHomeTabSelected() throws Exception {
        StandInServer server = StandIn.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The main looper is advanced by hand: after 1900 ms nothing has started, and after 2100
        // ms MainActivity has, so the splash hands off between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Main is built from the exact Intent the splash sent, and it opens with the Home tab icon
        // selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.image_bottom_home).isSelected());
        server.stop();
    }

    @Test
    public void tabsFollowTheLogin() throws Exception {
        StandInServer server = StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.line_bottom_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, the tap starts LoginActivity, read from the application's list of
        // started activities, and leaves the Car icon unselected.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(main.findViewById(R.id.image_bottom_car).isSelected());

        // Setting the login flag in the userInfo preferences is enough: the next tap on the same
        // activity, with no restart, shows OptionFragment.
        SharedPreferencesUtils.saveBoolean(main, "userInfo", "isLogin", true);
        SharedPreferencesUtils.saveString(main, "userInfo", "userphone", "13812345678");
        main.findViewById(R.id.line_bottom_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_main) instanceof OptionFragment);
        assertTrue(main.findViewById(R.id.image_bottom_car).isSelected());

        main.findViewById(R.id.line_bottom_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_main) instanceof PersonalFragment);
        // The personal tab masks the stored phone's middle four digits: 13812345678 shows as
        // 138****5678.
        assertEquals("138****5678", ((TextView) main.findViewById(R.id.text_personal_phone)).getText().toString());
        server.stop();
    }
}
