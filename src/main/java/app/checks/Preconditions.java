package app.checks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The project's name for Glide's {@link com.bumptech.glide.util.Preconditions}.
 */
public final class Preconditions {

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
