package app.net;

import cn.zhxu.okhttps.Preprocessor;

/**
 * The project's name for OkHttps' {@link Preprocessor}: intercept is doProcess, and the chain is
 * {@link Preprocessor.PreChain}, reachable as RequestInterceptor.PreChain (getRequest is getTask,
 * getResponse is getHttp, then proceed).
 */
public interface RequestInterceptor extends Preprocessor {}
