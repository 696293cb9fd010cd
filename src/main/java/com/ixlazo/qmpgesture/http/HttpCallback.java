/*
 * Delivers an asynchronous result to the overridable onSuccess or onFailure. When the object is
 * built on a thread with a Looper, results are posted through a Handler and delivered on that
 * thread; otherwise enqueueMessage dispatches them at once on the caller's thread. A message with
 * what 0 carries the result, and one with what 1 carries the exception inside a one-element array.
 * dispatchMessage routes each message through dispatchSuccess or dispatchFailure, which subclasses
 * may also override.
 */
package com.ixlazo.qmpgesture.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步请求结果回调
 */
public class HttpCallback {
    private Handler handler;

    public HttpCallback() {
        if (Looper.myLooper() != null) { // 可以初始化 Handler 时才启用
            // The no-argument Handler binds to this thread's Looper, so callbacks later run on the
            // thread that created this object.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    HttpCallback.this.dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * 发送失败消息
     */
    public void sendFailure(final Exception e) {
        // The array form matches the cast in dispatchMessage.
        enqueueMessage(createMessage(1, new Object[]{e}));
    }

    /**
     * 发送成功消息
     */
    public void sendSuccess(Object obj) {
        try {
            enqueueMessage(createMessage(0, obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败派遣 可重写
     */
    protected void dispatchFailure(Exception e) {
        onFailure(e);
    }

    /**
     * 消息成功派遣 可重写
     */
    protected void dispatchSuccess(Object obj) {
        onSuccess(obj);
    }

    /**
     * 创建消息
     */
    protected Message createMessage(int status , Object obj) {
        Message msg = null;
        if (handler != null) {
            msg = handler.obtainMessage(status, obj);
        } else {
            msg = Message.obtain();
            msg.what = status;
            msg.obj = obj;
        }
        return msg;
    }

    protected void enqueueMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            // Without a handler, the callback runs synchronously inside sendSuccess or
            // sendFailure.
            dispatchMessage(msg);
        }
    }

    /**
     * 消息派遣分发
     */
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0: // 成功
                dispatchSuccess(msg.obj);
                break;
            case 1: // 失败
                Object[] obj = (Object[]) msg.obj;
                dispatchFailure((Exception) obj[0]);
                break;
            default:
                break;
        }
    }

    /**
     * 失败回调
     * @param e 异常对象
     */
    public void onFailure(Exception e) {};

    /**
     * 成功回调
     * @param data 请求结果
     */
    public void onSuccess(Object data) {};

}
