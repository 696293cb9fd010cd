/*
 * Runs the invite screen, where the user's own invite code, wrapped in "~~" markers inside a share
 * text, is copied to the clipboard, and where a friend's code can be entered and sent to the
 * server. When the soft keyboard opens, the clipboard is read once and any "~~…~~" code it holds
 * fills the input field; keyboardShown stops repeat reads until the keyboard closes. Sending a
 * code makes two chained requests: the first fetches a key, and the second posts the invite with
 * that key as secondKey. A reply with code 200 overwrites the stored user fields in UserPrefs and
 * refreshes the invited count.
 */
package com.ixlazo.qmpgesture.view.activity

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.util.PreferenceHelper
import app.util.SignatureHelper
import app.util.UserPrefs
import app.util.VipHelper

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.zhxu.okhttps.HttpResult
import cn.zhxu.okhttps.OkHttps

import com.ixlazo.qmpgesture.R
import com.ixlazo.qmpgesture.common.AppContext
import com.ixlazo.qmpgesture.http.ApiEndpoints
import com.ixlazo.qmpgesture.http.HttpCallback
import com.ixlazo.qmpgesture.model.UserBean
import com.ixlazo.qmpgesture.model.Version

import app.login.PayManager
import app.ui.ToastUtil

import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

class InviteActivity : BaseFragmentActivity() {

    @BindView(R.id.title)
    lateinit var titleView: TextView
    @BindView(R.id.contact)
    lateinit var contact: TextView
    @BindView(R.id.relative)
    lateinit var relative: RelativeLayout
    @BindView(R.id.zone)
    lateinit var zone: LinearLayout
    @BindView(R.id.wx)
    lateinit var wx: LinearLayout
    @BindView(R.id.qq)
    lateinit var qq: LinearLayout
    @BindView(R.id.message)
    lateinit var message: ImageView
    @BindView(R.id.save)
    lateinit var save: ImageView
    @BindView(R.id.friend)
    lateinit var friend: LinearLayout
    @BindView(R.id.back_line)
    lateinit var backLine: LinearLayout
    @BindView(R.id.invite_code)
    lateinit var inviteCode: EditText
    @BindView(R.id.sure)
    lateinit var sure: Button
    @BindView(R.id.line)
    lateinit var line: View
    @BindView(R.id.textHeadTitle)
    lateinit var textHeadTitle: TextView
    @BindView(R.id.layout_header)
    lateinit var layoutHeader: LinearLayout
    @BindView(R.id.count)
    lateinit var count: TextView

