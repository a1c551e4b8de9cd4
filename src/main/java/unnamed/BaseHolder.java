package unnamed;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds one block of a detail page (a view already in the page's layout) and binds data into it.
 * The block's @BindView fields are bound from the view given to the constructor. Subclasses
 * override the bind form their page calls; each form passes on to the next simpler one.
 */
public abstract class BaseHolder<T> {

    protected final View itemView;
    /**
     * The same view as itemView.
     */
    protected final View rootView;

    public BaseHolder(View itemView) {
        this.itemView = itemView;
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(int position, T data) {
        bind(position, data);
    }

    public void bind(int position, T data) {
        bind(data);
    }

    public void bind(T data) {
    }

    /**
     * Lets go of what the block holds when its page closes.
     */
    public void release() {
    }
}
