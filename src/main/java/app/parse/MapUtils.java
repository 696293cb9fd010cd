package app.parse;

import app.function.BiConsumer;

public final class MapUtils {

  public static void forEachLookup(Dictionary dict, BiConsumer consumer) {
    // Each callback gets a new value object per key, so nothing is looked up unless toString is
    // called.
    for (String key : dict.keySet()) {
      // Each value is looked up only when its text is requested
      consumer.accept(key, new LazyValue() {
        @Override
        public String toString() {
          return dict.lookup(key);
        }
      });
    }
  }
}
