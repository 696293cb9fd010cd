package app.key;

import androidx.annotation.NonNull;

import app.cache.CacheKey;
import app.checks.Preconditions;

import java.security.MessageDigest;

/**
 * A {@link CacheKey} implementation that uses the {@link Object#toString()}
 * of the object passed as a seed.
 */
public final class ObjectKey implements CacheKey {
  private final Object object;

    /**
     * Initialize this key with the given object to use as a seed for generating
     * {@link MessageDigest#digest()} strings.
     *
     * @param object to use as a seed when generating keys
     */
  public ObjectKey(@NonNull Object object) {
    // A null seed fails here rather than later inside updateDiskCacheKey or hashCode.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the text of toString goes into the digest, so two seeds with equal text share a disk
    // key even when equals says they differ.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

    /**
     * Returns true if the given object is an ObjectKey whose underlying object is equal
     * to this key's underlying object.
     */
  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

    /**
     * Returns the same as the underlying object's {@link Object#hashCode()} method would.
     */
  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{"
        + "object=" + object
        + '}';
  }
}
