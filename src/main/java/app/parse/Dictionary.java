package app.parse;

import app.function.BiConsumer;

import cn.zhxu.data.Mapper;

import java.util.Set;

/**
 * Key to text lookup whose entries can be visited with lazily produced values.
 */
public interface Dictionary extends Mapper {

  String lookup(String key);

  Set<String> keySet();

  void forEachEntry(BiConsumer<String, LazyValue> consumer);
}
