/*
 * Adds nothing to Cancellable and only gives cancellable tasks a type of their own.
 */
package app.net;

public interface CancellableTask extends Cancellable {}
