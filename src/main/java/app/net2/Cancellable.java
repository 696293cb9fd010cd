package app.net2;

public interface Cancellable {
    /**
     * A single abstract method, so a lambda can implement it.
     */
    boolean cancel();
}
