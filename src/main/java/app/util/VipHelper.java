/*
 * Gates named features behind login, VIP status or invite-based unlocks. It also launches other
 * apps, a deep link and a settings screen, and resets stored feature preferences. Both check
 * methods read the user id from UserPrefs and status lists from UserBean, returning true only when
 * the feature may run. On false paths they prompt the user: by dialog in checkFeatureWithDialog,
 * and by toast or by opening MainActivity in checkFeature.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.config.Constants;
import app.ui.ToastUtil;

import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.view.activity.MainActivity;
import com.ixlazo.qmpgesture.view.dialog.KeyDialog;
import com.ixlazo.qmpgesture.view.dialog.ShareDialog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class VipHelper {

    public static boolean checkFeatureWithDialog(Activity context, String title){
        // An empty or null user id counts as not logged in: ToastUtil.toLogin is called, a toast
        // asks the user to log in and share, and the feature is refused.
        if(TextUtils.isEmpty(UserPrefs.getUserId())) {
            ToastUtil.toLogin(context);
            ToastUtil.showToast(context, "登录并分享好友即可解锁功能");
            return false;
        }

        // Either VIP flag unlocks every title. Otherwise, if the user has invite codes, a title is
        // unlocked when it matches a title in the vipbean list. If it does not match, the list
        // size is compared with the invite-code count to decide whether an unlock is still free.
        if (UserBean.isVIP() || UserBean.isVip1()) {
            return true;
        } else if (UserBean.getInviteCodes().size() > 0) {
            for (int i=0; i < UserBean.getVipbean().size(); i++) {
                if (title.equals(UserBean.getVipbean().get(i).getTitle())) {
                    return true;
                }
            }
            // With 3 invite codes and 3 vipbean entries no unlock is left, so ShareDialog asks for
            // another invite. With only 2 entries one unlock is free and KeyDialog opens for this
            // title.
            if (UserBean.getVipbean().size() >= UserBean.getInviteCodes().size()) {
                ToastUtil.showToast(context, "再邀请一个好友即可解锁");
                new ShareDialog(context).show();
            } else {
                new KeyDialog(context,title).show();
            }
        } else {
            ToastUtil.showToast(context, "邀请好友解锁功能吧");
            new ShareDialog(context).show();
        }
        return false;
    }

    public static boolean checkFeature(Context context, String title){
        // Unlike checkFeatureWithDialog, this takes any Context and only toasts, with no login
        // call or dialogs.
        if(TextUtils.isEmpty(UserPrefs.getUserId())) {
            ToastUtil.showToast(context, "登录并分享好友即可解锁功能");
            return false;
        }

        if (UserBean.isVIP() || UserBean.isVip1()) {
            return true;
        } else if (UserBean.getInviteCodes().size() > 0) {
            for (int i=0; i < UserBean.getVipbean().size(); i++) {
                if (title.equals(UserBean.getVipbean().get(i).getTitle())) {
                    return true;
                }
            }
            if (UserBean.getVipbean().size() >= UserBean.getInviteCodes().size()) {
                ToastUtil.showToast(context, "再邀请一个好友即可解锁");
            } else {
                ToastUtil.showToast(context, "解锁VIP功能吧！");
                // When an unlock is free, MainActivity is started instead of a dialog. NEW_TASK is
                // needed because context need not be an Activity.
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            ToastUtil.showToast(context, "邀请好友解锁功能吧");
        }
        return false;
    }

    public static boolean openQqQrCode(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended unencoded after the percent-encoded URL inside the deep link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
        try {
            // Returns false when starting fails, for example with ActivityNotFoundException when
            // no installed app handles this scheme.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void clearFeatureFlags(){
        // Each remove commits on its own, so these 34 keys are cleared by 34 separate synchronous
        // writes; later PreferenceHelper reads return the callers' defaults.
        PreferenceHelper.getInstance().remove("isRecents");
        PreferenceHelper.getInstance().remove("isSet");
        PreferenceHelper.getInstance().remove(Constants.KEY_TYPING);
        PreferenceHelper.getInstance().remove(Constants.KEY_WECHAT_ANSWER);
        PreferenceHelper.getInstance().remove(Constants.KEY_QQ_ANSWER);
        PreferenceHelper.getInstance().remove(Constants.KEY_PHONE_ANSWER);
        PreferenceHelper.getInstance().remove(Constants.KEY_LOCK_SCREEN_ANSWER);
        PreferenceHelper.getInstance().remove(Constants.KEY_WAKE_CALL);
        PreferenceHelper.getInstance().remove(Constants.KEY_VIBRATE);
        PreferenceHelper.getInstance().remove(Constants.KEY_HALF_SCREEN_EFFECT);
        PreferenceHelper.getInstance().remove("barup");
        PreferenceHelper.getInstance().remove("bardown");
        PreferenceHelper.getInstance().remove("barleft");
        PreferenceHelper.getInstance().remove("baright");
        PreferenceHelper.getInstance().remove("twoclick");
        PreferenceHelper.getInstance().remove("longclick");
        PreferenceHelper.getInstance().remove("upStop");
        PreferenceHelper.getInstance().remove("rightStop");
        PreferenceHelper.getInstance().remove("leftStop");
        PreferenceHelper.getInstance().remove("rightdoubleclick");
        PreferenceHelper.getInstance().remove("leftdoubleclick");
        PreferenceHelper.getInstance().remove(Constants.KEY_SCREEN_OFF_DELAY);
        PreferenceHelper.getInstance().remove(Constants.KEY_FINGERPRINT_UNLOCK);
        PreferenceHelper.getInstance().remove(Constants.KEY_VIBRATE_TYPE);
        PreferenceHelper.getInstance().remove(Constants.KEY_VIBRATE_STRENGTH);
        PreferenceHelper.getInstance().remove(Constants.KEY_SCREEN_LOCK);
        PreferenceHelper.getInstance().remove(Constants.KEY_VIBRATE_OUTSIDE_APP);
        PreferenceHelper.getInstance().remove(Constants.KEY_SMART_ANSWER);
        PreferenceHelper.getInstance().remove(Constants.KEY_CAMERA_FLASHLIGHT);
        PreferenceHelper.getInstance().remove(Constants.KEY_SWIPE_SHORT_VIDEO);
        PreferenceHelper.getInstance().remove(Constants.KEY_SWIPE_SWITCH_SONG);
        PreferenceHelper.getInstance().remove(Constants.KEY_AUTO_SCREEN_ON);
        PreferenceHelper.getInstance().remove(Constants.KEY_SMOOTH_MODE);
        PreferenceHelper.getInstance().remove(Constants.KEY_KEY_MAPPING);
    }

    public static void launchApp(Context context, String pkg) {
        try {
            // An analytics event named app is logged with the channel from AnalyticsConfig before
            // launching.
            MobclickAgent.onEvent(context, "app", AnalyticsConfig.getChannel(context));
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null for a package that is not installed, so
            // addFlags throws and the catch shows the install prompt.
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(AppContext.getContext(), "请先安装应用");
        }
    }

    public static void openPowerSettings(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component is parsed from a package/class string. If it cannot be
            // resolved or started, the exception is ignored and nothing is shown.
            ComponentName cn = ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
