/*
 * Read-only adapter for the tag filter strip. Each row shows the tag name on the label drawable,
 * tinted with the tag's colour. Unlike the selectable tag list, it has no click handling, no
 * checked state and no translucent layer.
 */
package com.selnozo.ui.tag.component.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.data.model.Tag;
import com.selnozo.ui.custom.CustomViewHolder;
import com.selnozo.util.DrawableHelper;

import java.util.List;

public class TagFilterAdapter extends BaseQuickAdapter<Tag, CustomViewHolder> {

    public TagFilterAdapter(@Nullable List<Tag> data) {
        super(R.layout.tag_selected_item, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, Tag item) {
        helper.setText(R.id.name, item.getName());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_label_rate);
        // item.getColor() must be a string that Color.parseColor accepts, such as "#4CAF50".
        // Otherwise binding throws IllegalArgumentException.
        drawable.setColorFilter((new PorterDuffColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.MULTIPLY)));

        helper.getView(R.id.tag_background).setBackground(DrawableHelper.with(mContext)
                .withColor(item.getColor())
                .withDrawable(R.drawable.ic_label_rate)
                .tint()
                .get());
    }
}
