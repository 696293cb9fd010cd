/*
 * Posts and cancels progress notifications through one NotificationManager, fetched lazily and
 * held in a static field. showProgress builds each update via createBuilder. On API level O and
 * later, createBuilder first registers a channel under the given id and ties the builder to it.
 * Older levels use the builder without a channel.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;

public class NotificationHelper {

    /**
     * Created on first use from the application context and then reused by cancel and every posted
     * notification.
     */
    private static NotificationManager manager;

    public static void cancel(int id) {
        getManager().cancel(id);
    }

    private static NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private static Notification.Builder createBuilder(String title, String desc, String id) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, AppContext.getContext().getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//是否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            channel.canShowBadge();//桌面launcher消息角标
            channel.enableVibration(true);//是否允许震动
            channel.setSound(null, null);
            channel.getGroup();//获取通知渠道组
            channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{0});//设置震动模式为静音，可以达到静音效果
            channel.shouldShowLights();//是否会闪光
            // The channel is registered before anything is posted, since from level O on a
            // notification whose channel id is not registered is not shown.
            getManager().createNotificationChannel(channel);
            builder = new Notification.Builder(AppContext.getContext(), id);
        } else {
            builder = new Notification.Builder(AppContext.getContext());
        }
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher);
        return builder;
    }

    public static void showProgress(String title, String desc, int id, String channelId, int progress, int maxprogress) {
        Notification.Builder builder = createBuilder(title, desc, channelId);
        // Only-alert-once plus the same id lets repeated calls update one notification in place
        // without alerting again. Ongoing keeps it from being swiped away, so cancel(id) is how it
        // gets removed.
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        // The bar is determinate: progress 30 with maxprogress 100 fills 30 percent.
        builder.setProgress(maxprogress, progress, false);

        builder.setWhen(System.currentTimeMillis());
        getManager().notify(id, builder.build());

    }
}
