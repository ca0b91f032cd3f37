/*
 * Displays every tag as a coloured label the user can switch on or off, and keeps that choice on
 * the Tag objects themselves. The constructor pre-checks the tags whose ids match the optional
 * selection. Each bind draws the tag colour and puts a light translucent layer over it, which is
 * hidden while the tag is checked. A tap flips the flag on the item, so getSelectedTags only has
 * to read the flags back from the data list.
 */
package com.selnozo.ui.tag.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.data.model.Tag;
import com.selnozo.ui.custom.CustomViewHolder;
import com.selnozo.util.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseQuickAdapter<Tag, CustomViewHolder> {

    private final List<Tag> selectedTags;

    public TagListAdapter(List<Tag> data, @Nullable List<Tag> selectedTags) {
        super(R.layout.tag_filter_item, data);
        this.selectedTags = selectedTags;

        // The constructor only sets flags and never clears them, so a tag that arrives already
        // checked stays checked even if it is not in selectedTags.
        if (selectedTags != null) {
            for (Tag selectedTag : selectedTags) {
                for (Tag tag : data) {
                    // Matching is by id rather than by object identity, so copies of a tag that
                    // come from another screen still match. The break means that only the first
                    // tag with a given id is checked.
                    if (selectedTag.getId().equals(tag.getId())) {
                        tag.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void convert(CustomViewHolder helper, Tag item) {
        helper.setText(R.id.name, item.getName());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_label_rate);
        drawable.setColorFilter((new PorterDuffColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.MULTIPLY)));

        helper.getView(R.id.tag_background).setBackground(DrawableHelper.with(mContext)
                .withColor(item.getColor())
                .withDrawable(R.drawable.ic_label_rate)
                .tint()
                .get());

        View transparencyLayer = helper.getView(R.id.transparencyLayer);
        // The layer is recycled together with the holder, so its visibility is reset here and then
        // set for this item at the end of convert.
        transparencyLayer.setVisibility(View.VISIBLE);
        transparencyLayer.setBackground(DrawableHelper.with(mContext)
                .withColor(R.color.transparencyLight)
                .withDrawable(R.drawable.ic_label_rate)
                .tint()
                .get());

        helper.getView(R.id.tag_background)
                .setOnClickListener(view -> {
                    // The flag is stored on the model so that it survives scrolling and rebinding.
                    // Only this row's layer is updated, and the adapter is not notified.
                    item.setChecked(!item.isChecked());
                    setChecked(transparencyLayer, item);
                });
        // This applies the current state on every bind, because a recycled holder may still show
        // the previous item's state.
        setChecked(transparencyLayer, item);
    }

    private void setChecked(View transparencyLayer, Tag tag) {
        transparencyLayer.setVisibility(tag.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The result is a new list in display order, built from the current flags. Toggling a tag
     * afterwards does not change a list that has already been returned.
     */
    public List<Tag> getSelectedTags() {
        List<Tag> selectedTags = new ArrayList<>();
        for (Tag tag : getData()) {
            if (tag.isChecked()) {
                selectedTags.add(tag);
            }
        }
        return selectedTags;
    }
}
