/*
 * Tells the list adapter's load-more footer which layout to inflate and which of its child views
 * show the loading, failed-load and end-of-list states.
 */
package com.selnozo.ui.custom;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.selnozo.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.feed_adapter_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }


}
