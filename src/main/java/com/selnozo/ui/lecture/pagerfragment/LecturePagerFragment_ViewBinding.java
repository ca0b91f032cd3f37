/*
 * Fills the fragment's tabs and mViewPager fields from the inflated layout and nulls them on
 * unbind; unbinding twice throws IllegalStateException.
 */
package com.selnozo.ui.lecture.pagerfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class LecturePagerFragment_ViewBinding implements Unbinder {
  private LecturePagerFragment target;

  @UiThread
  public LecturePagerFragment_ViewBinding(LecturePagerFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing tabs or view_pager id, or a view of another type,
    // throws instead of leaving the field null.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mViewPager = null;
  }
}
