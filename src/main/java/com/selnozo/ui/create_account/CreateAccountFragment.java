/*
 * Sign-up form that checks name, username, password and confirmation, gets a device identifier,
 * and passes everything to CreateAccountPresenter. A button click runs validate, then
 * loadPhoneInfo, which may ask for the phone-state permission. Then getUniqueIdAndStartRequest
 * settles mUniqueId and calls presenter.createAccount. When the presenter reports success through
 * onCreateAccountSuccess, the fragment opens MainActivity and finishes its host activity.
 */
package com.selnozo.ui.create_account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.main.MainActivity;

import java.util.UUID;

public class CreateAccountFragment extends AppFragment<ICreateAccountView, CreateAccountPresenter>
        implements ICreateAccountView {

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult does not compare
     * against it.
     */
    private static final int PERMISSION_READ_PHONE_STATE = 100;

    @BindView(R.id.til_name)
    ClearErrorTextInputLayout nameInputLayout;

    @BindView(R.id.et_name)
    TextInputEditText nameEditText;

    @BindView(R.id.til_password)
    ClearErrorTextInputLayout passwordInputLayout;

    @BindView(R.id.et_password)
    TextInputEditText passwordEditText;

    @BindView(R.id.til_password_confirmation)
    ClearErrorTextInputLayout passwordConfirmationInputLayout;

    @BindView(R.id.et_password_confirmation)
    TextInputEditText passwordConfirmationEditText;

    @BindView(R.id.til_username)
    ClearErrorTextInputLayout usernameInputLayout;

    @BindView(R.id.et_username)
    TextInputEditText usernameEditText;

    /**
     * Device identifier sent with the login step. It is recomputed each time
     * getUniqueIdAndStartRequest runs.
     */
    private String mUniqueId;

    public static CreateAccountFragment newInstance() {
        return new CreateAccountFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the loading view with the host before any request can start from this screen.
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        getAppActivityListener().setTitle(getString(R.string.create_account));
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once. The
     * mismatch check runs only when both password fields are non-empty, so an empty field shows
     * only the required error. For example, password "abc" with confirmation "abd" puts the
     * mismatch error on both layouts and returns false.
     */
    public boolean validate() {

        boolean allFieldsValid = true;

        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            allFieldsValid = false;
            nameInputLayout.setError(getString(R.string.err_required_field));
        }

        if (TextUtils.isEmpty(usernameEditText.getText().toString())) {
            allFieldsValid = false;
            usernameInputLayout.setError(getString(R.string.err_required_field));
        }

        if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
            allFieldsValid = false;
            passwordInputLayout.setError(getString(R.string.err_required_field));
        }

        if (TextUtils.isEmpty(passwordConfirmationEditText.getText().toString())) {
            allFieldsValid = false;
            passwordConfirmationInputLayout.setError(getString(R.string.err_required_field));
        }

        if (!TextUtils.isEmpty(passwordConfirmationEditText.getText().toString()) &&
                !TextUtils.isEmpty(passwordEditText.getText().toString()) &&
                !passwordEditText.getText().toString().equals(passwordConfirmationEditText.getText().toString())) {
            passwordConfirmationInputLayout.setError(getString(R.string.err_password_does_not_match));
            passwordInputLayout.setError(getString(R.string.err_password_does_not_match));
            allFieldsValid = false;
        }

        return allFieldsValid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.bt_create_account)
    void onClickCreateAccount() {
        if (validate()) {
            loadPhoneInfo();
        }
    }

    /**
     * On API 23 and above without READ_PHONE_STATE, shows an explanation dialog. OK requests the
     * permission, whose answer arrives in onRequestPermissionsResult, and Cancel goes straight on.
     * Below API 23, or when the permission is already granted, it proceeds at once. Both buttons
     * and both other branches end in getUniqueIdAndStartRequest.
     */
    public void loadPhoneInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

                builder.setMessage(getString(R.string.permission_request))
                        .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE_STATE);
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                            getUniqueIdAndStartRequest(getContext());
                        })
                        .create()
                        .show();
            } else {
                getUniqueIdAndStartRequest(getContext());
            }
        } else {
            getUniqueIdAndStartRequest(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whatever the result. A denied permission shows up as the SecurityException
        // caught in getUniqueIdAndStartRequest.
        getUniqueIdAndStartRequest(getContext());
    }

    public void getUniqueIdAndStartRequest(Context context) {

        // The stored id survives only if getDeviceId throws. Otherwise it is replaced by whatever
        // getDeviceId returns, even null.
        mUniqueId = Selnozo.getInstance().getPreferences().getDeviceId();

        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // If this returns null, null is saved below, and then the finally block replaces it
            // with a random UUID and saves that instead.
            mUniqueId = tm.getDeviceId();

            Selnozo.getInstance().getPreferences().saveDeviceId(mUniqueId);

        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {

            // Fall back to a random id when no device id is available
            if (mUniqueId == null || mUniqueId.isEmpty()) {
                mUniqueId = UUID.randomUUID().toString();
                Selnozo.getInstance().getPreferences().saveDeviceId(mUniqueId);
            }
        }

        // Validation already ran in onClickCreateAccount, so the raw field text is sent as it
        // stands.
        getPresenter().createAccount(nameEditText.getText().toString(),
                usernameEditText.getText().toString(),
                passwordEditText.getText().toString(),
                mUniqueId);
    }

    @Override
    public String getFragmentTag() {
        return CreateAccountFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_create_account;
    }

    @Override
    public CreateAccountPresenter createPresenter() {
        return new CreateAccountPresenter(Selnozo.getInstance().getRestApi(),
                Selnozo.getInstance().getPreferences());
    }

    @Override
    public void onCreateAccountSuccess() {
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }
}
