package app.parse;

/**
 * A dictionary value whose text is produced by toString when asked for.
 */
public interface LazyValue {}
