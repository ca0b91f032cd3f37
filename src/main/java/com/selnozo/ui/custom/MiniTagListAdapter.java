package com.selnozo.ui.custom;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.data.model.Tag;
import com.selnozo.util.DrawableHelper;

import java.util.List;

/**
 * One small tag bubble per Tag, shown inside a lecture row.
 */
public class MiniTagListAdapter extends BaseQuickAdapter<Tag, CustomViewHolder> {

    public MiniTagListAdapter(List<Tag> data) {
        super(R.layout.mini_tag_item, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, Tag item) {
        // Tags with a null color get the layout's default bubble. A non-null color must be
        // parseable by Color.parseColor, for example "#FF0000", or it throws
        // IllegalArgumentException.
        if (item.getColor() != null) {
            Drawable unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_label_rate);
            // Apply the tag color as a color filter
            unwrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.MULTIPLY));

            // The bubble background is ic_label_rate tinted with the tag's color string.
            helper.getView(R.id.bubble).setBackground(DrawableHelper.with(mContext)
                    .withColor(item.getColor())
                    .withDrawable(R.drawable.ic_label_rate).tint()
                    .get());
        } else {
            helper.getView(R.id.bubble).setBackgroundResource(R.drawable.ic_label_rate);
        }
    }
}
