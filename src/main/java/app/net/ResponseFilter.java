/*
 * Decides, from a task and its typed response, whether to accept the response.
 */
package app.net;

import cn.zhxu.okhttps.HttpTask;

public interface ResponseFilter<T> {
    boolean accept(HttpTask<?> request, T response);
}
