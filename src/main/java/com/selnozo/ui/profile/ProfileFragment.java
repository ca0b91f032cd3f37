/*
 * Shows the current user's profile and connects its presenter, the logout button and the edit menu
 * entry. When the view is created, it first fills the screen from the profile cached in
 * preferences. It then asks the presenter for a fresh copy, which comes back through fillProfile.
 * Each fillProfile call replaces mProfile, which the edit action later passes to the edit screen.
 * Logout goes through the presenter, which deletes the stored token and clears preferences, before
 * the inherited logout() runs.
 */
package com.selnozo.ui.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.profile.edit.ProfileEditFragment;
import com.selnozo.util.DrawableHelper;
import com.google.firebase.database.FirebaseDatabase;

public class ProfileFragment extends AppFragment<IProfileView, ProfilePresenter> implements IProfileView {

	@BindView(R.id.dv_profile_avatar) ImageView avatarDraweeView;
	@BindView(R.id.profile_name_tv) TextView profileNameTextView;
	@BindView(R.id.profile_summary_tv) TextView profileSummaryTextView;
	@BindView(R.id.profile_networking_title_tv) TextView profileNetworkingTitleTv;
	@BindView(R.id.profile_networking_description_tv) TextView profileNetworkDescriptionTextView;

	@BindView(R.id.profile_card_name_tv) TextView cardNameTextView;
	@BindView(R.id.profile_card_occupation_tv) TextView cardOcuppationTextView;
	@BindView(R.id.profile_card_email_tv) TextView cardEmailTextView;
	@BindView(R.id.profile_card_phone_tv) TextView cardPhoneTextView;
	@BindView(R.id.profile_company_name_tv) TextView cardCompanyNameTextView;

	/**
	 * Last profile shown, either the cached copy or the newest fetched one; it is passed to the
	 * edit screen when the edit menu item is picked.
	 */
	private Profile mProfile;

	/**
	 * Set only when the host is a MainActivity; otherwise it stays null and the drawer header
	 * refresh is skipped.
	 */
	private MainActivity mMainActivity;

	public ProfileFragment() {
	}

	public static ProfileFragment newInstance() {
		return new ProfileFragment();
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_profile;
	}

	@Override
	public String getFragmentTag() {
		return ProfileFragment.class.getSimpleName();
	}

	@Override
	public ProfilePresenter createPresenter() {
		return new ProfilePresenter(
				Selnozo.getInstance().getRestApi(),
				Selnozo.getInstance().getPreferences(),
				Selnozo.getInstance().getProfileRepository(),
				new FirebaseManager(FirebaseDatabase.getInstance()));
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainActivity) {
			mMainActivity = (MainActivity) context;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getAppActivityListener().setTitle(getString(R.string.profile_title));
		getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
		// The cached profile is shown at once so the screen has content while loadData runs; the
		// presenter's result then overwrites it through fillProfile.
		fillProfile(Selnozo.getInstance().getPreferences().getProfile());
		getPresenter().loadData();
		// Needed for onCreateOptionsMenu to be called, so the edit item appears.
		setHasOptionsMenu(true);
		if (mMainActivity != null) {
			mMainActivity.fillDrawerHeader();
		}
	}

	@Override public void fillProfile(final Profile profile) {

		mProfile = profile;
		profileNameTextView.setText(mProfile.getName());
		profileSummaryTextView.setText(mProfile.getSummary());
		// Build-time flag: when it is off, both networking views are hidden instead of filled.
		if (BuildConfig.MODULE_NETWORKING) {
			if (mProfile.isNetworking()) {
				profileNetworkDescriptionTextView.setText(getString(R.string.networking_enabled));
			} else {
				profileNetworkDescriptionTextView.setText(getString(R.string.networking_disabled));
			}
		} else {
			profileNetworkingTitleTv.setVisibility(View.GONE);
			profileNetworkDescriptionTextView.setVisibility(View.GONE);
		}

		// A null avatar leaves whatever image the view already shows.
		if (profile.getAvatar() != null) {
			avatarDraweeView.setImageURI(Uri.parse(mProfile.getAvatar()));
		}

		cardNameTextView.setText(profile.getName());
		cardCompanyNameTextView.setText(profile.getCompany());
		cardOcuppationTextView.setText(profile.getOccupation());
		cardEmailTextView.setText(profile.getEmail());
		cardPhoneTextView.setText(profile.getPhone());
	}

	/**
	 * The presenter deletes the stored token and clears preferences before the inherited logout()
	 * runs.
	 */
	@OnClick(R.id.logout) void onClickLogout() {
		getPresenter().logout();
		logout();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.profile_menu, menu);
		// Tints the first item of the inflated profile_menu white; index 0 is whichever item that
		// menu declares first.
		menu.getItem(0).setIcon(DrawableHelper.with(getContext())
				.withDrawable(menu.getItem(0).getIcon())
				.withColor(android.R.color.white)
				.tint()
				.get());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_menu_edit:
				// The transaction goes on the back stack, so the back press in the edit screen's
				// updateProfileSuccess returns here.
				getAppActivityListener().replaceAndBackStackFragment(ProfileEditFragment.newInstance(mProfile));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
