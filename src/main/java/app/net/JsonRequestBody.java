/*
 * Returns a fresh instance of itself as the message converter for OkHttps, using the JSON media
 * type and GsonConverter's conversion.
 */
package app.net;

import app.base.GsonConverter;

import cn.zhxu.okhttps.ConvertProvider;
import cn.zhxu.okhttps.MsgConvertor;

public class JsonRequestBody extends GsonConverter implements MsgConvertor, ConvertProvider {
    @Override
    public MsgConvertor getConvertor() {
        return new JsonRequestBody();
    }
    @Override
    public String mediaType() {
        return "application/json";
    }
}
