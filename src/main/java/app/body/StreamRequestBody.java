package app.body;

import java.io.InputStream;

import okhttp3.MediaType;

/**
 * The project's name for OkHttps' request body that streams an InputStream.
 */
public class StreamRequestBody extends cn.zhxu.okhttps.internal.StreamRequestBody {

    public StreamRequestBody(MediaType contentType, InputStream stream) {
        super(contentType, stream);
    }
}
