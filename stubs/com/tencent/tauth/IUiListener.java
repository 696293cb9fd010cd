package com.tencent.tauth;

/** Part of the QQ SDK stand-in (see {@link Tencent}): the answer of a login, share or query. */
public interface IUiListener {

    /** {@code response} is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
