package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.ixlazo.qmpgesture.view.activity.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.config.Constants;
import app.login.PayManager;
import app.util.FormatUtils;
import app.util.PreferenceHelper;

/** The update check, its dialog, the download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.get().setSetting("app.version_i", String.valueOf(FormatUtils.getVersion() + 1));
        // One update dialog per process on a device; here every test is a new application.
        ReflectionHelpers.setStaticField(UpdateDialog.class, "instance", null);
        TestWindows.forgetActivities();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_KEY, true);
    }

    @After
    public void tearDown() {
        TestServer.get().setSetting("app.version_i", "0");
        TestServer.get().setSetting("app.isforce", "false");
        TestServer.get().setSetting("app.size", "65536");
    }

    private AboutActivity openScreenAndAwaitDialog() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private void awaitInstall(AboutActivity activity) {
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixlazo.qmpgesture.fileprovider", install.getData().getAuthority());
        assertEquals("/download/全面屏.apk", install.getData().getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider's root "download" is QmpGesture/download/ on external storage.
        assertEquals(65536, new File(Environment.getExternalStorageDirectory(), "QmpGesture/download/全面屏.apk").length());
    }

    @Test
    public void newerVersionShowsTheDialogDownloadsAndInstalls() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
        AboutActivity activity = openScreenAndAwaitDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().startsWith("最新版本：1.0\n最新版本大小：64"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        // Without the storage permission it is asked for first, and its answer downloads.
        dialog.findViewById(R.id.request).performClick();
        assertFalse(dialog.isShowing());
        Dialog permiss = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) permiss.findViewById(R.id.title)).getText().toString().startsWith("获取设备的存储权限"));
        permiss.findViewById(R.id.no).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitInstall(activity);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("全面屏下载服务"));
        assertEquals(0, shadowOf(nm).size());

        // With the permission, confirming downloads the same file the same way.
        PayManager.getInstance().checkUpdate(activity, 2);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != permiss);
        ShadowDialog.getLatestDialog().findViewById(R.id.request).performClick();
        awaitInstall(activity);
    }

    @Test
    public void aLargeDownloadCountsItsProgressInPercent() throws Exception {
        TestServer.get().setSetting("app.size", "22000000"); // past 21 MB, where bytes * 100 leaves an int
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openScreenAndAwaitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.request).performClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String shown = null;
        long end = System.currentTimeMillis() + 20_000;
        while (!"下载100%".equals(shown) && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            main.runOneTask(); // one answer of the download at a time, so each notification is seen (up to the install)
            Notification progress = shadowOf(nm).getNotification(2);
            if (progress != null) {
                shown = progress.extras.getString(Notification.EXTRA_TEXT);
                assertTrue(shown, shown.matches("下载([0-9]|[1-9][0-9]|100)%"));
            }
        }
        assertEquals("下载100%", shown);
    }

    @Test
    public void forcedUpdateHasNoCancelAndNothingNewSaysSo() {
        TestServer.get().setSetting("app.isforce", "true");
        AboutActivity activity = openScreenAndAwaitDialog();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());

        TestServer.get().setSetting("app.version_i", String.valueOf(FormatUtils.getVersion()));
        PayManager.getInstance().checkUpdate(activity, 2);
        TestServer.await(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));

        // Without consent the agreement comes first, and confirming downloads nothing.
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_KEY, false);
        UpdateDialog.getInstance(activity).show(2, "新版本", "http://127.0.0.1:1/none.apk");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.checkbox) != null));
        update.findViewById(R.id.request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
