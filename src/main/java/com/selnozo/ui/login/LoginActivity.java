package com.selnozo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.ui.login.access.AccessFragment;
import com.selnozo.ui.main.MainActivity;

/**
 * Launcher. Shows AccessFragment inside the activity_main layout, or goes straight on to
 * MainActivity when a user is already logged in.
 */
public class LoginActivity extends AppActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored token skips the login screen; finishing keeps Back from returning here.
        if (Selnozo.getInstance().getPreferences().isLogged()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        bindView();

        setContainer(container);
        setToolbar(toolbar);

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            replaceFragment(AccessFragment.newInstance());
        }
    }
}
