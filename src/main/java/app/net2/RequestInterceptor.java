package app.net2;

import cn.zhxu.okhttps.h_2;
import cn.zhxu.okhttps.j_2;

public interface RequestInterceptor {

    void intercept(Chain chain);

    /**
     * Gives the interceptor the request, the response, and the proceed step between them.
     */
    interface Chain {

        void proceed();

        h_2 getResponse();

        j_2<?> getRequest();
    }
}
