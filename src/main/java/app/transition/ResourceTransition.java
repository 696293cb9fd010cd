package app.transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * The project's name for Glide's {@link Transition}.
 */
public interface ResourceTransition<R> extends Transition<R> {}
