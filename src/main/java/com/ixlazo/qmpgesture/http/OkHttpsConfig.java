/*
 * Configures the shared OkHttps client: JSON bodies, connection pool and timeouts, callbacks
 * posted to the main thread, and a chain of preprocessors and listeners. Each task is logged, and
 * its bound owner is wrapped in a BoundWrapper that cancels the task when a lifecycle owner stops.
 * When the user is logged in, the task also gets a token header, which checkToken reads from
 * UserPrefs or refreshes first. handleResponse clears the stored session and opens MineActivity on
 * server codes that end it, and onComplete removes the lifecycle observer. UserPrefs is the shared
 * state: checkToken reads it, handleRefreshResult writes it and handleResponse resets it.
 */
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

import app.net.RequestInterceptor;
import app.util.FormatUtils;
import app.util.UserPrefs;

import cn.zhxu.okhttps.Config;
import cn.zhxu.okhttps.HTTP;
import cn.zhxu.okhttps.HttpResult;
import cn.zhxu.okhttps.HttpTask;

import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.model.Respon;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.view.activity.MineActivity;

import core.ActivityStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpsConfig implements Config {

    /**
     * Bound to the main Looper, so posted work runs on the UI thread no matter which thread posts
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());



    @Override
    public void with(HTTP.Builder httpBuilder) {

        httpBuilder.bodyType("json"); // 全局设置默认使用JSON解析

        httpBuilder.config(OkHttpsConfig::configureClient); // 配置 OkHttpClient 连接池与超时

        // Task callbacks, including the refresh handlers set in checkToken, go through postToMain
        // and so run on the main thread.
        httpBuilder.callbackExecutor(this::postToMain); // 指定回调函数线程调度器


        httpBuilder.addPreprocessor(this::logRequest);

        // Registered after logRequest and before the serial attachToken, so by the time
        // resolveContext runs, the bound object has normally already been wrapped.
        httpBuilder.addPreprocessor(OkHttpsConfig::attachLifecycle); // 基于 Android 生命周期的自动请求取消机制

        httpBuilder.addSerialPreprocessor(this::attachToken); // 为请求添加Token

        httpBuilder.responseListener(OkHttpsConfig::handleResponse); // 在请求结束时回调。返回true，则执行正常的结果返回流程， 否则直接中断。我们可以添加些自己的逻辑处理，例如统一登录失效处理
        httpBuilder.exceptionListener(OkHttpsConfig::logFailure); // 在请求失败时回调。返回true，则执行正常的异常抛出流程， 否则中断抛出流程。我们可以添加些自己的逻辑处理
        httpBuilder.completeListener(OkHttpsConfig::onComplete); // 在请求完成时回调，解除生命周期绑定

    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs as a serial preprocessor, so it can hold the chain until checkToken answers, which may
     * be after a refresh request.
     */
    private void attachToken(RequestInterceptor.PreChain chain) {
        HttpTask<?> request = chain.getTask();
        Context context = resolveContext(request);
        DebugLog.log("xinxi", "token present: " + (UserPrefs.getToken() != null));
        // A token is attached only when the user is logged in and request.getUrl() matches neither
        // loginUrl nor loginCheckUrl. All other requests proceed unchanged.
        if (!request.getUrl().equals(ApiEndpoints.loginUrl) && !request.getUrl().equals(ApiEndpoints.loginCheckUrl) && UserBean.isLogin()) {
            // The request goes on once the token is known (a refresh answers later).
            checkToken(context, chain.getHttp(), token -> {
                applyToken(request, token);
                // proceed is called in both branches, even with a null token; a branch that
                // skipped it would leave the task stalled.
                chain.proceed();
            });
        } else {
            chain.proceed();
        }
    }

    /**
     * The bound object is unwrapped first when it is a BoundWrapper. A Fragment yields its
     * activity, and any other owner, including none, gives null.
     */
    private Context resolveContext(HttpTask<?> request) {
        Object owner = request.getBound();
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

    /**
     * Calls back with the stored token while it has more than a minute left. Otherwise, if the
     * refresh token has more than a minute left, it posts the refresh token to refreshTokenUrl and
     * calls back from the refresh handlers; that request skips serial preprocessors, so it does
     * not wait on attachToken itself. If neither holds, it calls back with null. Example: at now
     * 1,000,000 ms, an expiry of 1,050,000 is not beyond 1,060,000, so a refresh is made.
     */
    private void checkToken(Context context, HTTP http, Consumer<String> callback) {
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
            http.async(ApiEndpoints.refreshTokenUrl)
                    .skipSerialPreproc()
                    .addBodyPara("refreshToken", refreshToken)
                    .setOnResponse(result -> handleRefreshResult(callback, result))
                    .setOnException(e -> handleRefreshError(callback, e))
                    .post();
        } else {
            // Logs the refresh expiry, formatted as a date, next to the cutoff in raw
            // milliseconds.
            DebugLog.log("xinxi", "getReExpiresTime " + FormatUtils.formatDate(UserPrefs.getReExpiresTime(), "yyyy-MM-dd HH:mm:ss") + " " + (now + 60 * 1000L));
            callback.accept(null);
        }
    }

    /**
     * Keeps up to 10 idle connections for 5 minutes each, allows 100 seconds to connect, read or
     * write, and pings every 60 seconds on HTTP/2 and web socket connections.
     */
    private static void configureClient(OkHttpClient.Builder builder) {
        okhttp3.ConnectionPool pool = new okhttp3.ConnectionPool(10, 5, TimeUnit.MINUTES);
        builder.connectionPool(pool);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.pingInterval(60, TimeUnit.SECONDS);
    }

    /**
     * Becomes the bound object of each task through attachLifecycle and holds the original owner
     * for resolveContext. Only an owner that is a LifecycleOwner is observed; any other owner, or
     * none, leaves lifecycle null, so unbind does nothing.
     */
    static class BoundWrapper implements LifecycleObserver {

        HttpTask<?> request;
        Lifecycle lifecycle;
        Object owner;

        BoundWrapper(HttpTask<?> request, Object owner) {
            this.request = request;
            if (owner instanceof LifecycleOwner) {
                lifecycle = ((LifecycleOwner) owner).getLifecycle();
                lifecycle.addObserver(this);
            }
            this.owner = owner;
        }

        void unbind() {
            if (lifecycle != null) {
                // A request completes on OkHttp's thread; a lifecycle is only touched on the main thread.
                AppContext.getInstance().handler.post(() -> lifecycle.removeObserver(this));
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            // Stopping the owner cancels the task if it is still running.
            request.cancel();
        }
    }
    /**
     * A failed or refused result yields null. On success, the stored session fields are
     * overwritten only when the code is 200, and then the new token is passed on.
     */
    private static void handleRefreshResult(Consumer consumer, HttpResult result) {
        if (!result.isSuccessful()) {
            consumer.accept(null);
        } else {
            // cache lets the body be read again after handleResponse, the global response
            // listener, has already parsed it.
            UserBean res = result.getBody().cache().toBean(UserBean.class);

            if (res.getCode() == 200) {
                UserPrefs.setToken(res.getData().getToken());
                UserPrefs.setOpenId(res.getData().getOpenId());
                UserPrefs.setRefreshToken(res.getData().getRefreshToken());
                UserPrefs.setUserName(res.getData().getUserName());
                UserPrefs.setUserId(res.getData().getUserId());
                UserPrefs.setAvatarUrl(res.getData().getAvatarUrl());
                UserPrefs.setExpiresTime(res.getData().getExpiresTime());
                UserPrefs.setReExpiresTime(res.getData().getReExpiresTime());
                UserPrefs.setVip1(res.getData().getVip1());
                UserPrefs.setIsVip(res.getData().getIsVip());
                UserPrefs.setKey(res.getData().getKey());
                UserPrefs.setInviteCodes(res.getData().getInviteCodes());
                UserPrefs.setVipBean(res.getData().getVipBean());
                UserPrefs.setMineInviteCode(res.getData().getMineInviteCode());
                UserPrefs.setVipExpireDate(res.getData().getVipExpireDate());
                UserPrefs.setAndroidId(res.getData().getAndroidId());
                UserPrefs.setIsInvite(res.getData().getIsInvite());
            }
            // A code other than 200 gives null, so applyToken opens MineActivity and the waiting
            // task goes on without a header.
            consumer.accept(res.getCode() == 200 ? res.getData().getToken() : null);
        }
    }

    /**
     * A failed refresh call also releases the waiting task, with null.
     */
    private static void handleRefreshError(Consumer consumer, IOException e) {
        consumer.accept(null);
    }

    /**
     * With no token and at least one activity open, MineActivity is started through the
     * application context, and the task is still sent without the header.
     */
    private static void applyToken(HttpTask request, String token) {
        // 将 token 添加到当前请求 Headers 中
        if (token != null) {
            DebugLog.log("xinxi", "token applied");
            request.addHeader("token", token);
        } else {
            if (ActivityStack.getInstance().activityCount() > 0) {
                Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), MineActivity.class);
                AppContext.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Logs the body, headers and body parameters in debug builds. A bound object that is itself a
     * Lifecycle is wrapped on the main thread through mainHandler, and the task proceeds without
     * waiting for that post.
     */
    private void logRequest(RequestInterceptor.PreChain chain) {
        HttpTask<?> request = chain.getTask();
        if (request.getRequestBody() != null)
            DebugLog.log("xinxi", request.getRequestBody().toString());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                DebugLog.log("xinxi", entry.getKey() + "  " + entry.getValue());
            }
        }

        if (request.getBodyParas() != null) {
            for (Map.Entry<String, Object> entry : request.getBodyParas().entrySet()) {
                DebugLog.log("xinxi", entry.getKey() + "  " + entry.getValue());
            }
        }

        Object owner = request.getBound();
        if (owner instanceof Lifecycle) {
            mainHandler.post(() -> bindLifecycle(request, owner));
        }
        chain.proceed();
    }

    private static void bindLifecycle(HttpTask request, Object owner) {
        request.bind(new BoundWrapper(request, (Lifecycle) owner));
    }

    /**
     * Wraps the bound object whatever it is, null included, so onComplete and resolveContext can
     * find a BoundWrapper.
     */
    private static void attachLifecycle(RequestInterceptor.PreChain chain) {
        HttpTask<?> request = chain.getTask();
        Object owner = request.getBound();
        request.bind(new BoundWrapper(request, owner));
        chain.proceed();
    }

    /**
     * The switch branches take no action, so every completion state returns true once the observer
     * removal has been posted.
     */
    private static boolean onComplete(HttpTask request, HttpResult.State state) {
        Object owner = request.getBound();
        if (owner instanceof BoundWrapper) {
            ((BoundWrapper)owner).unbind();
        }
        switch (state) {
            case TIMEOUT: // 请求超时

                break;
            case NETWORK_ERROR: // 网络异常
                break;
            case EXCEPTION: // 其他异常

                break;

        }
        return true;
    }

    private static boolean handleResponse(HttpTask request, HttpResult result) {
        try {
            // Both reads use cache so the body stays readable for the task's own callbacks, such
            // as handleRefreshResult.
            Respon res = result.getBody().cache().toBean(Respon.class);
            String data = result.getBody().cache().toString();
            DebugLog.log("xinxi", request.getUrl());
            DebugLog.log("xinxi", ""+data);
            // Login-check responses are passed on as they are, whatever their code.
            if (request.getUrl().equals(ApiEndpoints.loginCheckUrl)) {
                return true;
            }
            // Any of these codes resets every stored session field to a default: empty strings, a
            // fixed nickname, "[]" for lists and 0 for times. It then shows the server's errmsg (on
            // the main thread: this runs on OkHttp's), opens MineActivity and returns false, except
            // for a refused refresh, whose answer still releases the request waiting for it.
            if (res.getCode() == 1008 || res.getCode() == 2001 || res.getCode() == 2002 || res.getCode() == 2003 || res.getCode() == 2000) {
                UserPrefs.setToken("");
                UserPrefs.setOpenId("");
                UserPrefs.setRefreshToken("");
                UserPrefs.setUserName("全面屏");
                UserPrefs.setUserId("");
                UserPrefs.setAvatarUrl("");
                UserPrefs.setExpiresTime(0L);
                UserPrefs.setReExpiresTime(0L);
                UserPrefs.setVip1(false);
                UserPrefs.setIsVip(false);
                UserPrefs.setKey("");
                UserPrefs.setInviteCodes("[]");
                UserPrefs.setVipBean("[]");
                UserPrefs.setMineInviteCode("");
                UserPrefs.setVipExpireDate(0L);
                UserPrefs.setAndroidId("");
                UserPrefs.setIsInvite("");
                AppContext.getInstance().handler.post(() -> AppContext.showToast(res.getErrmsg()));
                Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), MineActivity.class);
                AppContext.getInstance().startActivity(intent);
                return request.getUrl().equals(ApiEndpoints.refreshTokenUrl);
            }
        }catch (Exception e) {
            // A body that fails to parse into Respon is only logged and then treated as a normal
            // response.
            DebugLog.log("xinxi", e.toString());
        }

        return true;
    }
    /**
     * Logs the URL and message only in debug builds; returning true leaves the IOException to the
     * task's own exception callback.
     */
    private static boolean logFailure(HttpTask request, IOException e) {
        DebugLog.log("xinxi", request.getUrl() + "  " + e.getMessage());
        return true;
    }
}
