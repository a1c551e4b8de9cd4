/*
 * Finds the four @BindView views of AllDiaryActivity by id under a root view and assigns them to
 * its fields, and unbind sets the fields back to null.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AllDiaryActivity_ViewBinding implements Unbinder {
  private AllDiaryActivity target;

  @UiThread
  public AllDiaryActivity_ViewBinding(AllDiaryActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiaryActivity_ViewBinding(AllDiaryActivity target, View source) {
    this.target = target;

    // Looks up each id and casts it to the field's type; the quoted field name appears in the
    // error if a view is missing or has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", AutoLineLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override 
  @CallSuper
  public void unbind() {
    AllDiaryActivity target = this.target;
    // unbind can be called only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.topicLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
