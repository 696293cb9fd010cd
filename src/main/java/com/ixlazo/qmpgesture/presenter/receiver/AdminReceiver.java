package com.ixlazo.qmpgesture.presenter.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * 设备管理器接收器，锁屏需要激活它
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
