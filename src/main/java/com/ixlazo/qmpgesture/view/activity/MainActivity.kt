/*
 * Drives the main settings screen for the floating gesture windows and the first-run guide that
 * teaches them. Each of thirteen gesture slots stores its chosen action label in PreferenceHelper
 * under a string key. onResume shows that label and a matching icon, and OnClick opens
 * ToastUtil.showActionDialog so the user can change it. The guide's progress lives in the shared
 * GUIDE_STEP preference: values 1 to 5 mean in progress, and -1 means finished or skipped.
 * onCreate and onActivityResult register this activity as guide listener on the left, right and
 * bar floating windows. Their callbacks reach onItemClick, which advances the step and reopens
 * this activity after 1800 ms.
 */
package com.ixlazo.qmpgesture.view.activity

import accessibility.FloatWindowManager
import accessibility.ShareHelper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.bmob.v3.BmobUser
import com.ixlazo.qmpgesture.R
import com.ixlazo.qmpgesture.common.AppContext
import com.ixlazo.qmpgesture.http.HttpCallback
import com.ixlazo.qmpgesture.model.UserBean
import com.ixlazo.qmpgesture.model.Version
import com.ixlazo.qmpgesture.presenter.service.MainService
import com.ixlazo.qmpgesture.view.dialog.GuideDialog
import com.ixlazo.qmpgesture.view.ui.view.MyImageButton
import com.ixlazo.qmpgesture.view.ui.view.RelativeLayoutLeft
import com.ixlazo.qmpgesture.view.ui.view.RelativeLayoutRight
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton
import com.yhao.floatwindow.FloatActivity
import com.yhao.floatwindow.FloatWindow
import com.yhao.floatwindow.PermissionUtil
import app.config.Constants
import app.guide.ItemClickListener
import app.login.PayManager
import app.ui.ToastUtil
import app.util.PayUtils
import app.util.PreferenceHelper
import app.util.UserPrefs
import app.util.VipHelper

/**
 * Main screen: gesture action settings, the first-run guide overlay and
 * the wiring of the floating gesture windows.
 */
class MainActivity : BaseFragmentActivity(), ItemClickListener {
    /**
     * Created once in onCreate and only readable from outside; every use goes through ?. so a
     * callback that fires while it is null does nothing instead of throwing.
     */
    var guideDialog: GuideDialog? = null
        private set

    /**
     * All lateinit views are assigned by findViewById in onCreate after setContentView; touching
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var switch_button: SwitchButton
    lateinit var vip: ImageView
    /**
     * image holds the user avatar set in onResume, while image1 to image13 hold the icons of the
     * thirteen gesture slots.
     */
    lateinit var image: ImageView
    lateinit var image1: ImageView
    lateinit var image2: ImageView
    lateinit var image3: ImageView
    lateinit var image4: ImageView
    lateinit var image5: ImageView
    lateinit var image6: ImageView
    lateinit var image7: ImageView
    lateinit var image8: ImageView
    lateinit var image9: ImageView
    lateinit var image10: ImageView
    lateinit var image11: ImageView
    lateinit var image12: ImageView
    lateinit var image13: ImageView
    lateinit var nick_name: TextView
    /**
     * vip_tipN and imageN show the same preference key, and the click id vipN edits it: 1 upStop,
     * 2 leftStop, 3 rightStop, 4 barup, 5 barleft, 6 baright, 7 left, 8 right, 9 leftdoubleclick,
     * 10 rightdoubleclick, 11 bardown, 12 longclick, 13 twoclick.
     */
    lateinit var vip_tip1: AppCompatTextView
    lateinit var vip_tip2: AppCompatTextView
    lateinit var vip_tip3: AppCompatTextView
    lateinit var vip_tip4: AppCompatTextView
    lateinit var vip_tip5: AppCompatTextView
    lateinit var vip_tip6: AppCompatTextView
    lateinit var vip_tip7: AppCompatTextView
    lateinit var vip_tip8: AppCompatTextView
    lateinit var vip_tip9: AppCompatTextView
    lateinit var vip_tip10: AppCompatTextView
    lateinit var vip_tip11: AppCompatTextView
    lateinit var vip_tip12: AppCompatTextView
    lateinit var vip_tip13: AppCompatTextView
    /**
     * Full-screen guide overlay, shown while GUIDE_STEP is positive at creation; onNewIntent uses
     * its GONE state to tell that the guide has moved from the overlay into guideDialog.
     */
    lateinit var relate: RelativeLayout
    lateinit var startButton: TextView
    /**
     * Its current text is passed to VipHelper as the feature name when slot 1 is tapped.
     */
    lateinit var vip1Text: TextView
    lateinit var record: TextView

