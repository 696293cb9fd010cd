package app.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transition.ResourceTransition;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The project's name for Glide's {@link SimpleTarget}: the loaded resource goes to
 * onResourceReady with the transition under the project's name.
 */
public abstract class ResourceTarget<Z> extends SimpleTarget<Z> {

    public abstract void onResourceReady(@NonNull Z resource, @Nullable ResourceTransition<? super Z> transition);

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : (ResourceTransition<Z>) transition::transition);
    }
}
