package app.function;

/**
 * The project's name for {@link java.util.function.BiConsumer}.
 */
public interface BiConsumer<T, U> extends java.util.function.BiConsumer<T, U> {}
