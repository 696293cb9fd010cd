/*
 * Shows a full-screen launch screen that may load and display a splash ad before handing over to
 * the main screen. onCreate decides from stored preferences and a version request whether to go
 * straight to the main screen or create adNative and call loadSplashAd. Permission results take
 * the same route through onRequestPermissionsResult. loadSplashAd sizes an AdSlot from the screen
 * and container, and its render callback attaches the ad to the container, to AdManager and to the
 * SplashClickEye helper, which can animate the ad into a small corner view. Ad close, load failure
 * and render failure each lead to finishSplash, jumpToMain or a direct finish, and the shared
 * isShowing flags of AdManager and SplashClickEye decide whether leaving is held back.
 */
package com.ixlazo.qmpgesture.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import util.AdManager
import app.util.AdManagerHolder
import app.util.SplashClickEye
import app.util.DensityUtils
import app.util.PreferenceHelper

import butterknife.BindView
import butterknife.ButterKnife

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.ixlazo.qmpgesture.R
import com.ixlazo.qmpgesture.common.AppContext
import com.ixlazo.qmpgesture.http.HttpCallback
import com.ixlazo.qmpgesture.model.Version

import app.config.Constants
import app.login.PayManager
import app.ui.ToastUtil

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

class SplashActivity : BaseFragmentActivity()  {
    @BindView(2131296703)
    lateinit var container: FrameLayout


    @BindView(2131296619)
    lateinit var personal: TextView


    @BindView(2131296694)
    lateinit var skipView: TextView


    @BindView(2131296704)
    lateinit var splash_main: RelativeLayout


    /**
     * True between onResume and onPause. When checkAndFinish runs while it is false, it sets it
     * true, so the following onResume sees true and calls checkAndFinish again, which then opens
     * the main screen and finishes.
     */
    private var resumed: Boolean = false


    lateinit var splashAd: CSJSplashAd


    private val splashDelay: Int = 1500


    lateinit var adNative: TTAdNative


    lateinit var clickEyeManager: SplashClickEye


    private val handler = Handler(Looper.getMainLooper())


    private val finishOnExit: Boolean = true


    /**
     * Passed to adNative.loadSplashAd as its load timeout.
     */
    private var timeout: Int = 3500


    private var codeId = "YOUR_SPLASH_CODE_ID"


    /**
     * When true, loadSplashAd takes both heights from the container, and onSplashRenderSuccess
     * shows the ad inside the container.
     */
    private var useContainerSize: Boolean = true


    /**
     * Handed to SplashAdListenerImpl and ClickEyeListenerImpl. When true, finishSplash waits while
     * the click-eye view is showing, and the click-eye view may move to the corner and later
     * finish the activity.
     */
    private var finishAfterAd = true


    lateinit var clickEyeListener: CSJSplashAd.SplashClickEyeListener


    /**
     * Opens the main screen and finishes, unless AdManager still shows the ad or, with
     * finishAfterAd, the click-eye view is showing. In those cases it returns without doing
     * anything, so a later close callback has to call it again. SplashClickEye is reset before
     * leaving, so its state does not carry into the next launch.
     */
    private fun finishSplash() {
        if (AdManager.getInstance().isShowing()) {
            return
        }
        val clickEyeShowing = SplashClickEye.getInstance().isShowing()
        if (finishAfterAd) {
            if (clickEyeShowing) {
                return
            }
            SplashClickEye.getInstance().reset()
        }
        ToastUtil.openMain(this)
        container?.removeAllViews()
        finish()
    }

    /**
     * Forwards AdManager's close event to finishSplash, so closing the ad bound in
     * onSplashRenderSuccess ends the splash through the same showing checks.
     */
    private class CloseListener(private val activity: SplashActivity) : AdManager.AdListener {

        override fun onStart() {}

        override fun onClose() {
            activity.finishSplash()
        }

    }

    /**
     * Only logs download progress. listenerLog makes the active-download message appear once per
     * instance, however many progress callbacks arrive.
     */
    class DownloadLogListener : TTAppDownloadListener {
        private var listenerLog: Boolean = false

        override fun onIdle() {
        }

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            if (!listenerLog) {
                Log.d("xinxi", "下载中...")
            }
            listenerLog = true
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Log.d("xinxi", "下载暂停...")
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Log.d("xinxi", "下载失败...")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            Log.d("xinxi", "下载完成...")
        }

