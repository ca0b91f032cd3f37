/*
 * Connects ProfileFragment's annotated view fields and its logout click handler to views in the
 * inflated layout, and undoes that connection. The constructor looks up each required id under
 * source and assigns the view into the target's fields. unbind nulls those fields and detaches the
 * click listener, and it may run only once per instance.
 */
package com.selnozo.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Logout view, kept so unbind can remove the listener set on it.
   */
  private View view2131230966;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.avatarDraweeView = Utils.findRequiredViewAsType(source, R.id.dv_profile_avatar, "field 'avatarDraweeView'", ImageView.class);
    target.profileNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_name_tv, "field 'profileNameTextView'", TextView.class);
    target.profileSummaryTextView = Utils.findRequiredViewAsType(source, R.id.profile_summary_tv, "field 'profileSummaryTextView'", TextView.class);
    target.profileNetworkingTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_networking_title_tv, "field 'profileNetworkingTitleTv'", TextView.class);
    target.profileNetworkDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.profile_networking_description_tv, "field 'profileNetworkDescriptionTextView'", TextView.class);
    target.cardNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_card_name_tv, "field 'cardNameTextView'", TextView.class);
    target.cardOcuppationTextView = Utils.findRequiredViewAsType(source, R.id.profile_card_occupation_tv, "field 'cardOcuppationTextView'", TextView.class);
    target.cardEmailTextView = Utils.findRequiredViewAsType(source, R.id.profile_card_email_tv, "field 'cardEmailTextView'", TextView.class);
    target.cardPhoneTextView = Utils.findRequiredViewAsType(source, R.id.profile_card_phone_tv, "field 'cardPhoneTextView'", TextView.class);
    target.cardCompanyNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_company_name_tv, "field 'cardCompanyNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClickLogout'");
    view2131230966 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onClickLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws here, because target is set to null just below, which marks the
    // bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the old view hierarchy.
    target.avatarDraweeView = null;
    target.profileNameTextView = null;
    target.profileSummaryTextView = null;
    target.profileNetworkingTitleTv = null;
    target.profileNetworkDescriptionTextView = null;
    target.cardNameTextView = null;
    target.cardOcuppationTextView = null;
    target.cardEmailTextView = null;
    target.cardPhoneTextView = null;
    target.cardCompanyNameTextView = null;

    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
