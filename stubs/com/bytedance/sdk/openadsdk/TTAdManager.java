package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Part of the ad SDK stand-in (see {@link TTAdSdk}): makes the ad loaders. */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
