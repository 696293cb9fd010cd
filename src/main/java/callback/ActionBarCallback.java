package callback;

/**
 * Clicks on the left and right buttons of a TranslucentActionBar; an implementer overrides the
 * ones it handles.
 */
public interface ActionBarCallback {

    default void onLeftClick() {
    }

    default void onRightClick() {
    }
}
