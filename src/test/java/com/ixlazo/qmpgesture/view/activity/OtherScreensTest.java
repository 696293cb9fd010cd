package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.ixlazo.qmpgesture.presenter.receiver.AdminReceiver;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.ixlazo.qmpgesture.view.dialog.AskDialog;
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.Constants;
import app.util.PreferenceHelper;

/** The about, notice, function-settings and image screens; the permission and reset dialogs. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() {
        TestServer.get();
        TestWindows.forgetActivities();
    }

    @After
    public void tearDown() {
        TestServer.get().setSetting("vipGone", "0");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutCopiesTheContactAndOpensThisAppsLinks() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.contact).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("report@feedback.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(about.findViewById(R.id.user));
        assertEquals("https://app.example/app/qmpuser.html", next(about).getDataString());
        click(about.findViewById(R.id.privacy));
        assertEquals("https://app.example/app/qmpprivacy.html", next(about).getDataString());
    }

    @Test
    public void noticeSwitchRestoresAndStoresPersonal() {
        SwitchButton personal = open(NoticeActivity.class).findViewById(R.id.switchService);
        assertTrue(personal.isChecked());
        click(personal);
        assertFalse(PreferenceHelper.getInstance().getBoolean("personal", true));
        assertFalse(((SwitchButton) open(NoticeActivity.class).findViewById(R.id.switchService)).isChecked());

        assertEquals(1, ((android.view.ViewGroup) open(ImageActivity.class).findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void unusualOpensTheSettingsAndVipGoneHidesTheSaveEntry() {
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_KEY, true);
        ShadowSettings.setCanDrawOverlays(true);
        TestServer.get().setSetting("vipGone", "1");
        UnusualActivity hidden = open(UnusualActivity.class);
        TestServer.await(() -> hidden.findViewById(R.id.save).getVisibility() == View.GONE);

        TestServer.get().setSetting("vipGone", "0");
        UnusualActivity unusual = open(UnusualActivity.class);
        click(unusual.findViewById(R.id.ziqi));
        Intent details = next(unusual);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.ixlazo.qmpgesture", details.getDataString());
        click(unusual.findViewById(R.id.power));
        assertEquals("com.android.settings.Settings$HighPowerApplicationsActivity", next(unusual).getComponent().getClassName());
        assertEquals(View.VISIBLE, unusual.findViewById(R.id.save).getVisibility());
        click(unusual.findViewById(R.id.save));
        assertEquals(MineActivity.class.getName(), next(unusual).getComponent().getClassName());
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissDialogExplainsThenRequestsOrExits() {
        AboutActivity about = open(AboutActivity.class);
        assertFalse(about.checkPermissions());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().startsWith("获取设备信息权限"));
        click(dialog.findViewById(R.id.no));
        ShadowActivity.PermissionsRequest request = shadowOf(about).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_NETWORK_STATE, request.requestedPermissions[0]);
        assertTrue(PreferenceHelper.getInstance().getBoolean("isPermiss", false));
        assertFalse(about.isFinishing());

        assertFalse(about.checkStoragePermission(about));
        assertFalse(PreferenceHelper.getInstance().getBoolean("isPermiss", true));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(about.isFinishing());
    }

    @Test
    public void askDialogConfirmRestoresTheDefaults() {
        AboutActivity about = open(AboutActivity.class);
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_TYPING, true);
        AskDialog ask = new AskDialog(about, "恢复默认设置");
        ask.show();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.no));
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.KEY_TYPING, false));

        ask.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恢复默认设置", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.yes));
        assertFalse(PreferenceHelper.getInstance().getBoolean(Constants.KEY_TYPING, false));
        assertEquals("已恢复默认设置！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceAdminAndOverlayPermissionAreAskedFor() {
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_KEY, true);
        AboutActivity about = open(AboutActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.IntentForResult overlay = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1234, overlay.requestCode);
        assertEquals("打开悬浮窗权限才可以使用", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(about).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("com.yhao.floatwindow.FloatActivity", next(about).getComponent().getClassName());

        about.requestDeviceAdmin();
        ShadowActivity.IntentForResult admin = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.intent.getAction());
        assertEquals(new ComponentName(about, AdminReceiver.class), admin.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(9999, admin.requestCode);
        DevicePolicyManager dpm = (DevicePolicyManager) about.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(about, AdminReceiver.class));
        while (next(about) != null) {
        }
        about.requestDeviceAdmin();
        assertNull(next(about));
    }
}
