/*
 * Runs a two-step login screen where one Enter button serves both steps, chosen by
 * usernameChecked. In the username step, validate checks the field and the presenter checks the
 * username, then calls back userChecked to show the password field or showCreateAccount to leave
 * the screen. In the password step, loadPhoneInfo may first ask for READ_PHONE_STATE. It then gets
 * a device id and asks the presenter to log in. Success opens MainActivity, and a 401 shows a
 * toast. The second button's listener is swapped between the steps, so its action always matches
 * the visible field.
 */
package com.selnozo.ui.login.access;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.core.util.rx.RxHttpError;
import com.selnozo.ui.create_account.CreateAccountActivity;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.first_access.FirstAccessActivity;
import com.selnozo.ui.main.MainActivity;

import java.util.UUID;

public class AccessFragment extends AppFragment<IAccessView, AccessPresenter> implements IAccessView {
    @BindView(R.id.enter)
    Button enter;

    @BindView(R.id.bt_create_account)
    Button createAccount;

    @BindView(R.id.usernameLayout)
    ClearErrorTextInputLayout usernameLayout;

    @BindView(R.id.passwordLayout)
    ClearErrorTextInputLayout passwordLayout;

    /**
     * Request code sent with the READ_PHONE_STATE permission request.
     */
    private static final int PERMISSION_READ_PHONE_STATE = 100;
    /**
     * Step ids for validate; each step checks only its own field.
     */
    private static final int VALIDATE_USER_STEP = 1;
    private static final int VALIDATE_PASSWORD_STEP = 2;
    /**
     * Set by onRequestPermissionsResult on a grant and read in onResume, which then starts the
     * login.
     */
    private boolean isPermissionChanged = false;
    /**
     * Device id sent with the login request, loaded from preferences or the TelephonyManager, or
     * made as a random UUID.
     */
    private String mUniqueId;
    /**
     * False while the username field is shown; userChecked sets it and backToUsername clears it.
     */
    private boolean usernameChecked = false;


    public static AccessFragment newInstance() {
        return new AccessFragment();
    }

    @Override
    public String getFragmentTag() {
        return AccessFragment.class.getSimpleName();
    }

    @Override
    public AccessPresenter createPresenter() {
        return new AccessPresenter(
                Selnozo.getInstance().getRestApi(),
                Selnozo.getInstance().getPreferences()
        );
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_access;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPermissionChanged) {
            // Acted on once; a later resume does not log in again.
            isPermissionChanged = false;
            getUniqueIdAndStartRequest(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        // userChecked replaces this listener and backToUsername restores it.
        createAccount.setOnClickListener(v -> showCreateAccount());
    }

    @OnClick(R.id.enter)
    void onClickEnter() {
        // Enter first checks the username, then logs in once the presenter has accepted the
        // username.
        if (!usernameChecked) {
            if (validate(VALIDATE_USER_STEP)) {
                // The reply arrives later through userChecked or showCreateAccount, which the
                // presenter calls.
                getPresenter().validateUsername(usernameLayout.getEditText().getText().toString());
            }
        } else {
            if (validate(VALIDATE_PASSWORD_STEP)) {
                // May show a permission dialog first, so the login can start from the dialog, from
                // onResume or directly.
                loadPhoneInfo();
            }
        }
    }

    @Override
    public void userChecked() {
        usernameChecked = true;
        usernameLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        enter.setText(R.string.enter);
        createAccount.setText(R.string.back_btn);
        // In the password step the second button goes back to the username step instead of opening
        // account creation.
        createAccount.setOnClickListener(v -> backToUsername());
    }

    public void backToUsername() {
        usernameChecked = false;
        usernameLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        enter.setText(R.string.continue_btn);
        createAccount.setText(R.string.create_account);
        createAccount.setOnClickListener(v -> showCreateAccount());
    }

    @Override
    public void showCreateAccount() {
        // Build flags pick the target: FEATURE_TICKET opens a browser intent, otherwise
        // FEATURE_FIRST_ACCESS picks FirstAccessActivity over CreateAccountActivity; the presenter
        // also calls this when the username check says so.
        if (BuildConfig.FEATURE_TICKET) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
            startActivity(browserIntent);
        } else {
            if (BuildConfig.FEATURE_FIRST_ACCESS) {
                Intent intent = new Intent(getContext(), FirstAccessActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), CreateAccountActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void loginSuccessfull() {
        startActivity(new Intent(getContext(), MainActivity.class));
        // Finishing the host activity takes the login screen off the back stack.
        getActivity().finish();
    }

    @Override
    public void showUnauthorizedError() {
        Toast.makeText(getContext(), getString(R.string.err_login_unauthorized), Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns false and sets an error on the field for the given step when that field is empty; an
     * unknown step returns true.
     */
    private boolean validate(int step) {
        boolean valid = true;
        // Every call, in either step, rewrites the username field in place with only its digits,
        // e.g. "123.456-78" becomes "12345678"; input with no digits becomes empty and fails the
        // username step.
        usernameLayout.getEditText().setText(usernameLayout.getEditText().getText().toString().replaceAll("\\D+", ""));
        switch (step) {
            case VALIDATE_USER_STEP:
                if (TextUtils.isEmpty(usernameLayout.getEditText().getText().toString())) {
                    valid = false;
                    usernameLayout.setError(getString(R.string.err_required_field));
                }
                break;
            case VALIDATE_PASSWORD_STEP:
                if (TextUtils.isEmpty(passwordLayout.getEditText().getText().toString())) {
                    valid = false;
                    passwordLayout.setError(getString(R.string.err_required_field));
                }
                break;
            default:
                break;
        }

        return valid;
    }

    public void loadPhoneInfo() {
        // Runtime permissions only exist from Android M on, so older versions log in directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // An explanation dialog comes first: OK starts the system request, whose answer
                // reaches onRequestPermissionsResult; Cancel logs in without the permission.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                builder.setMessage(getString(R.string.permission_request))
                        .setPositiveButton(getString(R.string.ok), (dialog, id) -> requestPermissions(
                                new String[]{android.Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_READ_PHONE_STATE))
                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                            // User cancelled the dialog
                            getUniqueIdAndStartRequest(getContext());
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                getUniqueIdAndStartRequest(getContext());
            }
        } else {
            getUniqueIdAndStartRequest(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission sets the flag; the login then starts in onResume,
        // not here.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isPermissionChanged = true;
        }
    }

    public void getUniqueIdAndStartRequest(Context context) {
        // Starts from the stored id, so a SecurityException from getDeviceId leaves the earlier id
        // in place.
        mUniqueId = Selnozo.getInstance().getPreferences().getDeviceId();
        try {
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Throws SecurityException without READ_PHONE_STATE; a null result replaces the stored
            // id, and the finally block then swaps it for a random UUID.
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
        if (mUniqueId != null && !mUniqueId.isEmpty()) {
            getPresenter().login(
                    usernameLayout.getEditText().getText().toString(),
                    passwordLayout.getEditText().getText().toString(),
                    mUniqueId
            );
        } else {
            mUniqueId = UUID.randomUUID().toString();
            Selnozo.getInstance().getPreferences().saveDeviceId(mUniqueId);
            getPresenter().login(
                    usernameLayout.getEditText().getText().toString(),
                    passwordLayout.getEditText().getText().toString(),
                    mUniqueId
            );
        }
    }

    @Override
    public void error(RxHttpError error) {
        // 401 gets its own toast; every other code goes to the base fragment's handling.
        switch (error.errorCode) {
            case 401:
                showUnauthorizedError();
                break;
            default:
                super.error(error);
                break;
        }
    }

}
