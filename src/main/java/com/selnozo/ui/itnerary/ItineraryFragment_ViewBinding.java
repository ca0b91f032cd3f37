/*
 * Connects an ItineraryFragment to its inflated layout. The constructor looks up each required
 * view in the source view and stores it in the fragment's fields, then wires the my-location
 * button to onMyLocationClick. unbind reverses this, clearing every field and the click listener
 * so the fragment no longer holds the views. The constructor runs on the UI thread after the
 * layout exists, and unbind may be called only once per binding.
 */
package com.selnozo.ui.itnerary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

public class ItineraryFragment_ViewBinding implements Unbinder {
  private ItineraryFragment target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View mylocationFab;

  @UiThread
  public ItineraryFragment_ViewBinding(final ItineraryFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", ConstraintLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.busBottomSheet = Utils.findRequiredView(source, R.id.bus_stop_bottom_sheet, "field 'busBottomSheet'");
    target.mBusNameTextView = Utils.findRequiredViewAsType(source, R.id.bus_name_tv, "field 'mBusNameTextView'", TextView.class);
    target.mBusSpeedTextView = Utils.findRequiredViewAsType(source, R.id.speed_value_tv, "field 'mBusSpeedTextView'", TextView.class);
    target.mBusEstimatedArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.estimated_arrival_time_value_tv, "field 'mBusEstimatedArrivalTimeTextView'", TextView.class);
    target.mBusStopNameTextView = Utils.findRequiredViewAsType(source, R.id.bus_stop_name_tv, "field 'mBusStopNameTextView'", TextView.class);
    target.mBusStopDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.bus_stop_description_tv, "field 'mBusStopDescriptionTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mylocation_fab, "method 'onMyLocationClick'");
    mylocationFab = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled, so
    // rapid taps trigger onMyLocationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItineraryFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapContainer = null;
    target.mCoordinatorLayout = null;
    target.bottomSheet = null;
    target.busBottomSheet = null;
    target.mBusNameTextView = null;
    target.mBusSpeedTextView = null;
    target.mBusEstimatedArrivalTimeTextView = null;
    target.mBusStopNameTextView = null;
    target.mBusStopDescriptionTextView = null;

    mylocationFab.setOnClickListener(null);
    mylocationFab = null;
  }
}
