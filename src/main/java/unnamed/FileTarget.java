package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target of an ImageRequestManager request that is not a view: it receives the result (a
 * downloaded file, a drawable) in onResourceReady, and may also follow onLoadStarted and
 * onLoadFailed. The result comes at its original size.
 */
public abstract class FileTarget<T> extends CustomTarget<T> {

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResourceReady(resource, ImageTransition.of(transition));
    }

    /**
     * The result is ready.
     */
    public abstract void onResourceReady(@NonNull T resource, @Nullable ImageTransition<? super T> transition);

    /**
     * The request was cleared; a target that keeps nothing of the result has nothing to drop.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
