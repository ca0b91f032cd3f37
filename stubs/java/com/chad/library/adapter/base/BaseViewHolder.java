// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): BaseViewHolder.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of a BaseQuickAdapter: finds (and caches) the row's views by id; the setters chain.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Shows the view, or hides it keeping its space (INVISIBLE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Makes taps on these child views reach the adapter's OnItemChildClickListener, with the row's
     * position in the data.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            view.setClickable(true);
            view.setOnClickListener(v -> {
                BaseQuickAdapter.OnItemChildClickListener listener = mAdapter.getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(mAdapter, v, getLayoutPosition() - mAdapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }
}
