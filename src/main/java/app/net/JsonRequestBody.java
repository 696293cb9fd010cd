package app.net;

import app.base.GsonConverter;

import cn.zhxu.okhttps.g_2;
import cn.zhxu.okhttps.k_2;

public class JsonRequestBody extends GsonConverter implements k_2, g_2 {
    @Override
    public k_2 e() {
        return new JsonRequestBody();
    }
    @Override
    public String a() {
        return "application/json";
    }
}
