/*
 * Robolectric test that taps the institutional item of MainActivity's drawer and checks that an
 * InstitutionalWebViewFragment loads BuildConfig.INSTITUTIONAL_URL under the institutional title.
 */
package com.selnozo.social;

import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.ui.institutional.InstitutionalWebViewFragment;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The institutional page, from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionalTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** This build's name gets the web page of the event, not the native screen. */
    @Test
    public void loadsTheInstitutionalPage() throws Exception {
        MainActivity main = TestSupport.startMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the drawer item's handler as a tap would, with flags 0.
        drawer.getMenu().performIdentifierAction(R.id.nav_institutional, 0);
        TestSupport.await(() -> TestSupport.shown(main) instanceof InstitutionalWebViewFragment);

        WebView webView = main.findViewById(R.id.institutional_webview);
        // getLastLoadedUrl gives the last URL the WebView was asked to load, so this checks the
        // URL, not the page content.
        assertEquals(BuildConfig.INSTITUTIONAL_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(main.getString(R.string.institutional), main.getSupportActionBar().getTitle().toString());
    }
}
