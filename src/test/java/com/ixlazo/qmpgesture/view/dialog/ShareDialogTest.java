package com.ixlazo.qmpgesture.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.view.activity.InviteActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.OutputStream;
import java.lang.reflect.Field;

import accessibility.ShareHelper;
import app.config.Constants;
import app.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareDialogTest.DevicePng.class)
public class ShareDialogTest {

    /** A device's PNG ignores the quality; Robolectric's legacy bitmap would store quality 100 uncompressed. */
    @Implements(value = Bitmap.class, isInAndroidSdk = false)
    public static class DevicePng extends ShadowLegacyBitmap {
        @Implementation
        @Override
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            return super.compress(format, format == Bitmap.CompressFormat.PNG ? 0 : quality, stream);
        }
    }

    static final String LINK = "https://files.example/share/app.apk";
    private Activity activity;
    private Dialog dialog;

    @Before
    public void setUp() {
        TestServer.get();
        Tencent.lastShareToQQ = null;
        Tencent.lastShareToQzone = null;
        activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        new ShareDialog(activity).show();
        dialog = ShadowDialog.getLatestDialog();
    }

    /**
     * WeChat as a phone has it: its package, signed with the certificate the WeChat SDK checks for,
     * declaring its pay entry. The SDK itself is the real one.
     */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(weChatCertificate())};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat's signing certificate, as the served SDK knows it. */
    public static String weChatCertificate() {
        try {
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            return (String) cert.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next intent handed to WeChat, or null. */
    public static Intent nextToWeChat() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqQzoneAndMoreShareTheAppsMessage() {
        click(R.id.qq);
        assertEquals("全面屏，重新定义虚拟按键", Tencent.lastShareToQQ.getString("title"));
        assertEquals(LINK, Tencent.lastShareToQQ.getString("targetUrl"));
        assertTrue(Tencent.lastShareToQQ.getString("summary").contains("上滑回到桌面"));
        assertTrue(Tencent.lastShareToQQ.getString("imageUrl").startsWith("http"));
        assertNull(Tencent.lastShareToQzone);

        click(R.id.zone);
        assertEquals(1, Tencent.lastShareToQzone.getInt("req_type"));
        assertEquals(LINK, Tencent.lastShareToQzone.getString("targetUrl"));
        assertEquals(1, Tencent.lastShareToQzone.getStringArrayList("imageUrl").size());

        click(R.id.wx); // "更多"
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));

        assertTrue(dialog.isShowing());
        click(R.id.relative);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatGetsTheWebPageWithThumbnail() throws Exception {
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_TO_TERMS, true);
        AppContext.getInstance().init(); // what consent starts: the WeChat API among others
        click(R.id.friend); // WeChat not installed: the SDK refuses, nothing breaks
        assertNull(nextToWeChat());

        installWeChat();
        click(R.id.friend);
        SendMessageToWX.Req req = new SendMessageToWX.Req(nextToWeChat().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("全面屏，重新定义虚拟按键", req.message.title);
        assertEquals(150, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());

        ShareHelper.shareToWeChatSession(activity, LINK);
        req = new SendMessageToWX.Req(nextToWeChat().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
