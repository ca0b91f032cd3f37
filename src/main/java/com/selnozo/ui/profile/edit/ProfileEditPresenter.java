/*
 * Saves an edited profile for the attached view, optionally uploading a new avatar image first.
 * updateProfile shows loading, then either sends the profile at once or hands the image file to
 * the image helper. In that case the profile is sent from the helper's success callback, with the
 * returned URL set as the avatar. sendProfile stamps the stored UUID, runs the repository update
 * off the main thread and delivers the result back on it, caching the returned profile in
 * preferences. Each view call is guarded by isViewAttached.
 */
package com.selnozo.ui.profile.edit;

import android.net.Uri;

import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.AmazonS3ImageHelper;
import com.selnozo.core.util.IAmazonS3ImageCallBack;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ProfileEditPresenter extends AppPresenter<IProfileEditView> {
  private final RestApi mApi;
  private final Preferences mPrefsUser;
  private final AmazonS3ImageHelper amazonS3ImageHelper;
  private final ProfileRepository mProfileRepository;

  public ProfileEditPresenter(RestApi api, Preferences prefsUser,
      AmazonS3ImageHelper amazonS3ImageHelper, ProfileRepository profileRepository) {
    mApi = api;
    mPrefsUser = prefsUser;
    this.amazonS3ImageHelper = amazonS3ImageHelper;
    mProfileRepository = profileRepository;
  }

  public void updateProfile(Profile profile, Uri avatarImageUri) {
    if (isViewAttached()) {
      getView().showLoading(false);
    }
    if (avatarImageUri == null) {
      sendProfile(profile);
    } else {
      File file = new File(avatarImageUri.toString().replace("file://", ""));
      amazonS3ImageHelper.imageFile(file)
          .type("avatar")
          .setCallBack(new IAmazonS3ImageCallBack() {
            @Override public void onSuccess(String url) {
              // If the view has detached by the time the upload succeeds, the profile is not sent
              // at all.
              if (isViewAttached()) {
                profile.setAvatar(url);
                sendProfile(profile);
              }
            }

            @Override public void onFailure(Exception exception) {
              if (isViewAttached()) {
                exception.printStackTrace();
                getView().dismissLoading();
                IErrorHandlerHelper.defaultErrorResolver(getView(), exception);
                }
            }
          })
          .sendImageFile();
    }
  }

  private void sendProfile(Profile profile) {
    // The UUID always comes from preferences, overwriting whatever the caller put in the profile.
    profile.setUuid(mPrefsUser.getUUID());
    // The update runs on the IO scheduler and reports on the main thread; registering the observer
    // through addDisposable lets the presenter dispose it later.
    addDisposable(mProfileRepository.updateProfile(profile)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Profile>() {
          @Override public void onNext(Profile profile) {
            if (isViewAttached()) {
              // The profile emitted by the repository, not the edited input, is what gets shown
              // and cached in preferences before success is signalled.
              getView().fillProfile(profile);
              getView().dismissLoading();
              mPrefsUser.saveProfile(profile);
              getView().updateProfileSuccess();
            }
          }

          @Override public void onError(Throwable e) {
            if(isViewAttached()){
              getView().dismissLoading();
              IErrorHandlerHelper.defaultErrorResolver(getView(), e);
            }
            // Clears the presenter's whole disposables collection, not only this subscription, and
            // does so even when the view is gone.
            disposables.clear();
          }

          @Override public void onComplete() {

          }
        }));
  }
}