        override fun onInstalled(fileName: String, appName: String) {
            Log.d("xinxi", "安装完成...")
        }
    }

    /**
     * Reacts to show, click and close of the rendered ad. Shows and clicks are only logged, and
     * every close, whatever its type, goes on to jumpToMain. Holding the activity through a
     * WeakReference keeps the ad callbacks from keeping it alive.
     */
    inner class SplashAdListenerImpl(activity: Activity, private val finishOnClose: Boolean) : CSJSplashAd.SplashAdListener {
        private var activityRef: WeakReference<Activity> = WeakReference(activity)

        override fun onSplashAdClick(splashAd: CSJSplashAd) {
            Log.d("xinxi", "onAdClicked")
            logTip(activityRef.get(), "开屏广告点击")
        }

        override fun onSplashAdClose(splashAd: CSJSplashAd, closeType: Int) {
            // Close types 1 to 3 each get a log message, and any other type logs nothing;
            // jumpToMain runs in all cases.
            val msg = when (closeType) {
                1 -> "开屏广告点击跳过 "
                2 -> "开屏广告点击倒计时结束"
                3 -> "点击跳转"
                else -> null
            }
            msg?.let { logTip(activityRef.get(), it) }
            jumpToMain(finishOnClose)
        }

        override fun onSplashAdShow(splashAd: CSJSplashAd) {
            Log.d("xinxi", "onAdShow")
            logTip(activityRef.get(), "开屏广告展示")
        }

        private fun logTip(context: Context?, msg: String) {
            if (context == null || TextUtils.isEmpty(msg)) {
                return
            }
            Log.e("xinxi", msg)
        }

        /**
         * Starts MainActivity and finishes the activity unless the activity has already been
         * collected or AdManager still shows an ad. Unlike finishSplash, it resets SplashClickEye
         * even while the click-eye view is showing.
         */
        private fun jumpToMain(finishAfter: Boolean) {
            if (activityRef.get() == null) {
                return
            }
            if (AdManager.getInstance().isShowing()) {
                return
            }
            SplashClickEye.getInstance().isShowing()
            SplashClickEye.getInstance().reset()

            val intent = Intent(activityRef.get(), MainActivity::class.java)
            activityRef.get()!!.startActivity(intent)
            activityRef.get()!!.finish()
        }
    }

    /**
     * Stops at the first PERMISSION_DENIED. For example, [GRANTED, DENIED] gives false. An empty
     * array gives true.
     */
    private fun allGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    /**
     * Does nothing unless both the ad and its view exist. It installs ClickEyeListenerImpl on the
     * ad and hands the ad, its view and the window's decor view to SplashClickEye.
     * clickEyeListener and clickEyeManager are assigned only here, so they stay uninitialised
     * until an ad has rendered.
     */
    private fun showSplashAd(splashAd: CSJSplashAd?, splashView: View?) {
        if (splashAd != null && splashView != null) {
            clickEyeListener = ClickEyeListenerImpl(this, splashAd, container, splashView, finishAfterAd)
            splashAd.setSplashClickEyeListener(clickEyeListener)
            clickEyeManager = SplashClickEye.getInstance()
            clickEyeManager.show(splashAd, splashView, window.decorView)
        }
    }

    /**
     * Needs adNative assigned first, or the lateinit read throws. It also reads view heights,
     * which is why onCreate posts it to the container.
     */
    private fun loadSplashAd() {
        // Clears the showing flag so a value left from an earlier ad cannot make finishSplash hold
        // back.
        SplashClickEye.getInstance().setShowing(false)

        // Width comes from the screen, in dp for the express size and in px for the image size.
        // Height starts from splash_main and is converted with pxToDp in the same way.
        var adWidth = DensityUtils.getScreenWidthDp(this)
        var imgWidth = DensityUtils.getScreenWidthPx(this)
        var imgHeight: Int = splash_main.height
        var adHeight: Float = DensityUtils.pxToDp(imgHeight.toFloat())

        // Replaces both heights with the container's, so the requested ad size matches the area it
        // is drawn into.
        if (useContainerSize) {
            Log.e("xinxi", "container.height" + container.height + "  " + imgHeight)
            adHeight = DensityUtils.pxToDp(container.height.toFloat())
            imgHeight = container.height
        }

        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .build()

        val splashAdListener = SplashAdListenerImpl(this, finishAfterAd)

        // Captures splashAdListener from the enclosing call. A successful load does nothing here,
        // because the ad is used only once it has rendered.
        class SplashListener(private val activity: SplashActivity) : TTAdNative.CSJSplashAdListener {

            override fun onSplashLoadSuccess() {}

            // A load failure skips the showing checks in finishSplash and goes straight to the
            // main screen.
            override fun onSplashLoadFail(error: CSJAdError) {
                Log.d("xinxi", "onSplashLoadFail" + error.msg)
                activity.container?.removeAllViews()
                ToastUtil.openMain(activity)
                activity.finish()
            }

            // A render failure goes through finishSplash, so it still waits if an ad or the
            // click-eye view is showing.
            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                Log.d("xinxi", "onSplashRenderFail " + error.msg)
                activity.finishSplash()
            }

            // The order is: store the ad, draw it into the container, attach the close and show
            // listener, optionally add download logging, bind it to AdManager with CloseListener,
            // and then start click-eye handling.
            override fun onSplashRenderSuccess(splashAd: CSJSplashAd) {
                activity.splashAd = splashAd
                if (activity.useContainerSize) {
                    activity.splashAd.showSplashView(activity.container)
                }

                activity.splashAd.setSplashAdListener(splashAdListener)

                if (splashAd.interactionType == 4) {
                    activity.splashAd.setDownloadListener(DownloadLogListener()) //注册下载监听器
                }
                // After this, AdManager reports the ad as showing, which makes finishSplash and
                // jumpToMain return early until CloseListener fires.
                AdManager.getInstance().bindSplashAd(activity, activity.splashAd, activity.splashAd.splashView, CloseListener(activity))

                activity.showSplashAd(activity.splashAd, splashAd.splashView)
            }
        }

        adNative.loadSplashAd(adSlot, SplashListener(this), timeout)
    }

    /**
     * Handles the small corner view that can follow the splash ad. It holds the activity through a
     * SoftReference. finishEnabled comes from finishAfterAd.
     */
    class ClickEyeListenerImpl(activity: Activity, private val splashAd: CSJSplashAd, private val container: ViewGroup?, private val splashView: View, private var finishEnabled: Boolean) : CSJSplashAd.SplashClickEyeListener {
        private val activityRef: SoftReference<Activity> = SoftReference(activity)

        /**
         * Finishes the activity only if finishEnabled is set and the click-eye view was marked
         * showing. The state is reset in every case. finishActivity only calls finish and does not
         * open the main screen.
         */
        override fun onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose")
            val clickEyeManager = SplashClickEye.getInstance()
            val clickEyeShowing = clickEyeManager.isShowing()
            if (finishEnabled && clickEyeShowing) {
                finishActivity()
            }
            clickEyeManager.reset()
        }

        override fun onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击")
        }

        /**
         * Setting showing to true before the animation makes finishSplash hold back while the ad
         * moves to the corner.
         */
        override fun onSplashClickEyeReadyToShow(splashClickEyeAd: CSJSplashAd) {
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ")
            SplashClickEye.getInstance().setShowing(true)
            showClickEye(splashClickEyeAd)
        }

        /**
         * When the move-to-corner animation ends, this draws the click-eye view into the container
         * and resets SplashClickEye's state.
         */
        private class ClickEyeReadyListener(private val ad: CSJSplashAd, private val listener: ClickEyeListenerImpl) : SplashClickEye.AnimCallback {

            override fun onEnd() {
                ad.showSplashClickEyeView(listener.container)
                SplashClickEye.getInstance().reset()
            }

            override fun onStart(duration: Int) {}
        }

        /**
         * Returns early if the activity is gone, there is no ad or no container, or finishEnabled
         * is false. Otherwise it animates the splash view into the corner of the container.
         */
        private fun showClickEye(splashClickEyeAd: CSJSplashAd?) {
            if (activityRef.get() == null || splashClickEyeAd == null || container == null) {
                return
            }

            if (!finishEnabled) {
                return
            }
            SplashClickEye.getInstance().moveToCorner(splashView, container, ClickEyeReadyListener(splashClickEyeAd, this))
        }

        private fun finishActivity() {
            if (activityRef.get() == null) {
                return
            }
            activityRef.get()!!.finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        // Ads load only after the "isPermiss" flag is stored or below API 23, and only when
        // SHOW_AD is true. Otherwise, once agreed, the permissions are asked for first and
        // onRequestPermissionsResult goes on from there.
        if (PreferenceHelper.getInstance().getBoolean("isPermiss", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false)) {
                // The version request decides the route. The data value from the response skips
                // the ad when above zero, and both failure and a zero or lower value lead to ad
                // loading when SHOW_AD is set.
                PayManager.getInstance().fetchVersionByChannel("SplashActivity", object : HttpCallback() {
                    override fun onFailure(e: Exception) {
                        super.onFailure(e)
                        // On the first load in the app, AdSdkInit is set and adNative is created
                        // at once. On later loads, adNative is created inside the posted block.
                        // Both paths require that the activity is not finishing or destroyed.
                        if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false) && !AppContext.getInstance().isAdSdkInit()) {
                            AppContext.getInstance().setAdSdkInit(true)
                            if (isActive()) {
                                adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                                // Loading is posted to the container because loadSplashAd reads
                                // view heights, which are zero until layout has run.
                                container.post {
                                    loadSplashAd()
                                }
                            }
                        } else if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false) && AppContext.getInstance().isAdSdkInit()) {
                            if (isActive()) {
                                container.post {
                                    adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                                    loadSplashAd()
                                }
                            }
                        }
                    }

                    override fun onSuccess(response: Any) {
                        super.onSuccess(response)
                        val versionCode = (response as Version).getData()
                        // For example, data "2" opens the main screen and finishes, while "0"
                        // falls through to ad loading.
                        if (Integer.parseInt(versionCode) > 0) {
                            ToastUtil.openMain(this@SplashActivity)
                            finish()
                        } else if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false) && !AppContext.getInstance().isAdSdkInit()) {
                            AppContext.getInstance().setAdSdkInit(true)
                            if (isActive()) {
                                adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                                container.post {
                                    loadSplashAd()
                                }
                            }
                        } else if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false) && AppContext.getInstance().isAdSdkInit()) {
                            if (isActive()) {
                                container.post {
                                    adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                                    loadSplashAd()
                                }
                            }
                        }
                    }
                })
            }
        } else if (PreferenceHelper.getInstance().getBoolean(Constants.SHOW_AD, false) && checkPermissions()) {
            requestStoragePermissions()
        }
        //设置刘海区域绘制内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }

        //设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** The version answer may come after the splash has closed. */
    private fun isActive(): Boolean = !isFinishing && !isDestroyed

    /**
     * If the activity is currently resumed, it opens the main screen (finishOnExit is always true)
     * and finishes. Otherwise it only marks resumed, so the next onResume finishes it.
     */
    private fun checkAndFinish() {
        if (resumed) {
            if (finishOnExit) {
                ToastUtil.openMain(this)
            }
            finish()
        } else {
            resumed = true
        }
    }

    /**
     * Drops any callbacks still queued on handler so none run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Returning true consumes Back, and Home where it is delivered, so these keys cannot leave the
     * splash.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Only request code 1 with every permission granted goes on to the version check. Any other
     * result logs the first permission name and then calls both checkAndFinish and finishSplash.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            if (allGranted(grantResults)) {
                PayManager.getInstance().fetchVersionByChannel("SplashActivity", object : HttpCallback() {
                    override fun onFailure(e: Exception) {
                        // Here a failed request still loads the ad, with no SHOW_AD or AdSdkInit
                        // check and without posting to the container.
                        adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                        loadSplashAd()
                    }

                    override fun onSuccess(response: Any) {
                        super.onSuccess(response)
                        // A failed cast or a non-numeric value lands in the catch block, which
                        // loads the ad just as a zero value would.
                        try {
                            val versionCode = (response as Version).getData()
                            if (Integer.parseInt(versionCode) > 0) {
                                ToastUtil.openMain(this@SplashActivity)
                                finish()
                            } else {
                                adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                                loadSplashAd()
                            }
                        } catch (e: Exception) {
                            adNative = AdManagerHolder.getAdManager().createAdNative(this@SplashActivity)
                            loadSplashAd()
                        }
                    }
                })
                return
            }
        }
        Log.i("xinxi", permissions.get(0))
        checkAndFinish()
        finishSplash()
    }

    /**
     * The resumed check runs before the flag is set, so only a resume that follows checkAndFinish
     * marking it (not a normal first resume) triggers the finish.
     */
    override fun onResume() {
        super.onResume()
        if (resumed) {
            checkAndFinish()
        }
        resumed = true
    }


    companion object

}