    /**
     * Built once in onCreate and copied by the contact, wx, friend, qq and zone taps; the own code
     * sits between the same "~~" markers that extractInviteCode searches for.
     */
    private lateinit var shareText: String
    private lateinit var clipboardManager: ClipboardManager
    /**
     * Set to true on the first layout pass that sees the keyboard open, and cleared on a pass that
     * sees it closed, so the clipboard is read once per opening.
     */
    private var keyboardShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        ButterKnife.bind(this)
        titleView.text = "邀请好友"
        // If no own invite code is stored, the markers enclose an empty string, and
        // extractInviteCode would return "" for this text.
        shareText = """
            全面屏
            1、上滑回到桌面；
            2、左右滑动切换近期任务；
            3、屏幕边缘向内侧滑动返回上一级。
            全面屏，重新定义安卓虚拟按键。${PreferenceHelper.getInstance().getString("https://downloads.example/qmp.apk","https://downloads.example/qmp.apk")}我的邀请码是:~~${UserPrefs.getMineInviteCode() ?: ""}~~
            """.trimIndent()

        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        PayManager.getInstance().fetchVersionByChannel("vipGone", object : HttpCallback() {
            override fun onFailure(e: Exception) {
                super.onFailure(e)
            }

            override fun onSuccess(response: Any) {
                super.onSuccess(response)
                // The reply data is parsed as a decimal integer. A value such as "1" hides the
                // save button, while "0" or a negative value leaves it visible.
                if (Integer.parseInt(((response as Version).data)) > 0) {
                    save.visibility = View.GONE
                }
            }
        })
        // This fires on every layout pass; the clipboard is read once each time the keyboard opens.
        relative.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardAndPaste(this)
        }
    }

    /**
     * 软键盘弹出时，从剪贴板中提取邀请码填入输入框
     */
    private fun checkKeyboardAndPaste(activity: InviteActivity) {
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, 2400 − 1500 = 900, which is more than 2400 / 3 = 800, so the keyboard counts as
        // shown.
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.window.decorView.rootView.height
        val keypadHeight = screenHeight - rect.bottom

        if (keypadHeight > screenHeight / 3) {
            // Only the first open pass reads the clipboard; later passes with the keyboard still
            // open get null and skip the paste.
            val clipData = if (keyboardShown) null else clipboardManager.primaryClip
            keyboardShown = true
            if (clipData != null && clipData.itemCount > 0) {
                Log.e("xinxi", "getString")
                val text = clipData.getItemAt(0).text
                if (text != null) {
                    val extractedText = extractInviteCode(text.toString())
                    // Text without a "~~" pair leaves the field as it is.
                    if (extractedText.isNotEmpty()) activity.inviteCode.setText(extractedText)
                }
            }
            Log.e("xinxi", "软键盘显示")
        } else {
            // Resetting the flag lets the next keyboard opening read the clipboard again.
            keyboardShown = false
            Log.e("xinxi", "软键盘隐藏")
        }
    }

    /**
     * Searches non-greedily for every "~~…~~" pair and keeps the last match, so "a~~X1~~b~~Y2~~"
     * gives "Y2". Text with no complete pair gives "".
     */
    fun extractInviteCode(content: String): String {
        val pattern = Pattern.compile("~~(.*?)~~")
        val matcher: Matcher = pattern.matcher(content)
        var inviteCode = ""
        while (matcher.find()) {
            inviteCode = matcher.group(1)
        }
        return inviteCode
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back to the front, so the count and own code update
        // after a login elsewhere; a logged-out user keeps the layout's default texts.
        if (UserBean.isLogin()) {
            count.text = "已邀请${UserBean.getInviteCodes().size}人"
            contact.text = UserPrefs.getMineInviteCode()
        }
    }

    @OnClick(R.id.contact, R.id.sure, R.id.wx, R.id.qq, R.id.friend, R.id.zone, R.id.back_line, R.id.save)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.back_line -> finish()
            R.id.contact -> {
                clipboardManager.setText(shareText)
                ToastUtil.show(this, "邀请码口令已复制")
            }
            R.id.sure -> {
                // The checks run in order (logged in, field not empty, not the user's own code),
                // and each failure shows a toast and returns before any request is sent.
                if (!UserBean.isLogin()) {
                    ToastUtil.show(this, "请先登录账号")
                    ToastUtil.toLogin(this)
                    return
                }
                if (TextUtils.isEmpty(inviteCode.text)) {
                    ToastUtil.show(this, "请输入邀请码")
                    return
                }
                if (UserPrefs.getMineInviteCode() == inviteCode.text.toString()) {
                    ToastUtil.show(this, "自己不能邀请自己哦")
                    return
                }
                // The first request only fetches the key; its response is handed to
                // sendInviteRequest, which sends the actual invite.
                OkHttps.async(ApiEndpoints.getKeyUrl).setOnResponse { result -> sendInviteRequest(this, result) }.post()
            }
            R.id.wx, R.id.friend -> {
                clipboardManager.setText(shareText)
                VipHelper.launchApp(this, "com.tencent.mm")
            }
            R.id.qq, R.id.zone -> {
                clipboardManager.setText(shareText)
                VipHelper.launchApp(this, "com.tencent.mobileqq")
            }
            R.id.save -> launchPay()
        }
    }

    /**
     * 获取密钥后发送邀请请求
     */
    private fun sendInviteRequest(activity: InviteActivity, result: HttpResult) {
        // The data field of the key response becomes secondKey, sent alongside the stored key, the
        // app signature, the user id and the typed code as form body parameters.
        val key = result.body.toBean(Version::class.java).data
        val params = HashMap<String, Any>()
        params["cer"] = SignatureHelper(activity).signature
        params["key"] = UserPrefs.getKey()
        params["time"] = -2
        params["secondKey"] = key
        params["userId"] = UserBean.userId()
        params["inviteCode"] = inviteCode.text.toString()

        // The reply goes to onInviteResponse, and exceptions reported through setOnException go to
        // onInviteError.
        OkHttps.async(ApiEndpoints.inviteUrl)
            .addBodyPara(params)
            .setOnResponse { result -> onInviteResponse(this, result) }
            .setOnException { e -> onInviteError(e) }
            .post()
    }

    /**
     * 处理邀请请求的响应
     */
    private fun onInviteResponse(activity: InviteActivity, result: HttpResult) {
        // Any exception while parsing the reply or storing its fields ends in the generic failure
        // toast; a parsed reply whose code is not 200 shows the server's errmsg instead.
        try {
            val userBean = result.body.toBean(UserBean::class.java)
            if (userBean.code == 200) {
                // Each stored user field is replaced from the reply data, including the token,
                // refresh token, VIP state, key and invite codes.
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

                // This is recomputed after the stores above, so it shows what
                // UserBean.getInviteCodes() returns once the update is done.
                count.text = "已邀请${UserBean.getInviteCodes().size}人"
                AppContext.showToast("邀请成功啦")
            } else {
                AppContext.showToast(userBean.errmsg)
            }
        } catch (e: Exception) {
            AppContext.showToast("邀请失败请重试")
        }
    }

    /**
     * 处理邀请失败响应
     */
    private fun onInviteError(e: IOException) {
        // The exception is not inspected; the user sees the same message as for an unreadable
        // reply.
        AppContext.showToast("邀请失败请重试")
    }
}
