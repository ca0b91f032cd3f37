/*
 * Sends the user's card to a recipient through the REST API and reports success or failure to the
 * participant view.
 */
package com.selnozo.ui.participant;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.request.SendCardRequest;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ParticipantPresenter extends AppPresenter<IParticipantView> {

    public final RestApi mRestApi;
    public final Preferences mPreferences;

    public ParticipantPresenter(RestApi restApi, Preferences preferences) {
        mRestApi = restApi;
        mPreferences = preferences;
    }

    public void sendCard(String to) {
        // The request is built before the null check; a null recipient sends nothing and reports
        // nothing to the view.
        SendCardRequest sendCardRequest = new SendCardRequest(to);

        if (to != null) {
            // Authorised with the stored token in its prefixed form; the call runs on the IO
            // scheduler and reports on the main thread.
            mRestApi.sendMyCard(mPreferences.getAuthTokenWithPrefix(), sendCardRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered with the presenter's disposables as soon as the call
                            // starts.
                            ParticipantPresenter.this.addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached()) {
                                getView().onSendCardSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the shared error resolver runs first; onSendCardError
                            // then re-enables the view's send button.
                            if (isViewAttached()) {
                                IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                                getView().onSendCardError();
                            }
                        }
                    });
        }
    }

    public void sendMessage() {
        this.getView().showMessage("Send message action");
    }
}
