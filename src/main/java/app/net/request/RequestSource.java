package app.net.request;

/**
 * The request a retry policy is made for.
 */
public interface RequestSource {}
