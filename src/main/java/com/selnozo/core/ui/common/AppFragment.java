package com.selnozo.core.ui.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnozo.core.app.Selnozo;
import com.selnozo.core.util.rx.RxHttpError;

/**
 * Base fragment. Its view is inflated from getFragmentLayout(), bound with ButterKnife and given a
 * new attached presenter in onCreateView, so all of it is ready when a subclass's onViewCreated
 * runs; onDestroyView detaches the presenter and unbinds the view.
 */
public abstract class AppFragment<V extends AppView, P extends AppPresenter<V>> extends Fragment
        implements AppView, IErrorHandlerView {

    private static final int HTTP_UNAUTHORIZED = 401;

    private P presenter;
    private Unbinder unbinder;

    public abstract String getFragmentTag();

    @LayoutRes
    public abstract int getFragmentLayout();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    /**
     * The host activity, which must be an AppActivity.
     */
    public IAppActivityListener getAppActivityListener() {
        return (IAppActivityListener) getActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        // The fragment is the presenter's view even where it does not implement V itself.
        presenter.attachView((V) this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is kept, detached, so that onDestroy overrides can still reach it.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Goes through the host activity's loading view; does nothing without one.
     */
    @Override
    public void showLoading(boolean cancelable) {
        if (getActivity() instanceof AppView) {
            ((AppView) getActivity()).showLoading(cancelable);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof AppView) {
            ((AppView) getActivity()).dismissLoading();
        }
    }

    @Override
    public boolean hasInternetConnection() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the error's message. A 401 means the session could not be renewed: inside an activity
     * that can log out, the stored session is dropped and the login screen is shown.
     */
    @Override
    public void error(RxHttpError error) {
        Toast.makeText(getContext(), error.message, Toast.LENGTH_SHORT).show();
        if (error.errorCode == HTTP_UNAUTHORIZED && getActivity() instanceof ILogoutActivityListener) {
            Selnozo.getInstance().getPreferences().clear();
            logout();
        }
    }

    /**
     * Shows the login screen. The host must be an ILogoutActivityListener.
     */
    protected void logout() {
        ((ILogoutActivityListener) getActivity()).showLoginActivity();
    }
}
