/*
 * Sends the login screen's two network calls through RestApi and reports the results to the
 * attached IAccessView. Each call shows loading, subscribes on the io scheduler and delivers on
 * the Android main thread. Each subscription is kept in the inherited disposables. Every view
 * callback is guarded by isViewAttached, so a reply that comes after the view has gone changes no
 * UI. Both calls hand errors to IErrorHandlerHelper. A successful login still stores the auth
 * response and device id in preferences, even without a view.
 */
package com.selnozo.ui.login.access;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.CheckUsernameRequest;
import com.selnozo.core.data.ws.request.PasswordAuthLoginRequest;
import com.selnozo.core.data.ws.response.AuthLoginResponse;
import com.selnozo.core.data.ws.response.CheckUsernameResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AccessPresenter extends AppPresenter<IAccessView> {
    private final RestApi restApi;
    /**
     * Receives the auth response and device id after a successful login.
     */
    private final Preferences preferences;

    public AccessPresenter(RestApi restApi, Preferences preferences) {
        this.restApi = restApi;
        this.preferences = preferences;
    }

    void validateUsername(String username) {
        // The request is sent even when no view is attached; only the loading indicator depends on
        // the view.
        if (isViewAttached()) {
            getView().showLoading(true);
        }

        CheckUsernameRequest request = new CheckUsernameRequest(username);
        disposables.add(
                restApi.checkUsername(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<CheckUsernameResponse>() {
                            @Override
                            public void onNext(CheckUsernameResponse response) {
                                if (isViewAttached()) {
                                    // A changed password means the account is ready for the
                                    // password step; otherwise the user is sent to account
                                    // creation or first access.
                                    if (response.isChangedPassword()) {
                                        getView().userChecked();
                                    } else {
                                        getView().showCreateAccount();
                                    }
                                    // Loading is dismissed after the step change, and only while
                                    // the view is attached.
                                    getView().dismissLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // The view goes with the error to the shared resolver, which
                                    // decides how it is shown.
                                    IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    void login(String username, String password, String deviceId) {
        if (isViewAttached()) {
            getView().showLoading(true);
        }

        PasswordAuthLoginRequest request = new PasswordAuthLoginRequest();
        request.setUsername(username);
        request.setPassword(password);
        request.setClientId("YOUR_CLIENT_ID");
        request.setClientSecret("YOUR_CLIENT_SECRET");
        // "password" is the OAuth 2.0 resource-owner password grant: username and password are
        // exchanged for tokens directly.
        request.setGrantType("password");

        // Current Firebase instance token, passed to authLogin along with the device id.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();

        disposables.add(
                restApi.authLogin(request, firebaseToken, deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<AuthLoginResponse>() {
                            @Override
                            public void onNext(AuthLoginResponse response) {
                                // Stored before the attached check, so the login persists even if
                                // the screen has already gone.
                                preferences.saveAuth(response);
                                preferences.saveDeviceId(deviceId);
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().loginSuccessfull();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));

    }
}
