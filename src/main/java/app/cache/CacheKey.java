package app.cache;

import com.bumptech.glide.load.Key;

/**
 * The project's name for Glide's cache {@link Key}.
 */
public interface CacheKey extends Key {}
