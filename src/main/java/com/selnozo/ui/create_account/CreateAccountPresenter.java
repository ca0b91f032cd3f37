/*
 * Runs sign-up in two steps. It sends a CreateAccountRequest, and on success logs in with the same
 * credentials using the password grant, the Firebase token and the device id. It then saves the
 * auth response and device id to preferences and notifies the view. Both calls run on the io
 * scheduler and deliver on the main thread, and each subscription goes into disposables. The view
 * is touched only while attached, so results that arrive after detach update preferences but not
 * the screen.
 */
package com.selnozo.ui.create_account;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.CreateAccountRequest;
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

public class CreateAccountPresenter extends AppPresenter<ICreateAccountView> {

    private final RestApi restApi;

    private final Preferences preferences;

    public CreateAccountPresenter(RestApi restApi, Preferences preferences) {
        this.restApi = restApi;
        this.preferences = preferences;
    }

    /**
     * login is sent as the username in both steps. deviceId is used only in the login step.
     */
    void createAccount(String name, String login, String password, String deviceId) {

        CreateAccountRequest createAccountRequest = new CreateAccountRequest(name, login, password);

        if (isViewAttached()) {
            // Shows loading before the request. Each success and error path below dismisses it
            // when the view is attached.
            getView().showLoading(false);
        }

        restApi.createAccount(createAccountRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to disposables lets it be disposed with the
                        // presenter's other work.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                        //Request Login after account creation is complete
                        PasswordAuthLoginRequest request = new PasswordAuthLoginRequest();
                        request.setUsername(login);
                        request.setPassword(password);

                        // Client credentials and the password grant type are fixed values set on
                        // every login request.
                        request.setClientId("YOUR_CLIENT_ID");
                        request.setClientSecret("YOUR_CLIENT_SECRET");
                        request.setGrantType("password");

                        String firebaseToken = FirebaseInstanceId.getInstance().getToken();

                        disposables.add(
                                restApi.authLogin(request, firebaseToken, deviceId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableObserver<AuthLoginResponse>() {
                                            @Override
                                            public void onNext(AuthLoginResponse response) {

                                                // Saved before the attachment check, so the login
                                                // persists even if the view has already gone.
                                                preferences.saveAuth(response);
                                                preferences.saveDeviceId(deviceId);

                                                if (isViewAttached()) {
                                                    getView().dismissLoading();
                                                    getView().onCreateAccountSuccess();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Reached when the account was created but login
                                                // failed. No auth is saved, and the view only gets
                                                // the error.
                                                if (isViewAttached()) {
                                                    getView().dismissLoading();
                                                    IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        })
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed creation stops here, and no login is attempted.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }
                });
    }
}
