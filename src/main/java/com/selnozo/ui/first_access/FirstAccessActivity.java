/*
 * Hosts the first-access screen: it inflates the layout, hands its container and toolbar to the
 * base activity, shows an Up arrow, and places the first-access fragment only on a fresh start.
 */
package com.selnozo.ui.first_access;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.ui.common.AppActivity;

public class FirstAccessActivity extends AppActivity {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must come after setContentView, since binding looks up the container and toolbar in the
        // inflated layout.
        bindView();
        setContainer(container);
        setToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(FirstAccessFragment.newInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        switch (id) {
            // The Up arrow behaves like Back, and every other item goes to the base class.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
