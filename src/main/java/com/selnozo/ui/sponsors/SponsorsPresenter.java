/*
 * Loads sponsors for the sponsors screen. The repository request runs on the io scheduler, results
 * and errors are handled on the main thread, and the view sees them only while it is attached.
 */
package com.selnozo.ui.sponsors;

import com.selnozo.core.data.cache.SponsorRepository;
import com.selnozo.core.data.ws.response.SponsorsResponse;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SponsorsPresenter extends AppPresenter<ISponsorsView> {

    private final SponsorRepository mSponsorRepository;

    public SponsorsPresenter(SponsorRepository sponsorRepository) {
        mSponsorRepository = sponsorRepository;
    }

    public void loadSponsors() {
        if (isViewAttached()) getView().showLoading(true);
        // The view's current connectivity state is passed to the repository with the request.
        addDisposable(mSponsorRepository.get(getView().hasInternetConnection())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SponsorsResponse>() {
                    @Override
                    public void onNext(SponsorsResponse sponsorsResponse) {
                        if (isViewAttached()) {
                            // The list is filled before loading is dismissed; on error, the error
                            // is resolved first.
                            getView().fillSponsorsAdapter(sponsorsResponse.getResults());
                            getView().dismissLoading();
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

}
