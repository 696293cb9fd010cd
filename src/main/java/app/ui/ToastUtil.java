package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.ixlazo.qmpgesture.view.activity.AboutActivity;
import com.ixlazo.qmpgesture.view.activity.MainActivity;
import com.ixlazo.qmpgesture.view.activity.MineActivity;
import com.ixlazo.qmpgesture.view.activity.QmpInforActivity;
import com.ixlazo.qmpgesture.view.activity.SplashActivity1;

import app.config.Constants;
import app.util.UserPrefs;
import app.util.VipHelper;

/**
 * Toasts, and the small jumps the screens share: to the main and account screens, to links and to
 * the system settings pages.
 */
public class ToastUtil {

    public static void showWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void launchMain(Context context) {
        openMain(context);
    }

    public static void leavePage(Context context) {
        openMain(context);
    }

    public static void toLogin(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    public static void goLogin(Context context) {
        toLogin(context);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The about screen holds the contact details and the user and privacy agreements. */
    public static void openContract(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /** Feedback goes to the QQ group, as on the account screen. */
    public static void openFeedback(Context context) {
        VipHelper.openQqQrCode(context, "YOUR_QQ_GROUP_KEY");
    }

    /**
     * Opens the action chooser and window settings. info is "key,mode,current action", which
     * QmpInforActivity splits on commas.
     */
    public static void showActionDialog(Context context, String info) {
        Intent intent = new Intent(context, QmpInforActivity.class);
        intent.putExtra(Constants.EXTRA_INFO, info);
        context.startActivity(intent);
    }

    public static void openPushSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
        } else {
            openAppDetails(context);
        }
    }

    /** The pop-up-in-background permission is granted on the app's details page. */
    public static void openBackgroundPopupSettings(Context context) {
        openAppDetails(context);
    }

    private static void openAppDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /** Copies the user's own invite code. */
    public static void copyCode(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", UserPrefs.getMineInviteCode()));
        show(context, "复制成功");
    }

    /** Called from a broadcast receiver, so the screen gets a task of its own. */
    public static void startOnePixelActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
