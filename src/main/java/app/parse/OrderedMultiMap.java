package app.parse;

import app.function.BiConsumer;

import cn.zhxu.data.BaseListMap;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Map view over a shared entry list that keeps duplicate keys in insertion order; lookups by key
 * act on the most recent entry, so the last put wins.
 */
public class OrderedMultiMap<V> extends BaseListMap<V> implements IterableMap<V> {
  /**
   * The list is the caller's own, not a copy, so changes made through this map show up in that
   * list and the reverse.
   */
  final transient List<Entry<String, V>> entries;
  transient Set<Entry<String, V>> entrySetView;

  public OrderedMultiMap(List<Entry<String, V>> entries) {
    super(entries);
    this.entries = entries;
  }

  private boolean keyMatches(String key, String against, boolean ignoreCase) {
    return (ignoreCase && key.equalsIgnoreCase(against)) || (!ignoreCase && key.equals(against));
  }

  /**
   * Scans from the end so the latest entry for a key is the one found; a null key or no match
   * gives null.
   */
  public V findLast(String key, boolean ignoreCase) {
    if (key != null) {
      ListIterator<Entry<String, V>> it = entries.listIterator(entries.size());

      while (it.hasPrevious()) {
        Entry<String, V> entry = it.previous();

        if (keyMatches(key, entry.getKey(), ignoreCase)) {
          return entry.getValue();
        }
      }
    }

    return null;
  }

  /**
   * Removes only the newest matching entry; older entries with the same key stay and become
   * visible to get.
   */
  public V removeLast(String key, boolean ignoreCase) {
    if (key != null) {
      ListIterator<Entry<String, V>> it = entries.listIterator(entries.size());

      while (it.hasPrevious()) {
        Entry<String, V> entry = it.previous();

        if (keyMatches(key, entry.getKey(), ignoreCase)) {
          it.remove();
          return entry.getValue();
        }
      }
    }

    return null;
  }

  /**
   * Changes the value of the newest matching entry and returns the old value; no entry is added
   * when the key is absent.
   */
  public V replaceLast(String key, V value, boolean ignoreCase) {
    if (key != null) {
      ListIterator<Entry<String, V>> it = entries.listIterator(entries.size());

      while (it.hasPrevious()) {
        Entry<String, V> entry = it.previous();

        if (keyMatches(key, entry.getKey(), ignoreCase)) {
          return entry.setValue(value);
        }
      }
    }

    return null;
  }

  @Override
  public Set<Entry<String, V>> entrySet() {
    // The view is created on first use and then reused; it reads the list live, so it never goes
    // stale.
    Set<Entry<String, V>> view = entrySetView;
    if (view != null) return view;
    else {
      entrySetView = view = new EntrySet();
      return view;
    }
  }

  class EntrySet extends AbstractSet<Entry<String, V>> {
    @Override public Iterator<Entry<String, V>> iterator() {
      return entries.iterator();
    }

    @Override
    public int size() {
      return entries.size();
    }
  }

  @Override
  public void forEachEntry(BiConsumer<? super String, ? super V> consumer) {

    if (consumer == null)
      throw new NullPointerException();

    for (Entry<String, V> entry : entries) {
      consumer.accept(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public V put(String key, V value) {
    if (key != null) {
      entries.add(new AbstractMap.SimpleEntry<>(key, value));
    }

    return null;
  }

  @Override
  public V get(Object o) {
    if (o instanceof String) {
      return findLast((String) o, false);
    }

    return null;
  }

  @Override
  public boolean replace(String key, V oldValue, V newValue) {
    throw new UnsupportedOperationException();
  }

  @Override
  public V replace(String key, V value) {
    return replaceLast(key, value, false);
  }

  @Override
  public V remove(Object o) {
    if (o instanceof String) {
      return removeLast((String) o, false);
    }

    return null;
  }

  @Override
  public boolean remove(Object key, Object value) {
    throw new UnsupportedOperationException();
  }
}
