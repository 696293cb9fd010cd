/*
 * Declares a single cancel operation that reports its outcome as a boolean.
 */
package app.net;

public interface Cancellable {
    boolean cancel();
}
