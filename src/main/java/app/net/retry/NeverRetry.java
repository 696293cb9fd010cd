/*
 * Retry policy that refuses every retry. It has no state, so one instance and one factory serve
 * every type parameter.
 */
package app.net.retry;

import app.net.request.RequestSource;

/**
 * 永不重试
 */
public class NeverRetry<R> implements RetryPolicy<R> {

    static final NeverRetry<?> INSTANCE = new NeverRetry<Object>();

    private static final RetryPolicyFactory<?> FACTORY = new NeverRetryFactory<Object>();

    @SuppressWarnings("unchecked")
    public static <R> RetryPolicyFactory<R> factory() {
        // The unchecked cast holds because the factory never uses R.
        return (RetryPolicyFactory<R>) FACTORY;
    }

    @Override
    public boolean shouldRetry(Object ctx, RetryPolicy.Info info) {
        return false;
    }

    public static class NeverRetryFactory<R> implements RetryPolicyFactory<R> {

        @SuppressWarnings("unchecked")
        @Override
        public RetryPolicy<R> create(RequestSource request, boolean unacceptedCode) {
            // Ignores the request and the unacceptedCode flag and returns the shared instance.
            return (RetryPolicy<R>) INSTANCE;
        }

    }

}
