/*
 * Runs the settings screen's two operations: loading the current notification settings from the
 * repository and saving a new set. Both run the repository call on the io scheduler, deliver on
 * the Android main thread, register the subscription with the presenter's disposables and show a
 * loading state while waiting. Results reach the view only while it is attached.
 */
package com.selnozo.ui.settings;

import com.selnozo.core.data.cache.SettingsRepository;
import com.selnozo.core.data.model.Settings;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SettingsPresenter extends AppPresenter<ISettingsView> {

    private final Preferences preferences;
    private final SettingsRepository settingsRepository;

    public SettingsPresenter(Preferences preferences,
                             SettingsRepository settingsRepository) {
        this.preferences = preferences;
        this.settingsRepository = settingsRepository;
    }

    /**
     * Shows loading, then fills the view with each Settings the repository emits; errors go to the
     * shared error resolver.
     */
    public void loadSettings() {
        if (isViewAttached()) {
            getView().showLoading(true);
        }
        addDisposable(settingsRepository.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Settings>() {
                    @Override
                    public void onNext(Settings settings) {
                        // If the view detached before the result arrived, the result is dropped
                        // and loading is not dismissed here.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().fillSettings(settings);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Builds a complete Settings from four flags, so every field is overwritten; for example,
     * (true, false, true, true) turns off only lecture notifications.
     */
    public void saveSettings(boolean schedule, boolean lecture, boolean message, boolean awards) {
        Settings settings = new Settings();
        settings.setScheduleNotification(schedule);
        settings.setLectureNotification(lecture);
        settings.setMessageNotification(message);
        settings.setAwardsNotification(awards);

        if (isViewAttached()) {
            getView().showLoading(true);
        }

        addDisposable(settingsRepository.update(settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Settings>() {
                    @Override
                    public void onNext(Settings settings) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().updateProfileSuccess();
                            // The Settings returned by the repository, not the one built above, is
                            // written to local preferences.
                            preferences.saveSettings(settings);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                        // Clears the presenter's shared disposables container, not only this
                        // subscription.
                        disposables.clear();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
