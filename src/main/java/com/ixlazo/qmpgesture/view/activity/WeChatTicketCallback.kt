/*
 * Handles the SDK ticket response of MineActivity's WeChat fallback login: it signs a fresh nonce
 * and timestamp with the ticket, then either redisplays a QR code cached in AppContext or starts
 * QR authorization on the activity's diffDevAuth, whose callbacks land back in MineActivity.
 */
package com.ixlazo.qmpgesture.view.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import app.util.ScreenUtil
import com.ixlazo.qmpgesture.common.AppContext
import com.ixlazo.qmpgesture.http.HttpCallback
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class WeChatTicketCallback(private val activity: MineActivity) : HttpCallback() {
    override fun onSuccess(result: Any) {
        super.onSuccess(result)
        try {
            // 获取ticket
            val json = JSONObject(result.toString())
            val newTicket = json.getString("ticket")
            // A random UUID with its four dashes removed and uppercased gives a 32-character hex
            // nonce.
            val noncestr = UUID.randomUUID().toString().replace("-", "").uppercase()
            val timestamp = System.currentTimeMillis()
            // The signed string includes the ticket, so a new signature is computed on every
            // response, even when the cached code is reused.
            val sign = ScreenUtil.sign(
                String.format(
                    "appid=%s&noncestr=%s&sdk_ticket=%s&timestamp=%s",
                    "YOUR_WECHAT_APP_ID", noncestr, newTicket, timestamp
                )
            )
            // 已有缓存的二维码则直接显示，否则发起扫码授权
            if (AppContext.getInstance().qrcode != null) {
                activity.Qrcode!!.visibility = View.VISIBLE
                val bitmap: Bitmap? = BitmapFactory.decodeByteArray(
                    AppContext.getInstance().qrcode,
                    0,
                    AppContext.getInstance().qrcode.size
                )
                activity.image!!.setImageBitmap(bitmap)
            } else {
                // Passes the activity as listener, so onAuthGotQrcode receives the new image.
                activity.diffDevAuth?.auth(
                    "YOUR_WECHAT_APP_ID",
                    "snsapi_userinfo,snsapi_login", noncestr,
                    timestamp.toString(), sign, activity
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
