/*
 * Loads tags for the tag picker. It subscribes on the io scheduler, observes on the main thread
 * and passes each emitted list to the attached view. The view is checked before the request starts
 * and again in each callback, because it may detach while the request runs. The subscription is
 * registered through addDisposable.
 */
package com.selnozo.ui.tag;

import com.selnozo.core.data.cache.TagRepository;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagListPresenter extends AppPresenter<ITagListView> {

    private final TagRepository tagRepository;

    TagListPresenter(TagRepository tagRepository) {
        this.tagRepository = tagRepository;
    }

    void getTags() {
        // With no view attached, no request starts and no loading state is shown.
        if (!isViewAttached()) return;

        getView().showLoading(true);
        // The connectivity flag is read once, when the call is made.
        addDisposable(tagRepository.getTags(getView().hasInternetConnection())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Tag>>() {
                    @Override
                    public void onNext(List<Tag> tags) {
                        // Every emission rebuilds the adapter, so a source that emits twice
                        // refreshes the list twice.
                        if (isViewAttached()) {
                            getView().fillTagsAdapter(tags);
                            getView().dismissLoading();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors go to the shared resolver and never reach fillTagsAdapter.
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
