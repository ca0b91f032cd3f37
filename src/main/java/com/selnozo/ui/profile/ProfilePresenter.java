/*
 * Loads the current user's profile for the profile screen and performs logout. loadData shows
 * loading and fetches through the repository on an IO thread. On the main thread it then fills the
 * view, hides loading and saves the profile to preferences. Errors go to the shared error
 * resolver. logout deletes the stored FCM token for the stored profile, then clears preferences.
 */
package com.selnozo.ui.profile;

import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.firebasemodels.FirebaseManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter extends AppPresenter<IProfileView> {

	private final RestApi api;
	private final Preferences prefsUser;
	private final ProfileRepository mProfileRepository;
	private final FirebaseManager mFirebaseManager;

	public ProfilePresenter(final RestApi api,
	                 final Preferences prefs,
	                 final ProfileRepository profileRepository,
	                 final FirebaseManager firebaseManager) {
		super();
		this.api = api;
		this.prefsUser = prefs;
		mProfileRepository = profileRepository;
		mFirebaseManager = firebaseManager;
	}

	public void loadData() {
		if (isViewAttached()) {
			getView().showLoading(false);
			// The view's connectivity flag is passed to getMe. The subscription is added to
			// disposables, which onError clears.
			disposables.add(mProfileRepository.getMe(getView().hasInternetConnection())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new DisposableObserver<Profile>() {
						@Override
						public void onNext(Profile profile) {
							// Checked again because the view may have detached while the fetch
							// ran; the profile is saved to preferences only while a view is
							// attached.
							if (isViewAttached()) {
								getView().fillProfile(profile);
								getView().dismissLoading();
								prefsUser.saveProfile(profile);
							}
						}

						@Override public void onError(Throwable e) {
							if (isViewAttached()) {
								IErrorHandlerHelper.defaultErrorResolver(getView(), e);
								getView().dismissLoading();
							}
							// Clears every subscription in disposables, not just this one, whether
							// or not a view is attached.
							disposables.clear();
						}

						@Override public void onComplete() {

						}
					}));
		}
	}

	void logout() {
		// The profile and token are read before clear() erases them from preferences.
		mFirebaseManager.deleteFcmToken(prefsUser.getProfile(), prefsUser.getProfileFCMToken());
		prefsUser.clear();
	}
}
