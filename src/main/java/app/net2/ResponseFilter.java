package app.net2;

import cn.zhxu.okhttps.j_2;

/**
 * Predicate over a request and its response.
 */
public interface ResponseFilter<T> {
    boolean accept(j_2<?> request, T response);
}
