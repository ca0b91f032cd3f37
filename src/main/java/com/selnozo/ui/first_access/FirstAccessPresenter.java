/*
 * Runs the first-access network flow for the fragment. It first sends a password change, and only
 * when that completes does it log in with the same CPF and new password. The login also carries
 * the Firebase token and the device id. A successful login stores the auth response and device id,
 * then tells the view to move on. Both subscriptions join the presenter's disposables, and every
 * view call is guarded by isViewAttached.
 */
package com.selnozo.ui.first_access;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.ChangePasswordRequest;
import com.selnozo.core.data.ws.request.PasswordAuthLoginRequest;
import com.selnozo.core.data.ws.response.AuthLoginResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FirstAccessPresenter extends AppPresenter<IFirstAccessView> {

    private final RestApi restApi;
    private final Preferences preferences;

    public FirstAccessPresenter(RestApi restApi, Preferences preferences) {
        this.restApi = restApi;
        this.preferences = preferences;
    }

    /**
     * A failure in either step ends the flow: loading is dismissed and the error goes to the
     * default resolver.
     */
    void changePassword(String cpf, String newPasswod, String deviceId) {
        final ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(cpf, cpf, newPasswod);
        // Callbacks check isViewAttached because the view can detach while a request is in flight.
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // Network work runs on the IO scheduler, and results come back on the main thread, where
        // the view may be touched.
        restApi.changePassword(changePasswordRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Joins the presenter's other subscriptions so they can be disposed
                        // together.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Logs in with a password grant, using the CPF as username and the new
                        // password.
                        PasswordAuthLoginRequest request = new PasswordAuthLoginRequest();
                        request.setUsername(cpf);
                        request.setPassword(newPasswod);
                        request.setClientId("YOUR_CLIENT_ID");
                        request.setClientSecret("YOUR_CLIENT_SECRET");
                        request.setGrantType("password");
                        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
                        disposables.add(restApi.authLogin(request, firebaseToken, deviceId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<AuthLoginResponse>() {
                                    @Override
                                    public void onNext(AuthLoginResponse response) {
                                        // Credentials and device id are saved before the view
                                        // check, so they are stored even if the view has gone.
                                        preferences.saveAuth(response);
                                        preferences.saveDeviceId(deviceId);
                                        if (isViewAttached()) {
                                            getView().dismissLoading();
                                            getView().onFirstAccessSuccess();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isViewAttached()) {
                                            getView().dismissLoading();
                                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                        }
                                    }

                                    // Nothing to do here, since all the work happens in onNext.
                                    @Override
                                    public void onComplete() {
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }
                });
    }
}
