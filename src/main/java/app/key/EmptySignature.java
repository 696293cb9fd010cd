package app.key;

import androidx.annotation.NonNull;

import app.cache.CacheKey;

import java.security.MessageDigest;

/**
 * A singleton key implementation that adds nothing to the digest.
 */
public final class EmptySignature implements CacheKey {
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() { }

    /**
     * Retrieves the instance of this class.
     */
  @NonNull
  public static EmptySignature getInstance() {
    return instance;
  }

  /**
   * Adds no bytes, so every key built from this signature hashes the same as one built without it.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
