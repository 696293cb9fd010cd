package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.ixlazo.qmpgesture.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.Constants;
import app.util.PreferenceHelper;

/** The launcher, the user agreement and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        TestWindows.forgetActivities();
    }

    @After
    public void tearDown() {
        TestServer.get().setSetting("SplashActivity", "0");
    }

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensMain(Activity activity) {
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunConsentThenLaterLaunchReachesMain() {
        SplashActivity splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        click(agreement, R.id.yes);
        assertEquals("请点击我已经阅读用户协议、隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false));
        assertNull(AppContext.getInstance().wxApi);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) agreement.findViewById(R.id.checkbox)).setChecked(true);
        click(agreement, R.id.yes);
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false));
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false));
        assertNotNull(AppContext.getInstance().wxApi);
        assertOpensMain(splash);

        // A later launch: no agreement; the device-information permissions are explained, then
        // requested, and the answer leads on (server says 0: the ad stand-in has no ad).
        SplashActivity later = launch();
        Dialog permiss = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) permiss.findViewById(R.id.title)).getText().toString().startsWith("获取设备信息权限"));
        click(permiss, R.id.no);
        ShadowActivity.PermissionsRequest request = shadowOf(later).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[1]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(later).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        later.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpensMain(later);
        assertTrue(PreferenceHelper.getInstance().getBoolean("isPermiss", false));
    }

    @Test
    public void laterLaunchFollowsTheServersVersionCheck() {
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_KEY, true);
        PreferenceHelper.getInstance().putBoolean("isPermiss", true);

        TestServer.get().setSetting("SplashActivity", "1");
        assertOpensMain(launch());
        assertFalse(AppContext.getInstance().isAdSdkInit());

        TestServer.get().setSetting("SplashActivity", "0");
        assertOpensMain(launch());
        assertTrue(AppContext.getInstance().isAdSdkInit());
    }

    @Test
    public void onePixelSplashLeadsToMain() {
        Activity splash1 = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertOpensMain(splash1);
    }
}
