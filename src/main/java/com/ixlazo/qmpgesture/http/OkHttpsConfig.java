package com.ixlazo.qmpgesture.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.net2.RequestInterceptor;
import app.util.FormatUtils;
import app.util.UserPrefs;

import cn.zhxu.okhttps.f_2;
import cn.zhxu.okhttps.h_2;
import cn.zhxu.okhttps.i_2;
import cn.zhxu.okhttps.j_2;

import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.model.Respon;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.view.activity.MineActivity;

import core.ActivityStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpsConfig implements f_2 {

    private Handler mainHandler = new Handler(Looper.getMainLooper());



    @Override
    public void a(h_2.a_2 httpBuilder) {

        httpBuilder.k("json"); // 全局设置默认使用JSON解析

        httpBuilder.p(OkHttpsConfig::configureClient); // 配置 OkHttpClient 连接池与超时

        httpBuilder.v(this::postToMain); // 指定回调函数线程调度器


        httpBuilder.l(this::logRequest);

        httpBuilder.l(OkHttpsConfig::attachLifecycle); // 基于 Android 生命周期的自动请求取消机制

        httpBuilder.d(this::attachToken); // 为请求添加Token

        httpBuilder.y(OkHttpsConfig::handleResponse); // 在请求结束时回调。返回true，则执行正常的结果返回流程， 否则直接中断。我们可以添加些自己的逻辑处理，例如统一登录失效处理
        httpBuilder.i(OkHttpsConfig::logFailure); // 在请求失败时回调。返回true，则执行正常的异常抛出流程， 否则中断抛出流程。我们可以添加些自己的逻辑处理
        httpBuilder.t(OkHttpsConfig::handleErrorType); // 在请求完成时回调，解除生命周期绑定

    }

    /**
     * Callbacks are posted to the main looper so they can touch the UI.
     */
    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void attachToken(RequestInterceptor.Chain chain) {
        j_2<?> request = chain.getRequest();
        Context context = resolveContext(request);
        DebugLog.log("xinxi", "token present: " + (UserPrefs.getToken() != null));
        // A token is attached only when the user is logged in and request.x() matches neither
        // loginUrl nor loginCheckUrl. All other requests proceed unchanged.
        if (!request.x().equals(ApiEndpoints.loginUrl) && !request.x().equals(ApiEndpoints.loginCheckUrl) && UserBean.isLogin()) {
            checkToken(context, chain.getResponse(), token -> applyToken(request, token));
        }

        chain.proceed();
    }

    /**
     * The owner may be the BoundWrapper installed by attachLifecycle, so it is unwrapped first.
     * Any other kind of owner yields null, and a Fragment yields its activity, which is null while
     * it is detached.
     */
    private Context resolveContext(j_2<?> request) {
        Object owner = request.v();
        if (owner instanceof BoundWrapper) {
            owner = ((BoundWrapper)owner).owner;
        }
        if (owner instanceof Context) {
            return (Context) owner;
        } else if (owner instanceof Fragment) {
            return ((Fragment)owner).getActivity();
        }
        return null;
    }

    private void checkToken(Context context, h_2 http, Consumer<String> callback) {
        String refreshToken = UserPrefs.getRefreshToken();
        long reExpiresTime = UserPrefs.getReExpiresTime();
        long now = System.currentTimeMillis();

        // 检查 refreshToken 是否过提前过期时间，如果未过期则提取 token
        if (reExpiresTime >= now + 60 * 1000L && refreshToken != null) {
            String token = UserPrefs.getToken();
            DebugLog.log("xinxi", "getExpiresTime " + UserPrefs.getExpiresTime());
            if (UserPrefs.getExpiresTime() > now + 60 * 1000L && token != null) {
                DebugLog.log("xinxi", "getExpiresTime >>>>>");
                callback.accept(token);
                return;
            }

            // token过期，尝试使用 refreshToken 置换 token
            http.a(ApiEndpoints.refreshTokenUrl)
                    .Q()
                    .h("refreshToken", refreshToken)
                    .C0(result -> handleRefreshResult(callback, result))
                    .B0(e -> handleRefreshError(callback, e))
                    .z0();
        } else {
            DebugLog.log("xinxi", "getReExpiresTime " + FormatUtils.formatDate(UserPrefs.getReExpiresTime(), "yyyy-MM-dd HH:mm:ss") + " " + (now + 60 * 1000L));
            callback.accept(null);
        }
    }

    private static void configureClient(OkHttpClient.Builder builder) {
        // Keeps up to 10 idle connections alive for 5 minutes each. Read, write and connect each
        // allow 100 s, and pings go out every 60 s.
        okhttp3.ConnectionPool pool = new okhttp3.ConnectionPool(10, 5, TimeUnit.MINUTES);
        builder.connectionPool(pool);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.pingInterval(60, TimeUnit.SECONDS);
    }

    /**
     * Ties a request to its owner's lifecycle. If the owner is a LifecycleOwner, this wrapper
     * registers as an observer and cancels the request at ON_STOP. The owner is kept so
     * resolveContext can unwrap it.
     */
    static class BoundWrapper implements LifecycleObserver {

        j_2<?> request;
        Lifecycle lifecycle;
        Object owner;

        BoundWrapper(j_2<?> request, Object owner) {
            this.request = request;
            if (owner instanceof LifecycleOwner) {
                lifecycle = ((LifecycleOwner) owner).getLifecycle();
                lifecycle.addObserver(this);
            }
            this.owner = owner;
        }

        void unbind() {
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }

        /**
         * Cancels on ON_STOP rather than ON_DESTROY, so a request is dropped as soon as its screen
         * stops.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            request.cancel();
        }
    }
    /**
     * A failed result yields null. On success, the stored session fields are overwritten only when
     * the code is 200, but the token from the response data is passed on in either case.
     */
    private static void handleRefreshResult(Consumer consumer, i_2 result) {
        if (!result.c()) {
            consumer.accept(null);
        } else {
            UserBean res = result.b().a().d(UserBean.class);

            if (res.getCode() == 200) {
                UserPrefs.setToken(res.getData().getToken());
                UserPrefs.setOpenId(res.getData().getOpenId());
                UserPrefs.setRefreshToken(res.getData().getRefreshToken());
                UserPrefs.setNickname(res.getData().getUserName());
                UserPrefs.setUserId(res.getData().getUserId());
                UserPrefs.setImageUrl(res.getData().getAvatarUrl());
                UserPrefs.setExpiresTime(res.getData().getExpiresTime());
                UserPrefs.setReExpiresTime(res.getData().getReExpiresTime());
                UserPrefs.setVip1(res.getData().getVip1());
                UserPrefs.setVip(res.getData().getIsVip());
                UserPrefs.setUserKey(res.getData().getKey());
                UserPrefs.setInviteCodes(res.getData().getInviteCodes());
                UserPrefs.setVipBean(res.getData().getVipBean());
                UserPrefs.setMineInviteCode(res.getData().getMineInviteCode());
                UserPrefs.setVipExpireDate(res.getData().getVipExpireDate());
                UserPrefs.setAndroidId(res.getData().getAndroidId());
                UserPrefs.setIsInvite(res.getData().getIsInvite());
            }
            consumer.accept(res.getData().getToken());
        }
    }

    private static void handleRefreshError(Consumer consumer, IOException e) {
        consumer.accept(null);
    }

    /**
     * A null token means no usable session. If any activity is open, the user is sent to
     * MineActivity, and the request still proceeds without the token header.
     */
    private static void applyToken(j_2 request, String token) {
        // 将 token 添加到当前请求 Headers 中
        if (token != null) {
            DebugLog.log("xinxi", "token applied");
            request.j("token", token);
        } else {
            if (ActivityStack.getInstance().activityCount() > 0) {
                Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), MineActivity.class);
                AppContext.getInstance().startActivity(intent);
            }
        }
    }

    private void logRequest(RequestInterceptor.Chain chain) {
        j_2<?> request = chain.getRequest();
        if (request.w() != null)
            DebugLog.log("xinxi", request.w().toString());
        if (request.u() != null) {
            for (Map.Entry<String, String> entry : request.u().entrySet()) {
                DebugLog.log("xinxi", entry.getKey() + "  " + entry.getValue());
            }
        }

        if (request.y() != null) {
            for (Map.Entry<String, String> entry : request.y().entrySet()) {
                DebugLog.log("xinxi", entry.getKey() + "  " + entry.getValue());
            }
        }

        Object owner = request.v();
        // Only owners that are Lifecycle instances are rebound, and the binding is posted to the
        // main handler rather than done on the calling thread.
        if (owner instanceof Lifecycle) {
            mainHandler.post(() -> bindLifecycle(request, owner));
        }
        chain.proceed();
    }

    private static void bindLifecycle(j_2 request, Object owner) {
        request.m(new BoundWrapper(request, (Lifecycle) owner));
    }

    private static void attachLifecycle(RequestInterceptor.Chain chain) {
        j_2<?> request = chain.getRequest();
        Object owner = request.v();
        request.m(new BoundWrapper(request, owner));
        chain.proceed();
    }

    /**
     * Always unbinds first so the lifecycle observer is removed once the request ends. The cases
     * do nothing, and the method always returns true.
     */
    private static boolean handleErrorType(j_2 request, i_2.b_2 errorType) {
        Object owner = request.v();
        if (owner instanceof BoundWrapper) {
            ((BoundWrapper)owner).unbind();
        }
        switch (errorType) {
            case TIMEOUT: // 请求超时

                break;
            case NETWORK_ERROR: // 网络异常
                break;
            case EXCEPTION: // 其他异常

                break;

        }
        return true;
    }

    private static boolean handleResponse(j_2 request, i_2 result) {
        try {
            Respon res = result.b().a().d(Respon.class);
            String data = result.b().a().toString();
            DebugLog.log("xinxi", request.x());
            DebugLog.log("xinxi", ""+data);
            // Responses from loginCheckUrl skip the session-expiry check below.
            if (request.x().equals(ApiEndpoints.loginCheckUrl)) {
                return true;
            }
            // Any of these codes resets every stored session field to a default: empty strings, a
            // fixed nickname, "[]" for lists and 0 for times. It then shows the server's errmsg,
            // opens MineActivity and returns false.
            if (res.getCode() == 1008 || res.getCode() == 2001 || res.getCode() == 2002 || res.getCode() == 2003 || res.getCode() == 2000) {
                UserPrefs.setToken("");
                UserPrefs.setOpenId("");
                UserPrefs.setRefreshToken("");
                UserPrefs.setNickname("全面屏");
                UserPrefs.setUserId("");
                UserPrefs.setImageUrl("");
                UserPrefs.setExpiresTime(0L);
                UserPrefs.setReExpiresTime(0L);
                UserPrefs.setVip1(false);
                UserPrefs.setVip(false);
                UserPrefs.setUserKey("");
                UserPrefs.setInviteCodes("[]");
                UserPrefs.setVipBean("[]");
                UserPrefs.setMineInviteCode("");
                UserPrefs.setVipExpireDate(0L);
                UserPrefs.setAndroidId("");
                UserPrefs.setIsInvite("");
                AppContext.showToast(res.getErrmsg());
                Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), MineActivity.class);
                AppContext.getInstance().startActivity(intent);
                return false;
            }
        }catch (Exception e) {
            DebugLog.log("xinxi", e.toString());
        }

        return true;
    }
    private static boolean logFailure(j_2 request, IOException e) {
        DebugLog.log("xinxi", request.x() + "  " + e.getMessage());
        return true;
    }
}