    /** Nothing sets it: the overlay check alone decides after request 1234. */
    private var permissionFlag = 0

    /**
     * ButterKnife routes clicks on every listed id to OnClick; the binding only exists after
     * ButterKnife.bind in onCreate, which must follow setContentView.
     */
    @OnClick(R.id.setting, R.id.vip, R.id.vip1, R.id.vip2, R.id.vip3, R.id.vip4,
        R.id.vip5, R.id.vip6, R.id.vip7, R.id.vip8, R.id.vip9, R.id.vip10,
        R.id.vip11, R.id.vip12, R.id.vip13, R.id.pay_reward, R.id.login, R.id.invite,
        R.id.record, R.id.start, R.id.igore, R.id.yemian)
    /**
     * Nested checks handle invite, pay_reward and igore first, and the when block dispatches every
     * other listed id. Each slot branch builds one comma-joined string of preference key, action
     * list constant and current value. For example, with nothing stored, vip11 sends "bardown," +
     * BAR_ACTIONS + ",通知". The defaults here match the ones onResume displays, so an unset slot
     * shows the same action in both places.
     */
    fun OnClick(view: View) {
        // Fetched up front because the start and igore branches edit these window attributes to
        // leave the full-screen mode that onCreate set for the overlay.
        val attributes: WindowManager.LayoutParams = getWindow().getAttributes()
        val id = view.getId()
        if (id != R.id.invite) {
            if (id != R.id.pay_reward) {
                if (id != R.id.igore) {
                    when (id) {
                        R.id.start -> {
                            // Without privacy consent, start behaves like igore: it closes the
                            // overlay and marks the guide as skipped, with no dialog or settings
                            // screen.
                            if (!PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
                                relate.setClickable(false)
                                relate.setVisibility(View.GONE)
                                // Bitwise and with the inverted flag clears only FLAG_FULLSCREEN
                                // and keeps every other window flag; setAttributes is what applies
                                // the change.
                                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                                getWindow().setAttributes(attributes)
                                // clearFlags only removes the bit if it is set, so this step is a
                                // no-op when FLAG_LAYOUT_NO_LIMITS was never added.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                // -1 is below the > 0 tests in onCreate, onNewIntent and
                                // onItemClick, so the overlay stays hidden on later launches and
                                // gesture callbacks stop driving the guide.
                                PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, -1)
                            } else {
                                // When the check fails, this opens the system accessibility
                                // settings with a toast, but the guide still continues below, so
                                // step 1 is stored either way.
                                if (!FloatWindowManager().isFloatEnabled()) {
                                    val intent: Intent = Intent("android.settings.ACCESSIBILITY_SETTINGS")
                                    ToastUtil.showShort(getApplicationContext(), "开启全面屏")
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }
                                // Step 1 is the entry state for onItemClick: a bar gesture then
                                // moves it to 2 or 4.
                                PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, 1)
                                guideDialog?.show()
                                relate.setClickable(false)
                                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                                getWindow().setAttributes(attributes)
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                relate.setVisibility(View.GONE)
                            }
                        }
                        R.id.setting -> {
                            ToastUtil.openPushSettings(this)
                        }
                        R.id.vip11 -> {
                            // Bar slot 11 opens the action picker for "bardown" with no VIP check,
                            // as do slots 4 to 13.
                            ToastUtil.showActionDialog(this, "bardown," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("bardown", "通知"))
                        }
                        R.id.vip1 -> {
                            // Only slots 1, 2 and 3 are gated: the picker opens only when
                            // VipHelper.checkFeatureWithDialog returns true.
                            if (VipHelper.checkFeatureWithDialog(this, vip1Text.getText().toString())) {
                                ToastUtil.showActionDialog(this, "upStop," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("upStop", "近期任务"))
                            }
                        }
                        R.id.vip4 -> {
                            ToastUtil.showActionDialog(this, "barup," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("barup", "回到桌面"))
                        }
                        R.id.vip5 -> {
                            ToastUtil.showActionDialog(this, "barleft," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("barleft", "近期任务"))
                        }
                        R.id.vip6 -> {
                            ToastUtil.showActionDialog(this, "baright," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("baright", "近期任务"))
                        }
                        R.id.yemian -> {
                            ToastUtil.showWithDuration(this, "开启允许后台弹出页面权限", Toast.LENGTH_SHORT)
                            ToastUtil.openBackgroundPopupSettings(this)
                        }
                        R.id.vip2 -> {
                            // Unlike slot 1, this gate takes its feature name from a string
                            // resource looked up by raw id.
                            if (VipHelper.checkFeatureWithDialog(this, getResources().getString(2131689602))) {
                                ToastUtil.showActionDialog(this, "leftStop," + Constants.LEFT_ACTIONS + "," + PreferenceHelper.getInstance().getString("leftStop", "切换上一应用"))
                            }
                        }
                        R.id.vip12 -> {
                            ToastUtil.showActionDialog(this, "longclick," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("longclick", "消失到通知栏"))
                        }
                        R.id.vip13 -> {
                            ToastUtil.showActionDialog(this, "twoclick," + Constants.BAR_ACTIONS + "," + PreferenceHelper.getInstance().getString("twoclick", "锁屏"))
                        }
                        R.id.vip -> {
                            // The crown icon starts the payment flow through launchPay.
                            launchPay()
                        }
                        R.id.vip3 -> {
                            if (VipHelper.checkFeatureWithDialog(this, getResources().getString(2131689603))) {
                                ToastUtil.showActionDialog(this, "rightStop," + Constants.RIGHT_ACTIONS + "," + PreferenceHelper.getInstance().getString("rightStop", "切换上一应用"))
                            }
                        }
                        R.id.vip7 -> {
                            ToastUtil.showActionDialog(this, "left," + Constants.LEFT_ACTIONS + "," + PreferenceHelper.getInstance().getString("left", "返回上一级"))
                        }
                        R.id.vip8 -> {
                            ToastUtil.showActionDialog(this, "right," + Constants.RIGHT_ACTIONS + "," + PreferenceHelper.getInstance().getString("right", "返回上一级"))
                        }
                        R.id.vip9 -> {
                            ToastUtil.showActionDialog(this, "leftdoubleclick," + Constants.LEFT_ACTIONS + "," + PreferenceHelper.getInstance().getString("leftdoubleclick", "微信扫一扫"))
                        }
                        R.id.vip10 -> {
                            ToastUtil.showActionDialog(this, "rightdoubleclick," + Constants.RIGHT_ACTIONS + "," + PreferenceHelper.getInstance().getString("rightdoubleclick", "支付宝扫一扫"))
                        }
                        R.id.record -> {
                            // Opens a fixed web page through ToastUtil.openUrl.
                            ToastUtil.openUrl(this, "https://beian.miit.gov.cn")
                        }
                        R.id.login -> {
                            ToastUtil.openContract(this)
                        }
                    }
                } else {
                    // Skipping the guide: the overlay stops taking clicks and leaves layout, the
                    // window returns to normal mode and GUIDE_STEP becomes -1.
                    relate.setClickable(false)
                    relate.setVisibility(View.GONE)
                    attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    getWindow().setAttributes(attributes)
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, -1)
                }
            } else {
                // The external payment client is opened only when PayUtils reports it installed;
                // otherwise a toast is shown and nothing else happens.
                if (PayUtils.hasAlipay(this)) {
                    PayUtils.openAlipay(this, "ALIPAY_PAYMENT_CODE")
                } else {
                    ToastUtil.showShort(this, "谢谢，您没有安装支付宝客户端")
                }
            }
        } else {
            // invite opens the feedback screen rather than any invite flow.
            ToastUtil.openFeedback(this)
        }
    }

    /**
     * Receives guide callbacks from the floating windows' views and does nothing unless
     * FloatWindowManager reports them enabled. Trace: at step 1, bar gesture 1 shows a tip, and
     * 1800 ms later reopens this activity and stores step 2. Bar gesture 2 or 3 stores step 4
     * instead. At step 4 a left-edge or right-edge swipe, or at step 5 a right-edge swipe, sends
     * the user home, then reopens the app, dismisses the dialog and stores -1.
     */
    override fun onItemClick(view: View, gesture: Int) {
        if (FloatWindowManager().isFloatEnabled()) {
            val id = view.getId()
            if (id != R.id.gesture) {
                if (id != R.id.left) {
                    if (id == R.id.right) {
                        // The right edge accepts steps 4 and 5, and the left edge only step 4; at
                        // those steps the HOME intent takes the user to the launcher before the
                        // delayed relaunch.
                        if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 5 || PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 4) {
                            ToastUtil.showTip(AppContext.getContext(), "返回上一级")
                            val intent: Intent = Intent("android.intent.action.MAIN")
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addCategory("android.intent.category.HOME")
                            startActivity(intent)
                        }
                        // > 0 and < 6 means steps 1 to 5; at -1 or 6 the gesture gets no relaunch
                        // and the step stays unchanged.
                        if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) > 0 && PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) < 6) {
                            // The no-argument Handler posts to the current thread's looper. The
                            // step is read again when the runnable runs 1800 ms later, so a value
                            // changed in between decides the outcome.
                            Handler().postDelayed(Runnable {
                                // Started from the application context, which is not an activity,
                                // so FLAG_ACTIVITY_NEW_TASK is required for startActivity to
                                // succeed.
                                val intent2: Intent = Intent(AppContext.getContext(), MainActivity::class.java)
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                AppContext.getContext().startActivity(intent2)
                                if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 5 || PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 4) {
                                    // The stored value ends at -1 right after 6 is written, so
                                    // onCreate and onNewIntent treat the guide as done from here
                                    // on.
                                    PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, 6)
                                    guideDialog?.dismiss()
                                    PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, -1)
                                    ToastUtil.showTip(AppContext.getContext(), "干的漂亮")
                                }
                            }, 1800)
                        }
                    }
                } else {
                    // The left edge finishes the guide only at step 4; at steps 1, 2, 3 or 5 it
                    // only reopens the activity.
                    if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 4) {
                        ToastUtil.showTip(AppContext.getContext(), "返回上一级")
                        val intent: Intent = Intent("android.intent.action.MAIN")
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addCategory("android.intent.category.HOME")
                        startActivity(intent)
                    }
                    if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) > 0 && PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) < 6) {
                        Handler().postDelayed(Runnable {
                            val intent2: Intent = Intent(AppContext.getContext(), MainActivity::class.java)
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            AppContext.getContext().startActivity(intent2)
                            if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) == 4) {
                                PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, 6)
                                guideDialog?.dismiss()
                                PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, -1)
                                ToastUtil.showTip(AppContext.getContext(), "干的漂亮")
                            }
                        }, 1800)
                    }
                }
            } else {
                // For the gesture button, gesture 1 is the swipe that goes home, and 2 or 3 open
                // recent tasks.
                if (gesture != 1) {
                    // Gesture values other than 1, 2 or 3 show no tip, but during the guide they
                    // still schedule the relaunch below.
                    if (gesture == 2 || gesture == 3) {
                        ToastUtil.showTip(this, "近期任务")
                    }
                } else {
                    ToastUtil.showTip(this, "回到桌面")
                }
                // The same 1 to 5 range as the edge branches decides whether the guide reacts to
                // the bar gesture.
                if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) > 0 && PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) < 6) {
                    Handler().postDelayed(Runnable {
                        val intent: Intent = Intent(AppContext.getContext(), MainActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppContext.getContext().startActivity(intent)
                        // gesture is captured by the runnable, so the step change uses the value
                        // from the callback; for example, gesture 3 at step 2 stores 4 and
                        // refreshes the hint.
                        if (gesture == 1) {
                            PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, 2)
                            guideDialog?.updateGuideHint()
                        } else if (gesture == 2 || gesture == 3) {
                            PreferenceHelper.getInstance().putInt(Constants.GUIDE_STEP, 4)
                            guideDialog?.updateGuideHint()
                        }
                    }, 1800)
                }
            }
        }
    }

    // Shows the icon that belongs to the given action label.
    fun setIconForAction(action: String, image: ImageView) {
        // Labels must exactly match the stored action strings and the defaults in onResume. An
        // unknown label falls into the empty else, so the ImageView keeps its previous image, and
        // the two scan labels share R.mipmap.sao.
        when (action) {
            "切换上一应用" -> image.setImageResource(R.mipmap.last)
            "消失到通知栏" -> image.setImageResource(R.mipmap.notification1)
            "无" -> image.setImageResource(R.mipmap.simple)
            "通知" -> image.setImageResource(R.mipmap.notification)
            "锁屏" -> image.setImageResource(R.mipmap.lock)
            "返回上一级" -> image.setImageResource(R.mipmap.backicon)
            "回到桌面" -> image.setImageResource(R.mipmap.homeicon)
            "支付宝扫一扫" -> image.setImageResource(R.mipmap.sao)
            "近期任务" -> image.setImageResource(R.mipmap.menuicon)
            "微信扫一扫" -> image.setImageResource(R.mipmap.sao)
            else -> {
            }
        }
    }

    /**
     * Handles two request codes. 1234 shows the floating windows once overlay permission is
     * present, starts MainService, registers the guide listeners and opens FloatActivity. 1 with
     * RESULT_OK restarts the app's launch activity in a way that depends on isRecents.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234) {
            // permissionFlag stays 0, so only PermissionUtil.hasPermission can open this branch;
            // without permission nothing is created or started.
            if (PermissionUtil.hasPermission(this) || permissionFlag == 1) {
                // The "left" window works as the marker for whether the windows already exist, so
                // show() runs only on the first pass.
                if (FloatWindow.get("left") == null) {
                    FloatWindowManager.getInstance().show()
                }
                val intent2: Intent = Intent(this, MainService::class.java)
                // From API 26 a background start must use startForegroundService, and the platform
                // then expects MainService to call startForeground within a few seconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent2)
                } else {
                    startService(intent2)
                }
                if (FloatWindow.get("left") != null) {
                    // The bar, "right" and "left" windows are dereferenced with !!, so this block
                    // relies on all three existing whenever "left" exists; otherwise it throws
                    // NullPointerException.
                    val barView: View = FloatWindow.get(Constants.BAR_WINDOW_TAG)!!.view
                    val button: MyImageButton = barView.findViewById(R.id.gesture)
                    // The on-screen position is read only for the log line; nothing else uses it.
                    val location: IntArray = IntArray(2)
                    button.getLocationOnScreen(location)
                    Log.i("xinxi", "x:" + location[0] + "y:" + location[1])
                    // Registering here again makes sure windows created by this path also report
                    // to this activity, since onCreate only registers when overlay drawing was
                    // already allowed.
                    button.setOnGuideListener(this)
                    val rightView: View = FloatWindow.get("right")!!.view
                    rightView.findViewById<RelativeLayoutRight>(R.id.right).setOnGuideListener(this)
                    val leftView: View = FloatWindow.get("left")!!.view
                    leftView.findViewById<RelativeLayoutLeft>(R.id.left).setOnGuideListener(this)
                }
                startActivity(Intent(this, FloatActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // With isRecents false the activity just finishes. With it true, finishAndRemoveTask
            // also drops the task from the recents list on API 21 and up. In every branch the
            // launch intent is then started with FLAG_ACTIVITY_CLEAR_TOP.
            if (!PreferenceHelper.getInstance().getBoolean("isRecents", false)) {
                finish()
                val launchIntentForPackage: Intent? = getPackageManager().getLaunchIntentForPackage(getPackageName())
                launchIntentForPackage?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(launchIntentForPackage)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask()
                val launchIntentForPackage2: Intent? = getPackageManager().getLaunchIntentForPackage(getPackageName())
                launchIntentForPackage2?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(launchIntentForPackage2)
            } else {
                // super.onBackPressed skips this class's onBackPressed override and finishes
                // through the base behavior.
                super.onBackPressed()
                val launchIntentForPackage3: Intent? = getPackageManager().getLaunchIntentForPackage(getPackageName())
                launchIntentForPackage3?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(launchIntentForPackage3)
            }
        }
    }

    /**
     * Mirrors onActivityResult: with isRecents set, leaving the screen on API 21 and up also
     * removes the task from recents.
     */
    override fun onBackPressed() {
        if (!PreferenceHelper.getInstance().getBoolean("isRecents", false)) {
            super.onBackPressed()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters here: setContentView must precede ButterKnife.bind and every findViewById,
     * and guideDialog must exist before any float window can call onItemClick. GUIDE_STEP defaults
     * to 1, so a fresh install with no stored step shows the overlay in full-screen.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        PayManager.getInstance().fetchSearchKeys()
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        switch_button = findViewById<SwitchButton>(R.id.switch_button)
        vip = findViewById<ImageView>(R.id.vip)
        relate = findViewById<RelativeLayout>(R.id.relate)
        image = findViewById<ImageView>(R.id.image)
        image1 = findViewById<ImageView>(R.id.image1)
        image2 = findViewById<ImageView>(R.id.image2)
        image3 = findViewById<ImageView>(R.id.image3)
        image4 = findViewById<ImageView>(R.id.image4)
        image5 = findViewById<ImageView>(R.id.image5)
        image6 = findViewById<ImageView>(R.id.image6)
        image7 = findViewById<ImageView>(R.id.image7)
        image8 = findViewById<ImageView>(R.id.image8)
        image9 = findViewById<ImageView>(R.id.image9)
        image10 = findViewById<ImageView>(R.id.image10)
        image11 = findViewById<ImageView>(R.id.image11)
        image12 = findViewById<ImageView>(R.id.image12)
        image13 = findViewById<ImageView>(R.id.image13)
        nick_name = findViewById<TextView>(R.id.nick_name)
        vip_tip1 = findViewById<AppCompatTextView>(R.id.vip_tip1)
        vip_tip2 = findViewById<AppCompatTextView>(R.id.vip_tip2)
        vip_tip3 = findViewById<AppCompatTextView>(R.id.vip_tip3)
        vip_tip4 = findViewById<AppCompatTextView>(R.id.vip_tip4)
        vip_tip5 = findViewById<AppCompatTextView>(R.id.vip_tip5)
        vip_tip6 = findViewById<AppCompatTextView>(R.id.vip_tip6)
        vip_tip7 = findViewById<AppCompatTextView>(R.id.vip_tip7)
        vip_tip8 = findViewById<AppCompatTextView>(R.id.vip_tip8)
        vip_tip9 = findViewById<AppCompatTextView>(R.id.vip_tip9)
        vip_tip10 = findViewById<AppCompatTextView>(R.id.vip_tip10)
        vip_tip11 = findViewById<AppCompatTextView>(R.id.vip_tip11)
        vip_tip12 = findViewById<AppCompatTextView>(R.id.vip_tip12)
        vip_tip13 = findViewById<AppCompatTextView>(R.id.vip_tip13)
        startButton = findViewById<TextView>(R.id.start)
        vip1Text = findViewById<TextView>(R.id.vip1Text)
        record = findViewById<TextView>(R.id.record)
        guideDialog = GuideDialog(this)
        // Steps 1 to 5, and the default 1, keep the overlay and show it full-screen; on API 28 and
        // up it also extends into the display cutout along the short edges.
        if (PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes: WindowManager.LayoutParams = getWindow().getAttributes()
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                getWindow().setAttributes(attributes)
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // With the guide finished or skipped, the overlay is removed from layout.
            relate.setVisibility(View.GONE)
        }
        // setChecked in onResume fires this listener only when the checked state actually changes;
        // onResume also calls openGesture or closeGesture directly.
        switch_button.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                openGesture()
            } else {
                closeGesture()
            }
        }
        // From API 23 the windows need Settings.canDrawOverlays. Without it, nothing is shown or
        // registered here, and that work is left to the 1234 result in onActivityResult. Below API
        // 23 the windows are shown right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (FloatWindow.get("left") == null) {
                    FloatWindowManager.getInstance().show()
                }
                if (FloatWindow.get("left") != null) {
                    // Same !! rule as in onActivityResult: the bar and "right" windows must exist
                    // whenever "left" does.
                    val barView: View = FloatWindow.get(Constants.BAR_WINDOW_TAG)!!.view
                    val button: MyImageButton = barView.findViewById(R.id.gesture)
                    val location: IntArray = IntArray(2)
                    button.getLocationOnScreen(location)
                    Log.i("xinxi", "x:" + location[0] + "y:" + location[1])
                    button.setOnGuideListener(this)
                    val rightView: View = FloatWindow.get("right")!!.view
                    rightView.findViewById<RelativeLayoutRight>(R.id.right).setOnGuideListener(this)
                    val leftView: View = FloatWindow.get("left")!!.view
                    leftView.findViewById<RelativeLayoutLeft>(R.id.left).setOnGuideListener(this)
                }
            }
        } else {
            if (FloatWindow.get("left") == null) {
                FloatWindowManager.getInstance().show()
            }
            if (FloatWindow.get("left") != null) {
                val barView: View = FloatWindow.get(Constants.BAR_WINDOW_TAG)!!.view
                val button: MyImageButton = barView.findViewById(R.id.gesture)
                val location: IntArray = IntArray(2)
                button.getLocationOnScreen(location)
                Log.i("xinxi", "x:" + location[0] + "y:" + location[1])
                button.setOnGuideListener(this)
                val rightView: View = FloatWindow.get("right")!!.view
                rightView.findViewById<RelativeLayoutRight>(R.id.right).setOnGuideListener(this)
                val leftView: View = FloatWindow.get("left")!!.view
                leftView.findViewById<RelativeLayoutLeft>(R.id.left).setOnGuideListener(this)
            }
        }
        // Login checks and the network fetch run only after privacy consent. A remote session
        // without a local UserBean login sends the user to MineActivity to sign in again.
        if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
            if (!UserBean.isLogin() && BmobUser.isLogin()) {
                AppContext.showToast("请重新重新登录账户，VIP不受影响")
                startActivity(Intent(this, MineActivity::class.java))
            }
            // Hides the VIP entry when the server reports a positive value.
            PayManager.getInstance().fetchVersionByChannel("vipGone", object : HttpCallback() {
                override fun onFailure(e: Exception) {
                    super.onFailure(e)
                }

                override fun onSuccess(response: Any) {
                    super.onSuccess(response)
                    // The callback casts response to Version. A value of "0" keeps the VIP entry
                    // and "2" hides it; data that isn't a decimal integer makes parseInt throw
                    // NumberFormatException.
                    val data: String = (response as Version).getData()
                    if (java.lang.Integer.parseInt(data) > 0) {
                        vip.setVisibility(View.GONE)
                    }
                }
            })
        }
    }

    /** The switch on: stored, and MainService shows all windows (command 9). */
    private fun openGesture() {
        // onResume reads this key with a default of true, so a slot that was never toggled counts
        // as enabled.
        PreferenceHelper.getInstance().putBoolean(Constants.GESTURE_ENABLED, true)
        requestShowWindows()
    }

    /** The switch off: stored, and MainService hides all windows (command 10). */
    private fun closeGesture() {
        // Storing false makes the next onResume set the switch off and call closeGesture again.
        PreferenceHelper.getInstance().putBoolean(Constants.GESTURE_ENABLED, false)
        requestHideWindows()
    }

    /**
     * The delayed relaunch from onItemClick can arrive here. When the overlay is already gone and
     * the guide is still active, the dialog is shown again so the user sees the hint that
     * updateGuideHint set.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (relate.getVisibility() == View.GONE && PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1) > 0) {
            guideDialog?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // setChecked comes before the direct open or close call, and both use the same default of
        // true, so the switch and the window state agree after every resume.
        switch_button.setChecked(PreferenceHelper.getInstance().getBoolean(Constants.GESTURE_ENABLED, true))
        if (PreferenceHelper.getInstance().getBoolean(Constants.GESTURE_ENABLED, true)) {
            openGesture()
        } else {
            closeGesture()
        }
        // Avatar and nickname come from UserPrefs; R.mipmap.icon is passed to
        // ShareHelper.loadImage together with the stored URL.
        ShareHelper.loadImage(this, UserPrefs.getImageUrl(), image, R.mipmap.icon)
        nick_name.setText(UserPrefs.getNickname())
        // Each label is read with the same default that OnClick passes to the action picker, so
        // picking an action and coming back here shows the new value.
        vip_tip1.setText(PreferenceHelper.getInstance().getString("upStop", "近期任务"))
        vip_tip2.setText(PreferenceHelper.getInstance().getString("leftStop", "切换上一应用"))
        vip_tip3.setText(PreferenceHelper.getInstance().getString("rightStop", "切换上一应用"))
        vip_tip4.setText(PreferenceHelper.getInstance().getString("barup", "回到桌面"))
        vip_tip5.setText(PreferenceHelper.getInstance().getString("barleft", "近期任务"))
        vip_tip6.setText(PreferenceHelper.getInstance().getString("baright", "近期任务"))
        vip_tip7.setText(PreferenceHelper.getInstance().getString("left", "返回上一级"))
        vip_tip8.setText(PreferenceHelper.getInstance().getString("right", "返回上一级"))
        vip_tip9.setText(PreferenceHelper.getInstance().getString("leftdoubleclick", "微信扫一扫"))
        vip_tip10.setText(PreferenceHelper.getInstance().getString("rightdoubleclick", "支付宝扫一扫"))
        vip_tip11.setText(PreferenceHelper.getInstance().getString("bardown", "通知"))
        vip_tip12.setText(PreferenceHelper.getInstance().getString("longclick", "消失到通知栏"))
        vip_tip13.setText(PreferenceHelper.getInstance().getString("twoclick", "锁屏"))
        // One variable is reused for all thirteen keys. Each stored label is mapped to an icon by
        // setIconForAction, and the pairing of key to imageN matches the vip_tipN labels above.
        var string2: String = PreferenceHelper.getInstance().getString("upStop", "近期任务")
        setIconForAction(string2, image1)
        string2 = PreferenceHelper.getInstance().getString("leftStop", "切换上一应用")
        setIconForAction(string2, image2)
        string2 = PreferenceHelper.getInstance().getString("rightStop", "切换上一应用")
        setIconForAction(string2, image3)
        string2 = PreferenceHelper.getInstance().getString("barup", "回到桌面")
        setIconForAction(string2, image4)
        string2 = PreferenceHelper.getInstance().getString("barleft", "近期任务")
        setIconForAction(string2, image5)
        string2 = PreferenceHelper.getInstance().getString("baright", "近期任务")
        setIconForAction(string2, image6)
        string2 = PreferenceHelper.getInstance().getString("left", "返回上一级")
        setIconForAction(string2, image7)
        string2 = PreferenceHelper.getInstance().getString("right", "返回上一级")
        setIconForAction(string2, image8)
        string2 = PreferenceHelper.getInstance().getString("leftdoubleclick", "微信扫一扫")
        setIconForAction(string2, image9)
        string2 = PreferenceHelper.getInstance().getString("rightdoubleclick", "支付宝扫一扫")
        setIconForAction(string2, image10)
        string2 = PreferenceHelper.getInstance().getString("bardown", "通知")
        setIconForAction(string2, image11)
        string2 = PreferenceHelper.getInstance().getString("longclick", "消失到通知栏")
        setIconForAction(string2, image12)
        string2 = PreferenceHelper.getInstance().getString("twoclick", "锁屏")
        setIconForAction(string2, image13)
    }
}
