/*
 * Connects AccessFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up four required views by id and casts them to the field types. It also sets a
 * debounced click listener on the enter button that calls onClickEnter. unbind clears the fields
 * and that listener.
 */
package com.selnozo.ui.login.access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;

public class AccessFragment_ViewBinding implements Unbinder {
  private AccessFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View enterView;

  @UiThread
  public AccessFragment_ViewBinding(final AccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'onClickEnter'");
    target.enter = Utils.castView(view, R.id.enter, "field 'enter'", Button.class);
    enterView = view;
    // The debounced listener drops a repeat click that comes straight after another, so a double
    // tap runs onClickEnter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnter();
      }
    });
    target.createAccount = Utils.findRequiredViewAsType(source, R.id.bt_create_account, "field 'createAccount'", Button.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.usernameLayout, "field 'usernameLayout'", ClearErrorTextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", ClearErrorTextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;
    target.createAccount = null;
    target.usernameLayout = null;
    target.passwordLayout = null;

    enterView.setOnClickListener(null);
    enterView = null;
  }
}
