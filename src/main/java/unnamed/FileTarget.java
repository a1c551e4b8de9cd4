package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target of a Glide request that is not a view: it receives the result (a
 * downloaded file, a drawable) in onResourceReady, and may also follow onLoadStarted and
 * onLoadFailed. The result comes at its original size.
 * <p>
 * Some callers override the short names instead: a(resource, transition) for the result,
 * b(placeholder) when the load starts and c(errorDrawable) when it fails.
 */
public abstract class FileTarget<T> extends CustomTarget<T> {

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResourceReady(resource, ImageTransition.of(transition));
    }

    /**
     * The result is ready. By default it goes to a(resource, transition).
     */
    public void onResourceReady(@NonNull T resource, @Nullable ImageTransition<? super T> transition) {
        a(resource, transition);
    }

    /**
     * The result is ready; the short name of onResourceReady. Does nothing by default.
     */
    public void a(@NonNull T resource, @Nullable ImageTransition<? super T> transition) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        b(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        c(errorDrawable);
    }

    /**
     * The load started; the short name of onLoadStarted. Does nothing by default.
     */
    public void b(@Nullable Drawable placeholder) {
    }

    /**
     * The load failed; the short name of onLoadFailed. Does nothing by default.
     */
    public void c(@Nullable Drawable errorDrawable) {
    }

    /**
     * The request was cleared; a target that keeps nothing of the result has nothing to drop.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
