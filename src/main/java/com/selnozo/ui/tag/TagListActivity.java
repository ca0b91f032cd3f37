/*
 * Hosts the tag picker screen. It inflates its layout, binds the container and toolbar, registers
 * both with the base activity, and shows a TagListFragment seeded with the tags passed under
 * SELECTED_TAGS. The toolbar's up arrow behaves like back.
 */
package com.selnozo.ui.tag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppActivity;

import java.util.List;

public class TagListActivity extends AppActivity {

    /**
     * Key for both the incoming selection and the selection the fragment returns as the result.
     */
    public static final String SELECTED_TAGS = "selected_tags";

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag);
        // Must follow setContentView so that container and toolbar exist before setContainer and
        // setToolbar use them.
        bindView();

        setContainer(container);
        setToolbar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If the intent carries no such extra, the fragment is created with a null initial
        // selection.
        replaceFragment(TagListFragment.newInstance((List<Tag>) getIntent().getSerializableExtra(SELECTED_TAGS)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen through back, so no result is set on this path.
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
