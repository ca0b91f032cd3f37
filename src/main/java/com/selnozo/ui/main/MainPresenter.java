/*
 * Loads the signed-in profile through the repository, stores it in preferences and tells the view
 * to refresh its drawer header. It also saves the device's push token and forwards it to Firebase
 * with the stored profile.
 */
package com.selnozo.ui.main;

import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.ProfileFirebase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends AppPresenter<IMainView> {

    private final ProfileRepository mProfileRepository;
    private final Preferences prefsUser;
    private final FirebaseManager mFirebaseManager;

    public MainPresenter(ProfileRepository profileRepository, Preferences preferences,
                         FirebaseManager firebaseManager) {
        this.mProfileRepository = profileRepository;
        this.prefsUser = preferences;
        this.mFirebaseManager = firebaseManager;
    }

    /**
     * A null token skips everything. An empty token is not saved, but the Firebase update still
     * runs with whatever token preferences already hold.
     */
    public void updateFirebaseProfile(String fcmToken) {
        if (fcmToken != null) {
            ProfileFirebase profileFirebase = new ProfileFirebase().setFcmToken(fcmToken);

            if (fcmToken != null && !fcmToken.isEmpty()) {
                prefsUser.saveProfileFCMToken(fcmToken);
            }
            mFirebaseManager.updateFcmToken(prefsUser.getProfile(), profileFirebase,
                    prefsUser.getProfileFCMToken());
        }
    }

    public void loadProfile() {
        // The fetch runs on the IO scheduler and delivers on the main thread; the subscription is
        // added to the presenter's disposables.
        addDisposable(mProfileRepository.getMe(getView().hasInternetConnection())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile serviceProfile) {
                        // Saved before the attach check, so the profile is kept even when the view
                        // is already gone.
                        prefsUser.saveProfile(serviceProfile);
                        if (isViewAttached()) {
                            getView().fillDrawerHeader();
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().dismissLoading();
                        }
                        // Clears every subscription this presenter tracks, not just this one.
                        disposables.clear();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
