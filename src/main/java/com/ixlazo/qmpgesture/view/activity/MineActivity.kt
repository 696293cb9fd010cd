/*
 * Drives the profile screen: it shows the current account's avatar, ID, nickname and VIP state
 * from UserBean and UserPrefs, and starts QQ or WeChat login. WeChat login goes through the
 * installed app when present, otherwise through a token request, WeChatTicketCallback and a QR
 * code delivered to this activity's OAuthListener methods. WeChat QR logins and VIP syncs both
 * copy the server's UserBean data field by field into UserPrefs and then call refreshUserView to
 * redraw the header. Most setup waits on the PRIVACY_AGREED preference, and the companion instance
 * field holds the latest constructed activity so helpers and request bindings can reach it.
 */
package com.ixlazo.qmpgesture.view.activity

import accessibility.HttpHelper
import accessibility.ShareHelper
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DeviceUtils
import app.util.PreferenceHelper
import app.util.SignatureHelper
import app.util.UserPrefs
import app.util.VipHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.bmob.v3.Bmob
import cn.bmob.v3.BmobUser
import cn.zhxu.okhttps.HttpResult
import cn.zhxu.okhttps.OkHttps
import com.ixlazo.qmpgesture.R
import com.ixlazo.qmpgesture.common.AppContext
import com.ixlazo.qmpgesture.http.ApiEndpoints
import com.ixlazo.qmpgesture.http.HttpCallback
import com.ixlazo.qmpgesture.model.MyUser
import com.ixlazo.qmpgesture.model.UserBean
import com.ixlazo.qmpgesture.model.Version
import com.ixlazo.qmpgesture.view.dialog.ShareDialog
import com.ixlazo.qmpgesture.view.dialog.UserAgreementDialog
import com.ixlazo.qmpgesture.view.ui.scroll.TranslucentActionBar
import com.ixlazo.qmpgesture.view.ui.scroll.TranslucentScrollView
import com.ixlazo.qmpgesture.view.ui.view.CircleImageView
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import callback.ActionBarCallback
import app.config.Constants
import app.ui.ToastUtil
import app.dialog.LogoutDialog
import app.login.QqLogin
import app.login.PayManager
import java.io.IOException
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as its own listener for the scroll view's scroll changes and for WeChat QR code
 * authorization, so several methods below are called by TranslucentScrollView and IDiffDevOAuth
 * rather than from this class.
 */
