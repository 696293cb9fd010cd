package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Part of the Bmob replacement (the SDK is not served): the answer of a query; {@code e} is null
 * on success.
 */
public abstract class QueryListener<T> {

    public abstract void done(T result, BmobException e);
}
