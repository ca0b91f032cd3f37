/*
 * Finds the fragment's input layouts and text fields inside the given view and assigns them to its
 * fields. It also wires the create-account button to onClickCreateAccount, and unbind clears all
 * of these again.
 */
package com.selnozo.ui.first_access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;

public class FirstAccessFragment_ViewBinding implements Unbinder {
    private FirstAccessFragment target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View btFirstAccessView;

    @UiThread
    public FirstAccessFragment_ViewBinding(FirstAccessFragment target, View source) {
        this.target = target;

        target.cpfInputLayout = Utils.findRequiredViewAsType(source, R.id.til_cpf, "field 'cpfInputLayout'", ClearErrorTextInputLayout.class);
        target.cpfEditText = Utils.findRequiredViewAsType(source, R.id.et_cpf, "field 'cpfEditText'", TextInputEditText.class);
        target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'newPasswordInputLayout'", ClearErrorTextInputLayout.class);
        target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'newPasswordEditText'", TextInputEditText.class);
        target.newPasswordConfirmationInputLayout = Utils.findRequiredViewAsType(source, R.id.til_new_password_confirmation, "field 'newPasswordConfirmationInputLayout'", ClearErrorTextInputLayout.class);
        target.newPasswordConfirmationEditText = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirmation, "field 'newPasswordConfirmationEditText'", TextInputEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_first_access, "method 'onClickCreateAccount'");
        btFirstAccessView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap can't start validation and
        // the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateAccount();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FirstAccessFragment target = this.target;
        // Nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cpfInputLayout = null;
        target.cpfEditText = null;
        target.newPasswordInputLayout = null;
        target.newPasswordEditText = null;
        target.newPasswordConfirmationInputLayout = null;
        target.newPasswordConfirmationEditText = null;

        // Removing the listener stops the anonymous listener from keeping the old fragment
        // reachable through target.
        btFirstAccessView.setOnClickListener(null);
        btFirstAccessView = null;
    }
}
