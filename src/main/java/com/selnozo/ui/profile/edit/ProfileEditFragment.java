/*
 * Edit form for the user's profile. newInstance stores the profile in the arguments bundle, and
 * onViewCreated reads it back and fills the fields. Save checks that name, company and phone are
 * filled, then builds a new Profile from all inputs and the networking switch. It passes that
 * Profile, with any picked image URI, to the presenter, whose success callback goes back. Picking
 * an avatar opens an external picker; its result updates mImageUri, the shown image and the stored
 * profile.
 */
package com.selnozo.ui.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.ClearErrorTextInputLayout;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.util.KeyboardHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.allato.imagepickercropper.PickerActivity;

public class ProfileEditFragment extends AppFragment<IProfileEditView, ProfileEditPresenter> implements IProfileEditView {

	@BindView(R.id.dv_profile_avatar) SimpleDraweeView avatarImage;
	@BindView(R.id.til_name) ClearErrorTextInputLayout nameInputLayout;
	@BindView(R.id.et_name) TextInputEditText nameEditText;
	@BindView(R.id.til_company) ClearErrorTextInputLayout companyInputLayout;
	@BindView(R.id.et_company) TextInputEditText companyEditText;
	@BindView(R.id.til_summary) ClearErrorTextInputLayout summaryInputLayout;
	@BindView(R.id.et_summary) TextInputEditText summaryEditText;
	@BindView(R.id.til_email) ClearErrorTextInputLayout emailInputLayout;
	@BindView(R.id.et_email) TextInputEditText emailEditText;
	@BindView(R.id.til_phone) ClearErrorTextInputLayout phoneInputLayout;
	@BindView(R.id.et_phone) TextInputEditText phoneEditText;
	@BindView(R.id.til_occupation) ClearErrorTextInputLayout occupationInputLayout;
	@BindView(R.id.et_occupation) TextInputEditText occupationEditText;
	@BindView(R.id.root) RelativeLayout root;
	@BindView(R.id.sw_message) SwitchCompat switchCompat;

	/**
	 * Arguments key under which newInstance stores the profile and onViewCreated reads it back.
	 */
	public static final String PROFILE_KEY = "profile";
	private Profile mProfile;

	/**
	 * onAttach casts the context without a check, so the host must be an Activity; it is used to
	 * go back after a successful update.
	 */
	private Activity mActivity;
	/**
	 * Image picked on this screen; it stays null until the picker returns one and is sent with the
	 * update even when null.
	 */
	private Uri mImageUri;
	/**
	 * Request code that onActivityResult matches to recognise the picker's result.
	 */
	public static final int IMAGE_REQUEST_CODE = 88;

	public ProfileEditFragment() {
	}

	public static ProfileEditFragment newInstance(Profile profile) {
		ProfileEditFragment profileEditFragment = new ProfileEditFragment();
		Bundle bundle = new Bundle();
		// putSerializable needs Profile to be Serializable; onViewCreated gets the profile back
		// from these arguments.
		bundle.putSerializable(PROFILE_KEY, profile);
		profileEditFragment.setArguments(bundle);
		return profileEditFragment;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The formatter is attached before fillProfile sets the phone text, so the prefilled
		// number passes through the watcher too.
		setupMask();
		getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
		// Without a non-null profile argument the fields stay empty and mProfile stays null.
		if (getArguments() != null)
			if (getArguments().containsKey(PROFILE_KEY)) {
				if (getArguments() != null && getArguments().get(PROFILE_KEY) != null) {
					mProfile = (Profile) getArguments().get(PROFILE_KEY);
					fillProfile(mProfile);
				}
			}
	}

	private void setupMask() {
		phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
	}

