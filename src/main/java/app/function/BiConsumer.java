package app.function;

/**
 * The project's name for {@link java.util.function.BiConsumer}; callback.BiConsumer is the same
 * type.
 */
public interface BiConsumer<T, U> extends java.util.function.BiConsumer<T, U> {}
