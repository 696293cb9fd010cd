package com.ixlazo.qmpgesture.http

import app.config.Constants

/**
 * API 端点集中管理。
 * 各接口 URL 在对象初始化时立即计算。
 */
object ApiEndpoints {

    /**
     * Picks the host from the build type string: any value containing "release" uses the HTTPS
     * server, every other build uses the plain-HTTP test address. The JVM system property
     * "qmp.server", when set, wins (the stand-in server in stubs/server, for tests and local runs).
     */
    fun baseUrl(): String {
        System.getProperty("qmp.server")?.let { return it }
        return if (Constants.BUILDTYPES.contains("release")) {
            "https://server.example/app/qmp"
        } else {
            "http://203.0.113.10:6061/app/qmp"
        }
    }

    /**
     * All URLs below are built once, when the object is first loaded. Changing
     * Constants.BUILDTYPES afterwards does not move them, but each var can be reassigned on its
     * own.
     */
    @JvmField var loginUrl: String = baseUrl() + "/user/login"
    @JvmField var loginCheckUrl: String = baseUrl() + "/app/login/loginCheck"
    @JvmField var refreshTokenUrl: String = baseUrl() + "/user/refreshToken"
    @JvmField var versionUrl: String = baseUrl() + "/user/version"
    @JvmField var certUrl: String = baseUrl() + "/user/cer"
    @JvmField var logoutUrl: String = baseUrl() + "/user/logout"
    @JvmField var getKeyUrl: String = baseUrl() + "/user/getKey"
    @JvmField var refreshVipUrl: String = baseUrl() + "/user/refreshVip"
    @JvmField var addVipUserInfoUrl: String = baseUrl() + "/user/addVipUserInfo"
    @JvmField var userInfoUrl: String = baseUrl() + "/user/userInfo"
    @JvmField var openVipItemUrl: String = baseUrl() + "/user/openVipItem"
    @JvmField var getVipItemsUrl: String = baseUrl() + "/user/getVipItems"
    @JvmField var deleteUrl: String = baseUrl() + "/user/delete"
    @JvmField var inviteUrl: String = baseUrl() + "/user/invite"
    @JvmField var getPayOrderUrl: String = baseUrl() + "/user/getPayOrder"
    @JvmField var deleteOrderUrl: String = baseUrl() + "/user/deleteOrder"
}
