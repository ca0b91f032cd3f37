package com.selnozo.core.ui.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter. The view is attached while it exists; detaching also disposes every
 * subscription the presenter holds.
 */
public abstract class AppPresenter<V extends AppView> {

    /**
     * The presenter's subscriptions, cleared when the view detaches.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    private V view;

    public AppPresenter() {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        disposables.clear();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
