package unnamed;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition a picture is shown with, as FileTarget hands it over with the result.
 */
public interface ImageTransition<R> extends Transition<R> {

    /**
     * The given Glide transition as an ImageTransition; null stays null.
     */
    static <R> ImageTransition<R> of(final Transition<R> transition) {
        if (transition == null || transition instanceof ImageTransition) {
            return (ImageTransition<R>) transition;
        }
        return new ImageTransition<R>() {
            @Override
            public boolean transition(R current, ViewAdapter adapter) {
                return transition.transition(current, adapter);
            }
        };
    }
}
