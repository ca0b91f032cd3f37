/*
 * Connects ProfileEditFragment's fifteen annotated view fields and its two click handlers, save
 * and camera icon, to the inflated layout, and undoes that. The constructor finds each required id
 * under source and throws when one is missing or has another type. It then sets debouncing
 * listeners that call onClickUpdateProfile and onClickSelectImage. unbind nulls every field,
 * detaches both listeners and may run only once.
 */
package com.selnozo.ui.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileEditFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private ProfileEditFragment target;

  /**
   * Save button, kept so unbind can remove its listener.
   */
  private View view2131230780;

  /**
   * Camera icon view, kept so unbind can remove its listener.
   */
  private View view2131230849;

  @UiThread
  public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id or the view has another class, and
    // the quoted text names the field in the error.
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.dv_profile_avatar, "field 'avatarImage'", SimpleDraweeView.class);
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'nameInputLayout'", ClearErrorTextInputLayout.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", TextInputEditText.class);
    target.companyInputLayout = Utils.findRequiredViewAsType(source, R.id.til_company, "field 'companyInputLayout'", ClearErrorTextInputLayout.class);
    target.companyEditText = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'companyEditText'", TextInputEditText.class);
    target.summaryInputLayout = Utils.findRequiredViewAsType(source, R.id.til_summary, "field 'summaryInputLayout'", ClearErrorTextInputLayout.class);
    target.summaryEditText = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'summaryEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'emailInputLayout'", ClearErrorTextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'phoneInputLayout'", ClearErrorTextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEditText'", TextInputEditText.class);
    target.occupationInputLayout = Utils.findRequiredViewAsType(source, R.id.til_occupation, "field 'occupationInputLayout'", ClearErrorTextInputLayout.class);
    target.occupationEditText = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'occupationEditText'", TextInputEditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.sw_message, "field 'switchCompat'", SwitchCompat.class);
    // The local view variable is reused for each click target; the two fields keep the separate
    // references that unbind needs.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickUpdateProfile'");
    view2131230780 = view;
    // Repeat taps are ignored until the listener re-enables itself on the main thread, so a quick
    // double tap on save sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.dv_camera_icon, "method 'onClickSelectImage'");
    view2131230849 = view;
    // The same debounce keeps a double tap from starting the image picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditFragment target = this.target;
    // Throws on a second unbind, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy; using these
    // fields before the next bind throws NullPointerException.
    target.avatarImage = null;
    target.nameInputLayout = null;
    target.nameEditText = null;
    target.companyInputLayout = null;
    target.companyEditText = null;
    target.summaryInputLayout = null;
    target.summaryEditText = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
    target.phoneInputLayout = null;
    target.phoneEditText = null;
    target.occupationInputLayout = null;
    target.occupationEditText = null;
    target.root = null;
    target.switchCompat = null;

    // Listeners are removed so the old views no longer refer back to the fragment.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
