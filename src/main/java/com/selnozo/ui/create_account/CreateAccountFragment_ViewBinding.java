/*
 * Connects CreateAccountFragment's annotated fields and click handler to views inside a given root
 * view, and undoes this on unbind. The constructor looks up each required view by id and assigns
 * it cast to the field's type. It also attaches a debouncing listener to the create button. unbind
 * clears the fields and the listener, and it may be called only once per binding.
 */
package com.selnozo.ui.create_account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnozo.R;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;

public class CreateAccountFragment_ViewBinding implements Unbinder {
    private CreateAccountFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View createAccountButtonView;

    @UiThread
    public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // type. The quoted string names the field in that error.
        target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'nameInputLayout'", ClearErrorTextInputLayout.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", TextInputEditText.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'passwordInputLayout'", ClearErrorTextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEditText'", TextInputEditText.class);
        target.passwordConfirmationInputLayout = Utils.findRequiredViewAsType(source, R.id.til_password_confirmation, "field 'passwordConfirmationInputLayout'", ClearErrorTextInputLayout.class);
        target.passwordConfirmationEditText = Utils.findRequiredViewAsType(source, R.id.et_password_confirmation, "field 'passwordConfirmationEditText'", TextInputEditText.class);
        target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'usernameInputLayout'", ClearErrorTextInputLayout.class);
        target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'usernameEditText'", TextInputEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.bt_create_account, "method 'onClickCreateAccount'");
        createAccountButtonView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap does not start two
        // sign-up flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickCreateAccount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountFragment target = this.target;
        // target doubles as the bound flag, so a second unbind fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameInputLayout = null;
        target.nameEditText = null;
        target.passwordInputLayout = null;
        target.passwordEditText = null;
        target.passwordConfirmationInputLayout = null;
        target.passwordConfirmationEditText = null;
        target.usernameInputLayout = null;
        target.usernameEditText = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // button.
        createAccountButtonView.setOnClickListener(null);
        createAccountButtonView = null;
    }
}
