/*
 * Shows the page at BuildConfig.INSTITUTIONAL_URL in a WebView. onCreateView inflates the layout
 * holding the WebView, and onViewCreated sets the host's title, keeps navigation inside the view
 * and starts the load.
 */
package com.selnozo.ui.institutional;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.ui.common.IAppActivityListener;

/**
 * Shows the event's institutional page from BuildConfig.INSTITUTIONAL_URL in a WebView.
 */
public class InstitutionalWebViewFragment extends Fragment {

    /**
     * Takes no arguments, since the page and title are fixed.
     */
    public static InstitutionalWebViewFragment newInstance() {
        return new InstitutionalWebViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_institutional_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host must implement IAppActivityListener, or the cast on the next line throws
        // ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((IAppActivityListener) getActivity()).setTitle(getString(R.string.institutional));
        // If the layout lacks this id, findViewById returns null and setWebViewClient throws.
        WebView webView = view.findViewById(R.id.institutional_webview);
        // Links the page opens stay inside this WebView instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        // Runs each time the view is created again, so coming back from the back stack reloads the
        // page.
        webView.loadUrl(BuildConfig.INSTITUTIONAL_URL);
    }
}
