/*
 * Fetches the ad SDK's global TTAdManager on every call, without caching it.
 */
package app.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManagerHolder {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
