package com.selnozo.ui.tag.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

/**
 * Binds the tag strip and the add button by id and wires the add click; unbind may be called only
 * once.
 */
public class TagsFilterFragment_ViewBinding implements Unbinder {
  private TagsFilterFragment target;

  private View addView;

  @UiThread
  public TagsFilterFragment_ViewBinding(final TagsFilterFragment target, View source) {
    this.target = target;

    View view;
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClickAdd'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageButton.class);
    addView = view;
    // Debounced, so a double tap opens the tag list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsFilterFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagsRecyclerView = null;
    target.add = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
