package com.ixlazo.qmpgesture.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.ixlazo.qmpgesture.view.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import core.ActivityStack;

/** Typed exceptions and their log; the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class AppExceptionTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestWindows.forgetActivities();
    }

    private static String errorLog() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "QmpGesture/Log/errorlog.txt");
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void factoriesTypeTheExceptionAndAppendItToTheLog() throws Exception {
        AppException network = AppException.io(new ConnectException("refused"));
        assertEquals(AppException.TYPE_NETWORK, network.getType());
        assertTrue(errorLog().contains("java.net.ConnectException: refused"));

        assertEquals(AppException.TYPE_IO, AppException.io(new FileNotFoundException("gone")).getType());
        assertEquals(AppException.TYPE_RUN, AppException.io(new IllegalStateException("odd")).getType());
        assertEquals(AppException.TYPE_SOCKET, AppException.socket(new SocketException("reset")).getType());
        String log = errorLog();
        for (String entry : new String[]{"ConnectException: refused", "FileNotFoundException: gone", "IllegalStateException: odd", "SocketException: reset"}) {
            assertTrue(log.contains(entry));
        }
    }

    /** Shows the crash dialog through the registered handler and presses one of its buttons. */
    private static Activity crashAndPress(int button) {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowAlertDialog.reset();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("程序出错了", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        TestServer.await(activity::isFinishing);
        // The dialog's own looper thread stops here (on a device the process has ended).
        ReflectionHelpers.<Handler>getField(dialog, "mHandler").getLooper().quitSafely();
        assertNull(ActivityStack.getInstance().currentActivity());
        return activity;
    }

    @Test
    public void uncaughtWithAnActivityOpenShowsTheCrashDialog() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);

        Activity cancelled = crashAndPress(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(errorLog().contains("Exception: boom"));

        Activity reported = crashAndPress(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(reported).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom"));
    }

    @Test
    public void uncaughtWithNoActivityGoesToThePreviousHandler() {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler registered = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        AppException handler = AppException.getAppExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(registered);

        RuntimeException boom = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, passedOn.get(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
