/*
 * Receives the Bmob server time requested by MineActivity.refreshUserView, grants VIP locally when
 * the Bmob user record shows it, and reports each grant through fetchVipExpiry.
 */
package com.ixlazo.qmpgesture.view.activity

import app.util.UserPrefs
import cn.bmob.v3.datatype.BmobDate
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener
import com.ixlazo.qmpgesture.model.MyUser
import com.ixlazo.qmpgesture.model.UserBean

/**
 * VIP日期查询监听器
 */
class VipDateQueryListener(
    private val user: MyUser,
    private val activity: MineActivity
) : QueryListener<Long?>() {
    override fun done(time: Long?, e: BmobException?) {
        // Marked before the error test, so the check counts as done even when the server time
        // request fails.
        UserPrefs.setVipDateChecked(true)
        if (e == null) {
            if (user.vipdate != null) {
                if (!user.isVIP && !UserBean.isVip1() && !UserBean.isVip1()) {
                    // Server time arrives in seconds and is scaled to milliseconds; the dated VIP
                    // must end at or after it and after the stored expiry.
                    if (BmobDate.getTimeStamp(user.vipdate.date) >= time!! * 1000 &&
                        BmobDate.getTimeStamp(user.vipdate.date) > UserPrefs.getVipExpireDate()
                    ) {
                        UserPrefs.setVip1(true)
                        val time2 = BmobDate.getTimeStamp(user.vipdate.date) -
                                System.currentTimeMillis()
                        activity.fetchVipExpiry(time2)
                    }
                }
            }
            // Runs independently of the dated branch; a permanent VIP sends -1 as the time.
            if (user.isVIP && !UserBean.isVIP()) {
                UserPrefs.setIsVip(true)
                activity.fetchVipExpiry(-1)
            }
        }
    }
}
