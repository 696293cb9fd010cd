package app.parse;

import app.function.BiConsumer;

import cn.zhxu.data.ListMap;

/**
 * A String-keyed map that can hand each key and value pair straight to a consumer.
 */
public interface IterableMap<V> extends ListMap<V> {
    void forEachEntry(BiConsumer<? super String, ? super V> consumer);

    @Override
    V put(String key, V value);
}
