/*
 * Binds lecture rows of three kinds. lecturesToItems wraps each Lecture in a LectureMultipleItem,
 * and that item's type selects one of the three layouts registered in the constructor. convert
 * then fills the row for its type: schedulable rows get the schedule toggle and tag strip,
 * scheduled rows get the speaker avatar and remove button, and polling rows get the panelist name.
 * After that, convert sets the fields the types share: times, loading indicator, title and
 * description.
 */
package com.selnozo.ui.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selnozo.R;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.util.DateUtils;
import com.selnozo.util.DrawableHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LecturesAdapter extends BaseMultiItemQuickAdapter<LecturesAdapter.LectureMultipleItem,
        BaseViewHolder> {


    private Context mContext;

    /**
     * The raw List must hold LectureMultipleItem objects, as produced by lecturesToItems. The
     * context is kept for Glide, resources and date formatting.
     */
    public LecturesAdapter(List data, Context context) {
        super(data);
        mContext = context;
        // Each type constant maps to its own layout, so an item whose type is not one of these
        // three has no layout registered here.
        addItemType(LectureMultipleItem.SCHEDULABLE, R.layout.lecture_schedulable_item);
        addItemType(LectureMultipleItem.SCHEDULED, R.layout.lecture_scheduled_item);
        addItemType(LectureMultipleItem.POLLING, R.layout.lecture_polling_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturesAdapter.LectureMultipleItem item) {
        Lecture lecture = item.getLecture();
        // Looked up for every type before the switch. Only schedulable rows fill it, and scheduled
        // rows hide it.
        RecyclerView miniTagRv = helper.getView(R.id.minitag_rv);
        switch (helper.getItemViewType()) {
            case LectureMultipleItem.SCHEDULABLE:
                // Shows the lecture's confirmed flag on the schedule button.
                setChecked(helper, lecture.isConfirmed());
                helper.addOnClickListener(R.id.schedule_button_container);
                // A new horizontal layout manager and tag adapter are set on each bind, so a
                // recycled row does not keep another lecture's tags.
                miniTagRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                miniTagRv.setAdapter(new MiniTagListAdapter(lecture.getTags()));
                break;
            case LectureMultipleItem.SCHEDULED:
                // The avatar is loaded only when both the panelist and its image are present, and
                // cleared otherwise, so a recycled row drops the previous speaker's image.
                if (lecture.getPanelist() != null && lecture.getPanelist().getImage() != null) {
                    Glide.with(mContext)
                            .load(lecture.getPanelist().getImage())
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.speaker_avatar_iv));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.speaker_avatar_iv));
                }
                helper.addOnClickListener(R.id.remove_lecture);
                miniTagRv.setVisibility(View.GONE);
                break;
            case LectureMultipleItem.POLLING:
                // Without a panelist, the panelist text is left as it was.
                if (lecture.getPanelist() != null) {
                    helper.setText(R.id.panelist, lecture.getPanelist().getName());
                }
                break;
        }
        // Polling rows show no times. For the other two types, a ParseException only prints the
        // trace. If the start parses but the end fails, begin is updated and ends keeps its
        // earlier text.
        if (helper.getItemViewType() != LectureMultipleItem.POLLING) {
            try {
                helper.setText(R.id.begin, DateUtils.getHourFromDate(mContext, item.getLecture().getStartsAt()));
                helper.setText(R.id.ends, DateUtils.getHourFromDate(mContext, item.getLecture().getEndsAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Visibility is set in both branches so a recycled row does not keep a spinner from a
        // lecture that was loading.
        if (item.getLecture().isLoading()) {
            helper.setVisible(R.id.loading_lecture, true);

        } else {
            helper.setVisible(R.id.loading_lecture, false);
        }
        helper.setText(R.id.name, item.getLecture().getTitle());
        helper.setText(R.id.description, item.getLecture().getDescription());
    }

    /**
     * Confirmed gives an accent background and the added icon. Not confirmed gives a white
     * background and the add icon tinted with the accent color, so the two states swap colors.
     */
    private void setChecked(BaseViewHolder helper, boolean check) {
        if (check) {
            helper.getView(R.id.schedule_button_container).setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            helper.setImageResource(R.id.schedule_button, R.drawable.ic_added_lecture);
        } else {
            helper.getView(R.id.schedule_button_container).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            DrawableHelper.with(mContext).withColor(R.color.colorAccent).withDrawable(R.drawable.ic_add_lecture).tint().applyTo(helper.getView(R.id.schedule_button));
        }
    }

    /**
     * Wraps every lecture with the same type and keeps list order. An empty input gives an empty
     * list.
     */
    public static List lecturesToItems(List<Lecture> lectures, int type) {
        List<LectureMultipleItem> items = new ArrayList<>();
        for (Lecture lecture : lectures) {
            items.add(new LectureMultipleItem(type, lecture));
        }
        return items;
    }


    /**
     * Carries the lecture and the view type that selects its layout. The constants must stay equal
     * to the keys passed to addItemType.
     */
    public static class LectureMultipleItem implements MultiItemEntity {
        public static final int SCHEDULABLE = 0;
        public static final int SCHEDULED = 1;
        public static final int POLLING = 2;

        private int itemType;
        Lecture lecture;

        public LectureMultipleItem(int itemType, Lecture lecture) {
            this.itemType = itemType;
            this.lecture = lecture;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public Lecture getLecture() {
            return lecture;
        }
    }
}
