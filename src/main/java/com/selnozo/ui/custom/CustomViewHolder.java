package com.selnozo.ui.custom;

import android.support.annotation.IdRes;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Adapter holder that can also load an image URL into a SimpleDraweeView.
 */
public class CustomViewHolder extends BaseViewHolder {

    public CustomViewHolder(View view) {
        super(view);
    }

    /**
     * Loads uri into the SimpleDraweeView with the given id; returns this holder for chaining.
     */
    public CustomViewHolder setImageURI(@IdRes int viewId, String uri) {
        SimpleDraweeView view = getView(viewId);
        view.setImageURI(uri);
        return this;
    }
}