	@Override
	public void fillProfile(Profile profile) {
		mProfile = profile;
		// A freshly picked image takes priority over the profile's stored avatar, so filling the
		// form again keeps the new preview.
		if (mImageUri != null) {
			avatarImage.setImageURI(mImageUri);
		} else if (mProfile.getAvatar() != null) {
			avatarImage.setImageURI(mProfile.getAvatar());
		}
		nameEditText.setText(mProfile.getName());
		companyEditText.setText(mProfile.getCompany());
		summaryEditText.setText(mProfile.getSummary());
		emailEditText.setText(mProfile.getEmail());
		phoneEditText.setText(mProfile.getPhone());
		occupationEditText.setText(mProfile.getOccupation());
		// When the flag is off the switch is hidden, but onClickUpdateProfile still reads it, so
		// whatever state it holds is sent.
		if (BuildConfig.MODULE_NETWORKING) {
			switchCompat.setChecked(mProfile.isNetworking());
		} else {
			switchCompat.setVisibility(View.GONE);
		}
	}

	/**
	 * Only name, company and phone are required, so summary, email and occupation may be sent as
	 * empty strings. The new Profile is built from the inputs, not from mProfile.
	 */
	@OnClick(R.id.bt_save) void onClickUpdateProfile() {
		if (validate()) {
			getPresenter().updateProfile(
					new Profile(nameEditText.getText().toString(),
							summaryEditText.getText().toString(),
							phoneEditText.getText().toString(),
							companyEditText.getText().toString(),
							occupationEditText.getText().toString(),
							emailEditText.getText().toString(),
							switchCompat.isChecked()), mImageUri);
		}
	}

	/**
	 * Checks every required field instead of stopping at the first, so all empty ones show an
	 * error together. For example, an empty name and phone with a company filled gives false and
	 * two errors. Errors are only set here, never removed.
	 */
	public boolean validate() {
		boolean valid = true;
		if (TextUtils.isEmpty(nameEditText.getText().toString())) {
			valid = false;
			nameInputLayout.setError(getString(R.string.err_required_field));
		}
		if (TextUtils.isEmpty(companyEditText.getText().toString())) {
			valid = false;
			companyInputLayout.setError(getString(R.string.err_required_field));
		}

		if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
			valid = false;
			phoneInputLayout.setError(getString(R.string.err_required_field));
		}
		return valid;
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_profile_edit;
	}

	@Override
	public String getFragmentTag() {
		return ProfileEditFragment.class.getSimpleName();
	}

	@Override
	public ProfileEditPresenter createPresenter() {
		return new ProfileEditPresenter(Selnozo.getInstance().getRestApi(),
		                                Selnozo.getInstance().getPreferences(),
			Selnozo.getInstance().getAmazonS3ImageHelper(),
			Selnozo.getInstance().getProfileRepository());
	}

	@OnClick(R.id.dv_camera_icon)
	void onClickSelectImage() {
		// The picker's result comes back through onActivityResult under IMAGE_REQUEST_CODE.
		startActivityForResult(PickerActivity.getIntent(getContext(), getString(R.string.select_image)), IMAGE_REQUEST_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
		getAppActivityListener().setAsChildView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or empty result leaves the current image and mImageUri unchanged.
		if (data == null || resultCode != Activity.RESULT_OK) {
			return;
		}
		// The picked image is read as a Uri from the "image" extra.
		if (IMAGE_REQUEST_CODE == requestCode && data.getExtras().containsKey("image")) {
			mImageUri = (Uri) data.getExtras().get("image");
			// Written into mProfile, when there is one, as well as mImageUri, so both agree on the
			// new avatar.
			if (mProfile != null) {
				mProfile.setAvatar(mImageUri.toString());
			}
			avatarImage.setImageURI(mImageUri);
		}
	}

	@Override
	public void updateProfileSuccess() {
		// The back press leaves this screen and returns to the entry before it on the back stack.
		mActivity.onBackPressed();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the soft keyboard that the form's text fields may have left open as the view goes
		// away.
		KeyboardHelper.hideKeyboard(getContext(), getView());
	}
}
