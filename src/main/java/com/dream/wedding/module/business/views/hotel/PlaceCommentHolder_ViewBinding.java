/*
 * Fills a PlaceCommentHolder's four view fields by id from a root view and clears them on unbind.
 * The constructor is meant for the UI thread. Each lookup requires the view to exist with the
 * given type, and the quoted field name appears in the error if it does not.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceCommentHolder_ViewBinding implements Unbinder {
  private PlaceCommentHolder target;

  @UiThread
  public PlaceCommentHolder_ViewBinding(PlaceCommentHolder target, View source) {
    this.target = target;

    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    target.publicSeeMoreRight = Utils.findRequiredViewAsType(source, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceCommentHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are cleared makes the check above fail on any later call.
    this.target = null;

    // From here on, the holder's view fields are null, so its bind, click and event code must not
    // touch them again.
    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;
  }
}
