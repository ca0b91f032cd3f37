/*
 * Hosts the account-creation screen. It inflates a layout with a container and a toolbar, hands
 * both to the AppActivity base, shows an up arrow, and on first creation places a
 * CreateAccountFragment in the container. Pressing the toolbar's home item acts as back.
 */
package com.selnozo.ui.create_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.ui.common.AppActivity;

public class CreateAccountActivity extends AppActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must run after setContentView so the bound views exist, and before setContainer and
        // setToolbar, which receive them.
        bindView();

        setContainer(container);
        setToolbar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(CreateAccountFragment.newInstance());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                status = true;
                break;

            default:
                status = super.onOptionsItemSelected(item);
                break;

        }
        return status;
    }
}