class MineActivity : BaseFragmentActivity(), ActionBarCallback,
    TranslucentScrollView.TranslucentChangedListener, OAuthListener {
    @JvmField
    @BindView(R.id.actionbar)
    var actionbar: TranslucentActionBar? = null

    /**
     * Shows the decoded WeChat QR code bitmap; any login response in onAuthFinish hides it.
     */
    @JvmField
    @BindView(R.id.image)
    var image: ImageView? = null

    /**
     * Container for the QR code, made visible by onAuthGotQrcode and WeChatTicketCallback and
     * hidden again in onAuthFinish.
     */
    @JvmField
    @BindView(R.id.Qrcode)
    var Qrcode: RelativeLayout? = null

    // 微信扫码登录
    var diffDevAuth: IDiffDevOAuth? = null
        private set

    /**
     * Created only after the privacy agreement is accepted or when a login button is tapped;
     * onActivityResult hands its loginListener to the Tencent SDK with a non-null assertion, so it
     * must exist before a QQ result comes back.
     */
    private var qqAuthHelper: QqLogin? = null

    @JvmField
    @BindView(R.id.user_id)
    var userId: TextView? = null

    @JvmField
    @BindView(R.id.invite)
    var invite: TextView? = null

    @JvmField
    @BindView(R.id.isvip)
    var isvip: TextView? = null

    @JvmField
    @BindView(R.id.invite_code)
    var inviteCode: TextView? = null

    /**
     * Hidden by refreshUserView and shown again by onActivityResult when request code 11101
     * returns RESULT_OK.
     */
    @JvmField
    @BindView(R.id.relate2)
    var relate2: RelativeLayout? = null

    @JvmField
    @BindView(R.id.loginout)
    var loginout: LinearLayout? = null

    @JvmField
    @BindView(R.id.qqun)
    var qqun: LinearLayout? = null

    @JvmField
    @BindView(R.id.feed_back)
    var feedBack: LinearLayout? = null

    @JvmField
    @BindView(R.id.vip)
    var vip: TextView? = null

    @JvmField
    @BindView(R.id.vip1)
    var vip1: TextView? = null

    @JvmField
    @BindView(R.id.lay_header)
    var layHeader: RelativeLayout? = null

    @JvmField
    @BindView(R.id.qqlogin)
    var qqlogin: CircleImageView? = null

    @JvmField
    @BindView(R.id.wxlogin)
    var wxlogin: CircleImageView? = null

    @JvmField
    @BindView(R.id.img_avatar)
    var imgAvatar: CircleImageView? = null

    /**
     * Placeholder shown in place of imgAvatar while nobody is logged in.
     */
    @JvmField
    @BindView(R.id.image_line)
    var imageLine: LinearLayout? = null

    @JvmField
    @BindView(R.id.pullzoom_scrollview)
    var pullzoomScrollview: TranslucentScrollView? = null

    @JvmField
    @BindView(R.id.see)
    var see: LinearLayout? = null

    @JvmField
    @BindView(R.id.go)
    var go: LinearLayout? = null

    @JvmField
    @BindView(R.id.wenti)
    var wenti: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_fans)
    var tvFans: TextView? = null

    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null

    /**
     * Every constructed activity overwrites the companion instance, so getInstance and the request
     * binding in onAuthFinish see the newest one; onDestroy clears it only if it still refers to
     * this object.
     */
    init {
        instance = this
    }

    /**
     * Redraws the header after a login or VIP change, and may first start a VIP sync with the Bmob
     * backend whose result comes back through VipDateQueryListener.
     */
    fun refreshUserView() {
        if (BmobUser.isLogin()) {
            // The sync is skipped only when both VIP flags are already set; with either flag
            // missing the stored Bmob user is checked.
            if (!UserBean.isVIP() || !UserBean.isVip1()) {
                val user = BmobUser.getCurrentUser(MyUser::class.java)
                // Only a Bmob user whose openid matches the locally stored one is synced; when the
                // sync upgrades the account, fetchVipExpiry calls BmobUser.logOut, so the next
                // refresh no longer enters this block.
                if (user.openid.equals(UserBean.openid())) {
                    Bmob.getServerTime(VipDateQueryListener(user, this))
                }
            }
        }

        // From here on the view assumes a logged-in user: the placeholder goes away and the avatar
        // is shown.
        relate2!!.visibility = View.GONE
        imageLine!!.visibility = View.GONE
        imgAvatar!!.visibility = View.VISIBLE
        if (UserBean.isVip1()) vip!!.text = "已开通VIP " + UserBean.vipdate()
        // Overrides the line above, giving a priority order: permanent VIP shows the permanent
        // label, otherwise vip1 keeps the dated label, otherwise the open-VIP prompt; with isVIP
        // false and isVip1 true this line does nothing and the dated text stays.
        if (UserBean.isVIP() || !UserBean.isVip1()) vip!!.text = if (UserBean.isVIP()) "已开通永久VIP" else "开通VIP"

        // 创建图标
        val drawable = resources.getDrawable(R.drawable.ic_vip_badge)
        // TextView.setCompoundDrawables draws a drawable only within its bounds, so they are set
        // to its minimum size first; the badge goes to the right of the name only for permanent
        // VIP.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvName!!.setCompoundDrawables(null, null, if (UserBean.isVIP()) drawable else null, null)

        userId!!.text = "ID: " + UserBean.userId()
        tvName!!.text = UserPrefs.getNickname()

        // Header background and avatar load from the same image URL, with R.drawable.are as the
        // avatar fallback.
        ShareHelper.loadBackground(this, UserBean.imageurl(), layHeader)
        ShareHelper.loadImage(this, UserBean.imageurl(), imgAvatar, R.drawable.are)
    }

    /**
     * Binds views, hooks up WeChat QR authorization, fills the header from stored user data once
     * the privacy agreement has been accepted, and configures the action bar and pull-zoom header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine)
        // Initialize ButterKnife
        ButterKnife.bind(this)
        // Setup WeChat login
        diffDevAuth = DiffDevOAuthFactory.getDiffDevOAuth()
        // The listener is added before any auth call so that onAuthGotQrcode, onQrcodeScanned and
        // onAuthFinish reach this activity.
        diffDevAuth?.addListener(this)
        // Setup user views
        if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
            // The QQ helper and the stored-user display are set up only after consent; without it
            // the header keeps its layout defaults.
            qqAuthHelper = QqLogin(this)
            // Repeats the label and badge logic of refreshUserView, without its Bmob VIP sync.
            if (UserBean.isLogin()) {
                if (UserBean.isVip1()) vip!!.text = "已开通VIP " + UserBean.vipdate()
                if (UserBean.isVIP() || !UserBean.isVip1()) vip!!.text = if (UserBean.isVIP()) "已开通永久VIP" else "开通VIP"

                // 创建图标
                val drawable = resources.getDrawable(R.drawable.ic_vip_badge)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvName!!.setCompoundDrawables(
                    null,
                    null,
                    if (UserBean.isVIP()) drawable else null,
                    null
                )
                userId!!.text = "ID: " + UserBean.userId()

                ShareHelper.loadBackground(this, UserBean.imageurl(), layHeader)
                ShareHelper.loadImage(this, UserBean.imageurl(), imgAvatar, R.drawable.are)

                tvName!!.text = UserPrefs.getNickname()
                imageLine!!.visibility = View.GONE
                imgAvatar!!.visibility = View.VISIBLE
            } else {
                // Logged out: the placeholder replaces the avatar.
                imgAvatar!!.visibility = View.GONE
                imageLine!!.visibility = View.VISIBLE
            }
        }
        // Configure translucent action bar
        actionbar!!.setBarContent(resources.getString(R.string.app_name), 0, null, 0, null, null)
        actionbar!!.hideBackgroundAndTitleDefault()
        // Passes the value of the statusBarHeight property, which is 0 when the platform exposes
        // no such dimension.
        actionbar!!.setStatusBarHeight(statusBarHeight)
        // Registers this activity for onScrollChanged and hands the scroll view the action bar,
        // the Color_app color and layHeader as its pull-zoom view.
        pullzoomScrollview!!.setTranslucentChangedListener(this)
        pullzoomScrollview!!.setTransView(actionbar)
        pullzoomScrollview!!.setTransColor(resources.getColor(R.color.Color_app))
        pullzoomScrollview!!.setPullZoomView(layHeader)
        if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
            // The vipGone channel decides whether the VIP button stays: a Version whose data
            // parses to 1 or more hides it, while 0 leaves it visible; a failure changes nothing.
            PayManager.getInstance().fetchVersionByChannel(
                "vipGone",
                object : HttpCallback() {
                    override fun onSuccess(result: Any) {
                        super.onSuccess(result)
                        if ((result as Version).data.toInt() > 0) vip!!.visibility = View.GONE
                    }

                    override fun onFailure(e: Exception) {
                        super.onFailure(e)
                    }
                })
        }
    }

    /**
     * Starts WeChat login through the installed app when possible; otherwise fetches an access
     * token and then an SDK ticket, which WeChatTicketCallback turns into a QR code login.
     */
    private fun startWeChatLogin() {
        val api = WXAPIFactory.createWXAPI(
            this,
            "YOUR_WECHAT_APP_ID", true
        )
        api.registerApp("YOUR_WECHAT_APP_ID")

        if (api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "diandi_wx_login"
            api.sendReq(req)
        } else {
            // 先获取access_token，再获取sdk_ticket
            val url = String.format(
                "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s",
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET"
            )
            // Two chained requests: the token response must be parsed first because its
            // access_token goes into the ticket URL; a malformed token response is only logged and
            // ends the flow.
            HttpHelper.get(url, object : HttpCallback() {
                override fun onSuccess(result: Any) {
                    super.onSuccess(result)
                    try {
                        val accessToken =
                            JSONObject(result.toString()).getString("access_token")
                        val ticketUrl = String.format(
                            "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=%s&type=2",
                            accessToken
                        )
                        HttpHelper.get(ticketUrl, WeChatTicketCallback(this@MineActivity))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Request code 11101 with RESULT_OK reveals relate2; every result, whatever its code, is then
     * forwarded to the Tencent SDK together with the QQ helper's listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("xinxi", "requestCode=" + requestCode + "resultCode" + resultCode)
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            relate2!!.visibility = View.VISIBLE
        }
        Tencent.onActivityResultData(
            requestCode, resultCode, data,
            qqAuthHelper!!.loginListener
        )
    }

    /**
     * Looks up the platform dimension resource status_bar_height; a lookup result of 0 leaves the
     * height at 0, otherwise its size is read in pixels for this device.
     */
    val statusBarHeight: Int
        get() {
            var statusBarHeight = 0
            val resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

    /**
     * Releases the WeChat QR session: detaches, stops any running authorization and drops all
     * listeners so no callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理微信登录资源
        diffDevAuth!!.detach()
        diffDevAuth!!.stopAuth()
        diffDevAuth!!.removeAllListeners()
        // The identity check keeps a newer activity's registration when an older one is destroyed
        // later.
        if (instance === this) instance = null
    }

    /**
     * On a new intent, with consent given and no stored openid, resets the header to a logged-out
     * look with a prompt to tap the avatar in place of the name.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
            if (TextUtils.isEmpty(UserBean.openid())) {
                // An absent user ID gives an empty label instead of the prefix followed by null.
                userId!!.text = if ((UserBean.userId() == null)) "" else "ID: " + UserBean.userId()
                ShareHelper.loadBackground(this, UserBean.imageurl(), layHeader)
                ShareHelper.loadImage(this, UserBean.imageurl(), imgAvatar, R.drawable.are)

                // 创建图标
                val drawable = resources.getDrawable(R.drawable.ic_vip_badge)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvName!!.setCompoundDrawables(
                    null,
                    null,
                    if (UserBean.isVIP()) drawable else null,
                    null
                )

                tvName!!.text = "点击头像登录"
            }
        }
    }

    override fun onTopReached() {}

    override fun onScrolledAway() {}

    /**
     * Shows the action bar title only once the scroll offset passes 48: y = 49 shows it, y = 48
     * hides it.
     */
    override fun onScrollChanged(y: Int) {
        actionbar!!.titleView.visibility = if ((y > 48)) View.VISIBLE else View.GONE
    }

    /**
     * Refreshes only the VIP label on return to the screen; permanent VIP is applied last so it
     * wins over the dated text, and the open-VIP prompt is never set here.
     */
    override fun onResume() {
        super.onResume()
        if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
            if (UserBean.isLogin() && UserBean.isVip1()) vip!!.text =
                "已开通VIP " + UserBean.vipdate()
            if (UserBean.isVIP()) vip!!.text = "已开通永久VIP"
        }
    }

    @OnClick(
        R.id.img_avatar,
        R.id.loginout,
        R.id.user_id,
        R.id.feed_back,
        R.id.qqun,
        R.id.see,
        R.id.vip,
        R.id.invite,
        R.id.invite_code,
        R.id.vip1,
        R.id.wxlogin,
        R.id.qqlogin,
        R.id.delete
    )
    /**
     * Single ButterKnife click handler for the header and menu rows, dispatched by view ID.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.img_avatar -> {
                if (qqAuthHelper == null) qqAuthHelper = QqLogin(this)
                // An avatar tap starts QQ login only when logged out; on failure it logs out and
                // blanks the stored openid preference.
                if (!UserBean.isLogin()) qqAuthHelper!!.login(object : HttpCallback() {
                    override fun onSuccess(result: Any) {
                        super.onSuccess(result)
                    }

                    override fun onFailure(e: Exception?) {
                        super.onFailure(e)
                        ToastUtil.show(this@MineActivity, "登录失败")
                        UserBean.logOut()
                        PreferenceHelper.getInstance().putString("openid", "")
                    }
                })
            }

            R.id.loginout -> {
                PreferenceHelper.getInstance().putBoolean(Constants.LOGIN_FLAG, false)
                UserBean.logOut()
                finish()
            }

            // Copies the label as displayed, so the clipboard gets the prefix plus the ID, for
            // example ID: 42; it does nothing while logged out.
            R.id.user_id -> if (UserBean.isLogin()) {
                ToastUtil.show(this, "复制成功")
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val cd = ClipData.newPlainText(
                    "text", userId!!.text
                        .toString()
                )
                cm.setPrimaryClip(cd)
            }

            // Account deletion reaches LogoutDialog only for a logged-in user with consent;
            // without consent the tap does nothing.
            R.id.delete -> {
                if (PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
                    if (UserBean.isLogin()) {
                        LogoutDialog(this).showDialog()
                    } else {
                        ToastUtil.show(this, "请先点击头像登录账号")
                    }
                }
            }

            R.id.vip1, R.id.vip -> launchPay()
            R.id.wxlogin -> {
                // 检查隐私协议
                if (!PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
                    UserAgreementDialog(this).show()
                    return
                }

                // The QQ helper is created here too because onActivityResult forwards every result
                // through it.
                if (qqAuthHelper == null) qqAuthHelper = QqLogin(this)
                if (!UserBean.isLogin()) startWeChatLogin()
            }

            R.id.qqlogin -> {
                // 检查隐私协议
                if (!PreferenceHelper.getInstance().getBoolean(Constants.PRIVACY_AGREED, false)) {
                    UserAgreementDialog(this).show()
                    return
                }

                if (!UserBean.isLogin()) {
                    if (qqAuthHelper == null) qqAuthHelper = QqLogin(this)
                    // A successful QQ login redraws the header; a failure resets the session the
                    // same way as the avatar path.
                    qqAuthHelper!!.login(object : HttpCallback() {
                        override fun onSuccess(result: Any) {
                            super.onSuccess(result)
                            refreshUserView()
                        }

                        override fun onFailure(e: Exception?) {
                            super.onFailure(e)
                            ToastUtil.show(this@MineActivity, "登录失败")
                            UserBean.logOut()
                            PreferenceHelper.getInstance().putString("openid", "")
                        }
                    })
                }
            }

            R.id.invite_code -> ToastUtil.copyCode(this)
            R.id.qqun -> VipHelper.openQqQrCode(this, "YOUR_QQ_GROUP_KEY")
            R.id.invite -> {
                ShareDialog(this).show()
            }

            else -> {}
        }
    }

    /**
     * Registers a VIP change with the app server: first fetches a key, then posts the app
     * signature, stored key, user ID and time, with that key as secondKey. The time is -1 for a
     * permanent VIP or the remaining milliseconds of a dated VIP, as sent by VipDateQueryListener.
     */
    fun fetchVipExpiry(time: Long) {
        OkHttps.async(ApiEndpoints.getKeyUrl)
            .setOnResponse { result: HttpResult ->
                val body = result.body
                val data = body.toBean(Version::class.java)
                val map: MutableMap<String, Any?> = HashMap()
                val signatureHelper = SignatureHelper(this)
                map["cer"] = signatureHelper.signature
                map["key"] = UserPrefs.getKey()
                map["time"] = time
                map["tradeNo"] = "bmob"
                map["userId"] = UserPrefs.getUserId()
                // The second request can only be built inside the first response, since secondKey
                // comes from the key response's data.
                map["secondKey"] = data.data
                OkHttps.async(ApiEndpoints.addVipUserInfoUrl)
                    .setBodyPara(map)
                    .setOnResponse { result: HttpResult ->
                        try {
                            val userBean = result.body.toBean(
                                UserBean::class.java
                            )
                            // On code 200 the returned account replaces every stored UserPrefs
                            // field; any other code or a thrown exception skips the refresh.
                            if (userBean.code == 200) {
                                UserPrefs.setToken(userBean.data.token)
                                UserPrefs.setOpenId(userBean.data.openId)
                                UserPrefs.setRefreshToken(userBean.data.refreshToken)
                                UserPrefs.setUserName(userBean.data.userName)
                                UserPrefs.setUserId(userBean.data.userId)
                                UserPrefs.setAvatarUrl(userBean.data.avatarUrl)
                                UserPrefs.setExpiresTime(userBean.data.expiresTime)
                                UserPrefs.setReExpiresTime(userBean.data.reExpiresTime)
                                UserPrefs.setVip1(userBean.data.vip1)
                                UserPrefs.setIsVip(userBean.data.isVip)
                                UserPrefs.setKey(userBean.data.key)
                                UserPrefs.setInviteCodes(userBean.data.inviteCodes)
                                UserPrefs.setVipBean(userBean.data.vipBean)
                                UserPrefs.setMineInviteCode(userBean.data.mineInviteCode)
                                UserPrefs.setVipExpireDate(userBean.data.vipExpireDate)
                                UserPrefs.setAndroidId(userBean.data.androidId)
                                UserPrefs.setIsInvite(userBean.data.isInvite)
                                // The header is redrawn before BmobUser.logOut; logging out
                                // afterwards stops refreshUserView from starting another sync.
                                refreshUserView()
                                BmobUser.logOut()
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                    .post()
            }
            .post()
    }

    /**
     * Called when WeChat delivers the QR code image: the bytes are decoded for display and also
     * cached in AppContext so WeChatTicketCallback can show them again without a new
     * authorization.
     */
    override fun onAuthGotQrcode(path: String?, imgBuf: ByteArray?) {
        Log.e("xinxi", "onAuthGotQrcode" + path)
        Qrcode!!.visibility = View.VISIBLE
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf!!.size)
        image!!.setImageBitmap(bitmap)
        AppContext.getInstance().setQrcode(imgBuf)
    }

    /**
     * Once the code has been scanned the cached image is dropped, so the next attempt asks for a
     * fresh code.
     */
    override fun onQrcodeScanned() {
        Log.i("xinxi", "onQrcodeScanned")
        AppContext.getInstance().setQrcode(null)
    }

    /**
     * Ends the QR flow: the code is hidden and uncached in every case, and only a successful
     * result goes on to exchange the auth code with the app server.
     */
    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
        Log.i("xinxi", "onAuthFinish")
        Qrcode!!.visibility = View.GONE
        AppContext.getInstance().setQrcode(null)
        if (errCode != OAuthErrCode.WechatAuth_Err_OK) {
            AppContext.toast("登录失败")
            return
        }

        // Login body: the WeChat auth code, this device's Android ID and logintype 1.
        val params: MutableMap<String, Any?> = HashMap()
        params["code"] = authCode
        params["androidId"] = DeviceUtils.getAndroidId(this)
        params["logintype"] = 1
        OkHttps.async(ApiEndpoints.loginUrl)
            .bind(getInstance())
            .addBodyPara(params)
            .setOnResponse { result: HttpResult ->
                image!!.visibility = View.GONE
                try {
                    val userBean = result.body.toBean(
                        UserBean::class.java
                    )
                    // Any response has already hidden the QR bitmap; a 200 code stores the full
                    // account in UserPrefs and redraws the header, while any other code, an
                    // unparsable body or a network IOException logs out and closes the screen.
                    if (userBean.code == 200) {
                        UserPrefs.setToken(userBean.data.token)
                        UserPrefs.setOpenId(userBean.data.openId)
                        UserPrefs.setRefreshToken(userBean.data.refreshToken)
                        UserPrefs.setUserName(userBean.data.userName)
                        UserPrefs.setUserId(userBean.data.userId)
                        UserPrefs.setAvatarUrl(userBean.data.avatarUrl)
                        UserPrefs.setExpiresTime(userBean.data.expiresTime)
                        UserPrefs.setReExpiresTime(userBean.data.reExpiresTime)
                        UserPrefs.setVip1(userBean.data.vip1)
                        UserPrefs.setIsVip(userBean.data.isVip)
                        UserPrefs.setKey(userBean.data.key)
                        UserPrefs.setInviteCodes(userBean.data.inviteCodes)
                        UserPrefs.setVipBean(userBean.data.vipBean)
                        UserPrefs.setMineInviteCode(userBean.data.mineInviteCode)
                        UserPrefs.setVipExpireDate(userBean.data.vipExpireDate)
                        UserPrefs.setAndroidId(userBean.data.androidId)
                        UserPrefs.setIsInvite(userBean.data.isInvite)
                        AppContext.toast("登录成功")
                        refreshUserView()
                    } else {
                        AppContext.toast("登录失败")
                        UserBean.logOut()
                        this.finish()
                    }
                } catch (ignore: Exception) {
                    AppContext.toast("登录失败")
                    UserBean.logOut()
                    this.finish()
                }
            }.setOnException { e: IOException? ->
                AppContext.toast("登录失败")
                UserBean.logOut()
                this.finish()
            }
            .post()
    }

    /**
     * Holds the latest MineActivity; getInstance is synchronized so concurrent callers see one
     * stored instance, and it constructs one itself when none is stored.
     */
    companion object {
        private var instance: MineActivity? = null
        @Synchronized
        fun getInstance(): MineActivity {
            if (instance == null) {
                instance = MineActivity()
            }

            return instance!!
        }
    }
}
