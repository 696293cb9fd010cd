package app.net.retry;

import app.net.request.RequestSource;

public interface RetryPolicyFactory<R> {

    RetryPolicy<R> create(RequestSource request, boolean unacceptedCode);
}
