package accessibility;

import cn.zhxu.okhttps.OkHttps;

import com.ixlazo.qmpgesture.http.HttpCallback;

/**
 * A GET whose response body (text) goes to the callback's success and any failure to its failure.
 */
public class HttpHelper {

    public static void get(String url, final HttpCallback callback) {
        OkHttps.async(url)
                .setOnResponse(result -> callback.sendSuccess(result.getBody().toString()))
                .setOnException(callback::sendFailure)
                .get();
    }
}
