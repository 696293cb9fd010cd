package app.net.retry;

/**
 * Decides whether a failed request is tried again.
 */
public interface RetryPolicy<R> {

    boolean shouldRetry(Object ctx, Info info);

    /**
     * What is known about the failed attempt.
     */
    interface Info {}
}
