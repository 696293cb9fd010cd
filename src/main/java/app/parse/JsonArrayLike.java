package app.parse;

import cn.zhxu.data.Array;

/**
 * The project's name for the data library's JSON {@link Array}.
 */
public interface JsonArrayLike extends Array {}
