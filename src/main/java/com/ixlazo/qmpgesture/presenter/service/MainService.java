/*
 * Accessibility service that keeps a floating bar shown and turns user commands into system
 * actions. The bar is three FloatWindow windows: the main one under Constants.FLOAT_TAG plus
 * "right" and "left". onStartCommand reads an integer action extra: 14 runs the command text
 * stored under KEY_COMMAND, while 9, 10, 17 and 18 show or hide the windows and store the
 * KEY_SHOW_FLOAT switch. onAccessibilityEvent keeps the two most recent launchable foreground
 * packages under KEY_RECENT_APPS, which launchPreviousApp reads to switch back. Tapping the
 * foreground notification sends action 17 or 18 back to this service, chosen by the notification's
 * title.
 */
package com.ixlazo.qmpgesture.presenter.service;

import accessibility.FloatWindowManager;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import app.util.LogUtils;
import app.util.PreferenceHelper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.presenter.receiver.AdminReceiver;
import com.yhao.floatwindow.FloatWindow;

import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.config.Constants;

public class MainService extends AccessibilityService {
/**
 * Set by the constructor to the service object the system creates; nothing in this class resets
 * it.
 */
static MainService instance;
public DevicePolicyManager devicePolicyManager;
public ComponentName adminComponent;
 /**
  * Input method package names, filled in onCreate; onAccessibilityEvent ignores windows from these
  * packages, so a keyboard appearing does not count as an app switch.
  */
 List<String> inputMethodPackages =  new ArrayList<>();
    public MainService() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The running flag starts false on create and becomes true only in onServiceConnected or
        // onAccessibilityEvent, so it reads true only after the system has connected the service.
        // Removing the recent list makes app history start empty each time the service is created.
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, false);
        PreferenceHelper.getInstance().remove(Constants.KEY_RECENT_APPS);

        // With the default of true this posts the notification whose tap sends action 17; when the
        // switch is off it posts the one whose tap sends action 18.
        if (PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true))
        {
            showForegroundNotification("长按横条消失在状态栏","点击显示");
        }
        else
        {
            showForegroundNotification("全面屏已关闭","点击开启");
        }

         // The list is read once, so an input method installed later is not skipped until the
         // service is created again.
         inputMethodPackages =  listInputMethodPackages();
      cleanup();

        ensureFloatWindow();//确保横条常驻一个。

    }

    @Override
    public void onDestroy() {
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, false);
        LogUtils.logLong("xinxi", "service onDestroy");
        cleanup();
    }
    /**
     * 当系统内存偏低时，执行onLowMemory()
     */
    @Override
    public void onLowMemory() {
        LogUtils.logLong("xinxi", "service onLowMemory");
        // Runs the same steps as onDestroy (running flag false, cleanup) before the superclass
        // handling.
        onDestroy();
        super.onLowMemory();
    }

    /*获取输入法列表
     */
    public List<String> listInputMethodPackages() {
        final InputMethodManager imeManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imeManager.getInputMethodList();
        // Holds one entry per input method, so a package offering several input methods appears
        // more than once; the equality scan in onAccessibilityEvent is unaffected.
        List<String> packages = new ArrayList<>();

        for (final InputMethodInfo imi : inputMethods) {
            imi.loadLabel(this.getPackageManager());
            packages.add(imi.getPackageName());
        }
        return packages;
    }
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        LogUtils.logLong("xinxi", "onServiceConnected");
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, true);
        // Replaces any configured event filter, so onAccessibilityEvent receives only window-state
        // changes, which are the events the recent-app tracking uses.
        AccessibilityServiceInfo accessibilityServiceInfo =new AccessibilityServiceInfo();
        accessibilityServiceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ;
        accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        accessibilityServiceInfo.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        setServiceInfo(accessibilityServiceInfo);
        // "无" matches no case in the action 14 switch, so a command request made before any
        // command is chosen falls to the default branch and does nothing.
        PreferenceHelper.getInstance().putString(Constants.KEY_COMMAND,"无");
        // All three tags are destroyed before showing again, so a side window left behind without
        // the main one is removed first.
        if ( FloatWindow.get(Constants.FLOAT_TAG) == null) {
            FloatWindow
                    .destroy(Constants.FLOAT_TAG);
            FloatWindow
                    .destroy("right");
            FloatWindow
                    .destroy("left");
            FloatWindowManager.getInstance().show();
        }
    }

   /**
    * Refreshed from preferences only when a non-null intent arrives; a sticky restart with a null
    * intent keeps the previous value.
    */
   private String pendingAction = "";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action;
        if (intent == null) {
            action = 2;
        } else {
            pendingAction = PreferenceHelper.getInstance().getString(Constants.KEY_COMMAND,"");

            // A missing extra yields 2, and so does a null intent above; 2 matches no branch, so
            // such starts only return START_STICKY.
            action = intent.getIntExtra(Constants.EXTRA_ACTION, 2);

        }

        if (action == 14) {
            // Commands run only while floating windows are enabled; otherwise action 14 is
            // ignored.
            if (new FloatWindowManager().isFloatEnabled()) {
                switch (pendingAction) {
                    case "切换上一应用":
                        launchPreviousApp(this);
                        break;
                    case "返回上一级":
                        performGlobalAction(GLOBAL_ACTION_BACK);
                        break;
                    case "回到桌面":
                        // Android 9 (API 28) 及以上直接用全局动作回到桌面
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            performGlobalAction(GLOBAL_ACTION_HOME);
                        } else {
                            // 低版本保底策略
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(homeIntent);
                        }
                        break;
                    case "近期任务":
                        performGlobalAction(GLOBAL_ACTION_RECENTS);
                        break;
                    case "通知":
                        performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                        break;
                    case "锁屏":
                        lockScreen();
                        break;
                    case "消失到通知栏":
                        // Hides only the main bar; tapping the notification sends action 17, which
                        // shows it again if both stored switches allow.
                        FloatWindow.get(Constants.FLOAT_TAG).getView().setVisibility(View.GONE);
                        break;
                        case "支付宝扫一扫":
                            // startActivity throws when no installed app handles this URI; the
                            // exception is swallowed so the command does nothing and the service
                            // keeps running.
                            try {
                                Uri uri=Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } catch (Exception e) {
                            }
                            break;
                            case "微信扫一扫":
                                // Same pattern as above: when the target package or component is
                                // absent, the start fails silently.
                                try {
                                    Intent intent1 =new Intent();
                                    intent1.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"));
                                    intent1.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setAction("android.intent.action.VIEW");
                                    startActivity(intent1);
                                } catch (Exception e) {
                                }
                            break;
                    default:
                        // 其他命令不处理
                        break;
                }
            }
        }
        else if(action == 9){
            // Action 9 returns before writing any preference when the main window does not exist.
            if ( FloatWindow.get(Constants.FLOAT_TAG) == null) return START_STICKY;
            PreferenceHelper.getInstance().putBoolean(Constants.KEY_SHOW_FLOAT,true);
            // Each window first takes its own stored visibility, then restoreVisibility reapplies
            // the switch just set to true. Example: KEY_RIGHT_VISIBLE false makes the right window
            // GONE, which restoreVisibility then leaves alone; KEY_MAIN_VISIBLE true makes the
            // main one VISIBLE and it stays so.
            FloatWindow.get(Constants.FLOAT_TAG).getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_MAIN_VISIBLE,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("right").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_RIGHT_VISIBLE,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("left").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_LEFT_VISIBLE,true)? View.VISIBLE:View.GONE);
            restoreVisibility(FloatWindow.get(Constants.FLOAT_TAG).getView());
            restoreVisibility(FloatWindow.get("right").getView());
            restoreVisibility(FloatWindow.get("left").getView());
            showForegroundNotification("长按横条消失在状态栏","点击显示");
        }
        else if(action ==17)
        {
            // 重新显示横条
            if(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)
                    &&PreferenceHelper.getInstance().getBoolean(Constants.KEY_MAIN_VISIBLE,true)
                    && FloatWindow.get(Constants.FLOAT_TAG)!=null
                    && FloatWindow.get(Constants.FLOAT_TAG).getView()!= null ) {
                // Action 17 shows only the main bar, and only when the global switch, the main-bar
                // switch and the window and its view all allow it.
                FloatWindow.get(Constants.FLOAT_TAG).getView().setVisibility(View.VISIBLE);
            }
        }
        else if(action ==18)
        {
            // 开启全面屏
            PreferenceHelper.getInstance().putBoolean(Constants.KEY_SHOW_FLOAT,true);
            if ( FloatWindow.get(Constants.FLOAT_TAG) == null) return START_STICKY;
            // The key was just written true, so all three windows become VISIBLE.
            FloatWindow.get(Constants.FLOAT_TAG).getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("right").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("left").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            showForegroundNotification("长按横条消失在状态栏","点击显示");
        }
        else if(action ==10)
        {
            // 关闭横条
            PreferenceHelper.getInstance().putBoolean(Constants.KEY_SHOW_FLOAT,false);
            if ( FloatWindow.get(Constants.FLOAT_TAG) == null) return START_STICKY;
            FloatWindow.get(Constants.FLOAT_TAG).getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("right").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            FloatWindow.get("left").getView().setVisibility( PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)? View.VISIBLE:View.GONE);
            showForegroundNotification("全面屏已关闭","点击开启");

        }
        // Every path returns START_STICKY, so the system may restart the service with a null
        // intent, which is treated as action 2.
        return START_STICKY;
    }


    /**
     * 横条未隐藏时，按全面屏开关重新设置其可见性
     */
    public void restoreVisibility(View view) {
            // Only views not already GONE are touched, so a hidden bar stays hidden. Example:
            // switch false turns a VISIBLE view GONE; switch true turns an INVISIBLE view VISIBLE.
            if  (view.getVisibility() != View.GONE) {
             view.setVisibility(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT,true)?View.VISIBLE:View.GONE);
            }
        }
    /**
     * 查看并且确保悬浮常驻
     */
    public void ensureFloatWindow()
    {
        // Shows the bar when the "isPermiss" preference is true or the API level is below 23, and
        // only while no main window exists, so repeated calls never add a second bar.
        if ((PreferenceHelper.getInstance().getBoolean("isPermiss",false)||Build.VERSION.SDK_INT<Build.VERSION_CODES.M)&&FloatWindow.get(Constants.FLOAT_TAG)==null)
        {
            FloatWindowManager.getInstance().show();
        }
    }
    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // Any incoming event marks the service as running, even when it is not a window-state
        // change.
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, true);
        LogUtils.logLong("xinxi", "onAccessibilityEvent");

        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            PackageManager packageManager = this.getPackageManager();

            // 如果此包名没有启动Intent 就不加入最近运行app。

            if (accessibilityEvent.getPackageName() == null) {
                return;
            }
            // Only packages with a launch intent are recorded, so launchPreviousApp can start any
            // entry it reads back with getLaunchIntentForPackage.
            if(packageManager.getLaunchIntentForPackage(accessibilityEvent.getPackageName().toString())!= null ) {
                LogUtils.logLong("xinxigetPackageName",accessibilityEvent.getPackageName().toString());

                // Seeding an empty list with this app's package keeps index 0 valid for the
                // duplicate check below.
                List recentApps = PreferenceHelper.getInstance().getList(Constants.KEY_RECENT_APPS, String[].class);
                if(recentApps.size()==0){recentApps.add("com.ixlazo.qmpgesture");}
                // The list is not empty here, since an empty one just got this app's package; the
                // same package shown again is not recorded twice.
                if( (recentApps.get(0).equals(accessibilityEvent.getPackageName().toString()))){

                    return;
                }
                else{
                    // 输入法窗口不记入最近应用
                    for (int f = 0;f<inputMethodPackages.size();f++) {
                        if ((accessibilityEvent.getPackageName().toString().equals(inputMethodPackages.get(f)))) {
                            return;
                        }
                    }

                }

                // Newest package goes first and the list is cut back to two. Example: [A, B] and C
                // comes to front gives [C, A, B], then index 2 is removed, leaving [C, A];
                // launchPreviousApp would then start A.
                recentApps.add(0,accessibilityEvent.getPackageName().toString());
                if (recentApps.size() > 2) {
                    recentApps.remove(2);
                }
                PreferenceHelper.getInstance().putList(Constants.KEY_RECENT_APPS, recentApps);
            }
        }
    }

    /**
     * On screen off it starts a one-pixel activity through ToastUtil; on screen on it sends a
     * broadcast with action "finish".
     */
    public class OnePixelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                Log.e("OnePx","屏幕关闭启动1像素Activity");
                //启动一个透明的一像素的Activity


                ToastUtil.startOnePixelActivity(context);
            }else
                if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                Log.e("OnePx", "屏幕打开 结束1像素");

                context.sendBroadcast(new Intent("finish")); //屏幕打开的时候,结束那个1像素的界面.
            }

        }
    }
    @Override
    public void onInterrupt() {
        LogUtils.logLong("xinxi", "onInterrupt");
    }


    /**
     * 切换到最近记录的上一个应用
     */
    public void launchPreviousApp(Context context) {
        // Index 0 holds the current app and index 1 the previous one. Padding with this app's
        // package changes only this local copy, not the stored list.
        List topApps = PreferenceHelper.getInstance().getList(Constants.KEY_RECENT_APPS, String[].class);
        PackageManager pm = context.getPackageManager();
        for(int i = 0;i<topApps.size();i++) {
            LogUtils.logLong("xinxi", ("top running app is : " + topApps.get(i)));
        }



        // Example: stored [X] becomes [own, X] and X is launched; an empty list becomes [own, own]
        // and this app itself is launched.
        if (topApps.size() == 1) {
            topApps.add(0,"com.ixlazo.qmpgesture");
        } else if (topApps.size() == 0) {
            topApps.add(0,"com.ixlazo.qmpgesture");
            topApps.add(0,"com.ixlazo.qmpgesture");
        }

        //验证下一个栈中的有效性。
        Intent intent = pm.getLaunchIntentForPackage((String) topApps.get(1));

        // A package whose launch intent is missing is skipped silently.
        if (intent == null) return;

        // NEW_TASK is required to start an activity from a service context; TASK_ON_HOME places
        // the launched task above the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                       Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                       Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        context.startActivity(intent);
    }

    public void showForegroundNotification(String contentTitle,String contentText) {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // From API 26 the builder in buildNotification uses this channel id, so the channel is
        // created here before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel
                    channel = new NotificationChannel("com.ixlazo.qmpgesture", "全面屏",
                    importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            channel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(channel);
        }
        //给通知添加点击事件
        NotificationCompat.Builder builder = buildNotification(contentTitle,contentText);
        // The tap target depends on the title text: the "shown" title sends action 17, any other
        // title sends action 18.
        if(contentTitle.equals("长按横条消失在状态栏")) {

                Intent intent = new Intent(MainService.this, MainService.class);
                intent.putExtra(Constants.EXTRA_ACTION, 17);
                // Both branches use request code 0 and the same service component, so the intents
                // match and FLAG_UPDATE_CURRENT replaces the extra with the latest action;
                // FLAG_IMMUTABLE is required for PendingIntents from API 31.
                PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
        }else {
            Intent intent = new Intent(MainService.this, MainService.class);
            intent.putExtra(Constants.EXTRA_ACTION, 18);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
        // Id 1 is reused on every call, so each new title or tap action replaces the same
        // foreground notification instead of adding another.
        startForeground(1, notification);
    }

    /**
     * 构建前台消息
     */
    public NotificationCompat.Builder buildNotification(String contentTitle , String contentText) {
        Context context = getApplicationContext();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one created in showForegroundNotification.
            builder = new NotificationCompat.Builder(context, "com.ixlazo.qmpgesture");
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // 设置通知的默认优先级
        }
        builder.setVibrate(null);//震动
        builder.setSound(null);//铃声
        builder.setLights(0,0,0);//LED灯
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        return builder;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Tag", "服务1：onUnbind1");
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, false);
        cleanup();
        // Returning true asks the system to call onRebind, not onBind, when clients bind again.
        return true;
    }

    public void cleanup() {
    }
    /**
     * 锁屏，需要已激活设备管理器
     */

    public void lockScreen() {
        // lockNow is called only when AdminReceiver is an active device admin; otherwise the
        // command does nothing and shows no prompt.
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        if (devicePolicyManager != null && devicePolicyManager.isAdminActive(adminComponent)) {
            devicePolicyManager.lockNow();
            LogUtils.logLong("jian", "LOCK1");
        }
    }
}
