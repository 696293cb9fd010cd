package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.animation.ChildrenAlphaProperty;
import app.base.GsonConverter;
import app.config.Constants;
import app.key.EmptySignature;
import app.key.ObjectKey;
import app.net.JsonRequestBody;
import app.parse.Dictionary;
import app.parse.OrderedMultiMap;
import app.rx.Schedulers;
import app.rx.observable.AbstractObservable;
import app.sysconfig.ConfigFileReader;
import app.sysconfig.ConfigStore;
import app.sysconfig.ConfigWriter;
import app.util.DensityUtils;
import app.util.FormatUtils;
import app.util.GestureActions;
import app.util.NotificationHelper;
import app.util.PreferenceHelper;
import app.util.SplashClickEye;

import cn.zhxu.okhttps.OkHttps;

import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.model.Version;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configIsStoredEncryptedAndReadBack() throws Exception {
        ConfigStore.writeConfig(context, "sys", "channel", "huawei");
        String raw = context.getSharedPreferences("sys", Context.MODE_PRIVATE).getString("channel", null);
        assertNotNull(raw);
        assertNotEquals("huawei", raw);
        assertEquals("huawei", ConfigStore.readConfig(context, "sys", "channel"));
        ConfigWriter.writeConfigAsync(context, "sys", "channel", "xiaomi");
        assertEquals("xiaomi", ConfigStore.readConfig(context, "sys", "channel"));
        assertNull(ConfigStore.readConfig(context, "sys", "missing"));

        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/qmp.lib.prop");
        assertTrue(file.getParentFile().mkdirs());
        Files.write(file.toPath(), "from-file\n".getBytes(UTF_8));
        assertEquals("from-file", ConfigFileReader.readSystemProperty("qmp.lib.prop"));
    }

    @Test
    public void multimapKeepsOrderAndEveryValueAndDictionariesReadJson() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>();
        OrderedMultiMap<Integer> map = new OrderedMultiMap<>(entries);
        map.put("a", 1);
        map.put("b", 2);
        map.put("a", 3);
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertNull(map.get("A"));
        assertEquals(Integer.valueOf(3), map.findLast("A", true));
        StringBuilder seen = new StringBuilder();
        map.forEachEntry((k, v) -> seen.append(k).append(v));
        assertEquals("a1b2a3", seen.toString());
        assertEquals(3, map.entrySet().size());
        assertEquals(Integer.valueOf(3), map.remove("a"));
        assertEquals(Integer.valueOf(1), map.get("a"));
        map.replace("a", 5);
        assertEquals("[a=5, b=2]", entries.toString());

        GsonConverter converter = new GsonConverter();
        Dictionary dict = converter.readDictionary(new ByteArrayInputStream(
                "{\"code\":200,\"data\":{\"x\":1},\"errmsg\":\"ok\"}".getBytes(UTF_8)), UTF_8);
        Map<String, String> values = new LinkedHashMap<>();
        dict.forEachEntry((k, v) -> values.put(k, String.valueOf(v)));
        assertEquals("{code=200, data=null, errmsg=ok}", values.toString());
        String array = "[1,{\"a\":2}]";
        assertEquals(array, new String(converter.writeBytes(
                converter.readTree(new ByteArrayInputStream(array.getBytes(UTF_8)), UTF_8), UTF_8), UTF_8));
    }

    @Test
    public void keysDigestTheSeedTextOnly() throws Exception {
        MessageDigest a = MessageDigest.getInstance("SHA-256");
        MessageDigest b = MessageDigest.getInstance("SHA-256");
        new ObjectKey("seed").updateDiskCacheKey(a);
        EmptySignature.getInstance().updateDiskCacheKey(b);
        b.update("seed".getBytes(UTF_8));
        assertArrayEquals(b.digest(), a.digest());
        assertEquals(new ObjectKey("seed"), new ObjectKey("seed"));
        assertNotEquals(new ObjectKey("seed"), new ObjectKey("other"));
    }

    @Test
    public void appJsonBodiesGoThroughTheRegisteredConvertor() {
        TestServer.get();
        // The app's json body (OkHttpsConfig) is written and the answer read by
        // app.net.JsonRequestBody, which the library finds through META-INF/services.
        UserBean user = OkHttps.sync(ApiEndpoints.loginUrl)
                .addBodyPara("code", "lib-openid").addBodyPara("logintype", "2")
                .post().getBody().toBean(UserBean.class);
        assertEquals(200, user.getCode());
        assertTrue(user.getData().getUserName().startsWith("QQ用户"));
        Version version = OkHttps.sync(ApiEndpoints.versionUrl).addUrlPara("channel", "vipGone")
                .get().getBody().toBean(Version.class);
        assertEquals("0", version.getData());

        JsonRequestBody convertor = new JsonRequestBody();
        UserBean back = convertor.toBean(UserBean.class, new String(convertor.serialize(user, UTF_8), UTF_8));
        assertEquals(user.getData().getToken(), back.getData().getToken());
        assertEquals(user.getData().getMineInviteCode(), back.getData().getMineInviteCode());
    }

    @Test
    public void schedulersRunWork() {
        assertTrue(Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(Schedulers.getIoScheduler()).blockingFirst().startsWith("RxCachedThreadScheduler"));
        assertTrue(Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(Schedulers.getComputationScheduler()).blockingFirst().startsWith("RxComputationThreadPool"));
        AbstractObservable<String> source = new AbstractObservable<String>() {
            @Override
            public void subscribeActual(Observer<? super String> observer) {
                observer.onSubscribe(Disposables.empty());
                observer.onNext("x");
                observer.onComplete();
            }
        };
        assertEquals("x", source.asObservable().subscribeOn(Schedulers.getTrampolineScheduler()).blockingFirst());
    }

    @Test
    public void childrenAlphaSetsEveryChild() {
        LinearLayout group = new LinearLayout(context);
        group.addView(new View(context));
        group.addView(new View(context));
        assertEquals(1f, ChildrenAlphaProperty.childrenAlpha.get(group), 0f);
        ChildrenAlphaProperty.childrenAlpha.set(group, 0.25f);
        assertEquals(0.25f, group.getChildAt(0).getAlpha(), 0f);
        assertEquals(0.25f, group.getChildAt(1).getAlpha(), 0f);
        assertEquals(0.25f, ChildrenAlphaProperty.childrenAlpha.get(group), 0f);
    }

    @Test
    public void fileSizesFormatAsTheCommentsSay() {
        assertEquals("0B", FormatUtils.formatFileSize(0));
        assertEquals("0B", FormatUtils.formatFileSize(-5));
        assertEquals("512.00B", FormatUtils.formatFileSize(512));
        assertEquals("1023.00B", FormatUtils.formatFileSize(1023));
        assertEquals("1.50K", FormatUtils.formatFileSize(1536));
        assertEquals("1.00M", FormatUtils.formatFileSize(1024 * 1024));
        assertEquals("2.00G", FormatUtils.formatFileSize(2L << 30));
    }

    @Test
    public void progressNotificationIsPostedAndCancelled() throws Exception {
        // The helper caches the manager of the first application; each test has a new one.
        setStatic(NotificationHelper.class, "manager", null);
        NotificationHelper.showProgress("全面屏", "下载30%", 2, "全面屏下载服务", 30, 120);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification n = shadowOf(manager).getNotification(2);
        assertEquals(30, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(120, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals("全面屏下载服务", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("全面屏下载服务"));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        NotificationHelper.cancel(2);
        assertNull(shadowOf(manager).getNotification(2));
    }

    @Test
    public void gestureVibratesForTheStoredDurationUnlessDisabled() {
        PreferenceHelper.getInstance().putInt(Constants.KEY_VIBRATE_DURATION, 40);
        GestureActions.vibrate(-1, context);
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{0, 41}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());

        ShadowVibrator.reset();
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_VIBRATE_ENABLED, false);
        GestureActions.vibrate(-1, context);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-xhdpi")
    public void splashEyeShrinksIntoTheCorner() throws Exception {
        assertEquals(20, DensityUtils.dpToPx(10));
        assertEquals(15f, DensityUtils.pxToDp(30), 0f);
        setStatic(SplashClickEye.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View eye = new View(activity);
        root.addView(eye, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        SplashClickEye manager = SplashClickEye.getInstance();
        manager.setShowing(true);
        manager.show(null, eye, root);
        List<String> calls = new ArrayList<>();
        ViewGroup small = manager.moveToCorner(eye, root, new SplashClickEye.AnimCallback() {
            @Override
            public void onStart(int duration) {
                calls.add("start " + duration);
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("start 300", "end"), calls);
        // 30% of the short side (640 px), 16:9 high; 16 dp from the right, 100 dp from the bottom.
        assertSame(eye, small.getChildAt(0));
        assertSame(root, small.getParent());
        assertEquals(192, small.getLayoutParams().width);
        assertEquals(341, small.getLayoutParams().height);
        assertEquals(root.getWidth() - 32 - 192, small.getTranslationX(), 0f);
        assertEquals(root.getHeight() - 200 - 341, small.getTranslationY(), 0f);
        manager.reset();
        assertTrue(manager.isShowing());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
