package com.selnozo.core.ui.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selnozo.core.app.Selnozo;
import com.selnozo.core.util.rx.RxHttpError;
import com.selnozo.ui.custom.LoadingViewImpl;

/**
 * Base activity. A subclass sets its content view, calls bindView(), then hands over its fragment
 * container and toolbar; fragments are shown in the container, tagged with their class simple
 * name. Permission results reach the fragments that asked for them through FragmentActivity.
 */
public abstract class AppActivity extends AppCompatActivity
        implements AppView, IErrorHandlerView, IAppActivityListener {

    private static final int HTTP_UNAUTHORIZED = 401;

    private FrameLayout container;
    private LoadingViewImpl loadingView;

    public void bindView() {
        ButterKnife.bind(this);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void setupLoadingFragment(LoadingViewImpl loadingView) {
        // A loading view still shown by the one it replaces would have no way left to close.
        if (this.loadingView != null && this.loadingView != loadingView) {
            this.loadingView.hide();
        }
        this.loadingView = loadingView;
    }

    /**
     * Replaces the shown fragment, without a back stack entry. Presenters call it from their
     * callbacks too, which may come after the state was saved.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void replaceAndBackStackFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The parent is a list; its own parent makes the layout params, because a RecyclerView
     * cannot before it has its LayoutManager.
     */
    @Override
    public View inflateView(@LayoutRes int layout, ViewGroup parent) {
        return getLayoutInflater().inflate(layout, (ViewGroup) parent.getParent(), false);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A Toolbar whose title was once set directly no longer follows the activity's title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * In the drawer activity the drawer icon becomes a back arrow and the drawer is locked;
     * elsewhere the toolbar shows the up arrow. The drawer toggle leaves no icon when its
     * indicator is off, so the up arrow is shown after it.
     */
    @Override
    public void setAsChildView() {
        if (this instanceof IDrawerActivityListener) {
            ((IDrawerActivityListener) this).setBackArrowClick(v -> onBackPressed());
            ((IDrawerActivityListener) this).setMainMenuEnabled(false);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Undoes setAsChildView in the drawer activity: drawer icon and drawer back.
     */
    public void setAsMainView() {
        if (this instanceof IDrawerActivityListener) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((IDrawerActivityListener) this).setBackArrowClick(null);
            ((IDrawerActivityListener) this).setMainMenuEnabled(true);
        }
    }

    @Override
    public void showLoading(boolean cancelable) {
        if (loadingView != null) {
            loadingView.show(getSupportFragmentManager(), cancelable);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public boolean hasInternetConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the error's message. On a 401 an activity that can log out drops the stored session
     * and shows the login screen.
     */
    @Override
    public void error(RxHttpError error) {
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
        if (error.errorCode == HTTP_UNAUTHORIZED && this instanceof ILogoutActivityListener) {
            Selnozo.getInstance().getPreferences().clear();
            ((ILogoutActivityListener) this).showLoginActivity();
        }
    }
}
