/*
 * Collects a CPF and a new password entered twice, and checks them on the button click. It then
 * obtains a device identifier, asking for phone-state permission on newer Android versions. It
 * hands all three values to the presenter, which changes the password and logs in. On success the
 * presenter calls onFirstAccessSuccess, which opens the main screen. Control runs
 * onClickCreateAccount, validate, loadPhoneInfo, getUniqueIdAndStartRequest and then the
 * presenter, with the permission dialog or callback sometimes in between.
 */
package com.selnozo.ui.first_access;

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

public class FirstAccessFragment extends AppFragment<IFirstAccessView, FirstAccessPresenter> implements IFirstAccessView {

    private static final int PERMISSION_READ_PHONE_STATE = 100;

    @BindView(R.id.til_cpf)
    ClearErrorTextInputLayout cpfInputLayout;
    @BindView(R.id.et_cpf)
    TextInputEditText cpfEditText;
    @BindView(R.id.til_new_password)
    ClearErrorTextInputLayout newPasswordInputLayout;
    @BindView(R.id.et_new_password)
    TextInputEditText newPasswordEditText;
    @BindView(R.id.til_new_password_confirmation)
    ClearErrorTextInputLayout newPasswordConfirmationInputLayout;
    @BindView(R.id.et_new_password_confirmation)
    TextInputEditText newPasswordConfirmationEditText;

    /**
     * Device identifier sent with the login, refreshed in getUniqueIdAndStartRequest before each
     * presenter call.
     */
    private String mUniqueId;

    public static FirstAccessFragment newInstance() {
        return new FirstAccessFragment();
    }


    @Override
    public String getFragmentTag() {
        return FirstAccessFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_first_access;
    }

    @Override
    public FirstAccessPresenter createPresenter() {
        // The presenter gets the app-wide REST client and preferences from the Selnozo singleton.
        return new FirstAccessPresenter(Selnozo.getInstance().getRestApi(), Selnozo.getInstance().getPreferences());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view and title are set through the host listener each time the view is
        // created.
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        getAppActivityListener().setTitle(getString(R.string.create_account));
    }


    /**
     * Runs every check without stopping early, so all field errors show at once. Returns true only
     * if none failed.
     */
    public boolean validate() {
        boolean isValid = true;
        // Keeps only digits and writes them back: "123.456.789-09" becomes "12345678909". Input
        // with no digits ends up empty and fails the next check.
        cpfEditText.setText(cpfEditText.getText().toString().replaceAll("\\D+", ""));
        if (TextUtils.isEmpty(cpfEditText.getText().toString())) {
            isValid = false;
            cpfInputLayout.setError(getString(R.string.err_required_field));
        }
        if (TextUtils.isEmpty(newPasswordEditText.getText().toString())) {
            isValid = false;
            newPasswordInputLayout.setError(getString(R.string.err_required_field));
        }
        if (TextUtils.isEmpty(newPasswordConfirmationEditText.getText().toString())) {
            isValid = false;
            newPasswordConfirmationInputLayout.setError(getString(R.string.err_required_field));
        }

        // Compared only when both passwords are filled, so an empty one shows the required-field
        // error rather than a mismatch. A mismatch marks both layouts.
        if (!TextUtils.isEmpty(newPasswordConfirmationEditText.getText().toString()) && !TextUtils.isEmpty(newPasswordEditText.getText().toString())) {
            if (!newPasswordEditText.getText().toString().equals(newPasswordConfirmationEditText.getText().toString())) {
                newPasswordConfirmationInputLayout.setError(getString(R.string.err_password_does_not_match));
                newPasswordInputLayout.setError(getString(R.string.err_password_does_not_match));
                isValid = false;
            }
        }

        return isValid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.bt_first_access)
    void onClickCreateAccount() {
        // Nothing is sent to the server unless validation passes.
        if (validate()) {
            loadPhoneInfo();
        }
    }

    public void loadPhoneInfo() {
        // Runtime permission prompts exist only from API 23 (M). Older versions grant permissions
        // at install, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Explains the request first. Cancel continues without the permission, so the flow
                // still reaches the presenter.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                builder.setMessage(getString(R.string.permission_request))
                        .setPositiveButton(getString(R.string.ok), (dialog, id) -> requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE_STATE))
                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> getUniqueIdAndStartRequest(getContext()))
                        .create().show();
            } else {
                getUniqueIdAndStartRequest(getContext());
            }
        } else {
            getUniqueIdAndStartRequest(getContext());
        }
    }

    /**
     * The stored preference value is kept only when getDeviceId throws. A null or empty result
     * from either source is replaced by a random UUID, which is saved so a later run that can't
     * read the telephony id reuses it.
     */
    public void getUniqueIdAndStartRequest(Context context) {
        mUniqueId = Selnozo.getInstance().getPreferences().getDeviceId();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mUniqueId = tm.getDeviceId();
            Selnozo.getInstance().getPreferences().saveDeviceId(mUniqueId);
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (mUniqueId == null || mUniqueId.isEmpty()) {
                mUniqueId = UUID.randomUUID().toString();
                Selnozo.getInstance().getPreferences().saveDeviceId(mUniqueId);
            }
        }
        // Reads the fields here, so the CPF sent is the digit-only text that validate wrote back.
        getPresenter().changePassword(cpfEditText.getText().toString(), newPasswordEditText.getText().toString(), mUniqueId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whatever the result. If permission was denied, getDeviceId throws
        // SecurityException, and the stored or random id is used instead.
        getUniqueIdAndStartRequest(getContext());
    }

    @Override
    public void onFirstAccessSuccess() {
        // Finishing the host activity keeps Back from returning to this screen.
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }
}
