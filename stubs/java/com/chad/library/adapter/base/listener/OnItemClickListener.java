// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): listener.OnItemClickListener, an
// item touch listener that reports taps on a BaseQuickAdapter's rows.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: a tap on a data row calls onSimpleItemClick with
 * the row's position in the adapter's data (header excluded). Taps on the header, the empty view
 * or the load-more footer are not reported. Touches are never intercepted, so the rows' own click
 * handling still runs.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event.getX(), event.getY());
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    private void onTap(float x, float y) {
        View child = mRecyclerView.findChildViewUnder(x, y);
        if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        int position = mRecyclerView.getChildViewHolder(child).getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position >= 0 && position < adapter.getData().size()) {
            onSimpleItemClick(adapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
