/*
 * Renders each Panelist as an include_speaker_apresentation_card row and loads the same image into
 * two views: a circle-cropped avatar through Glide and a Fresco SimpleDraweeView. Rows are filled
 * in convert through the view holder's getView and setText.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnozo.R;
import com.selnozo.core.data.model.Panelist;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SpeakerAdapter extends BaseQuickAdapter<Panelist, BaseViewHolder> {

    @BindView(R.id.speaker_image) SimpleDraweeView speakerImage;
    @BindView(R.id.speaker_name) TextView speakerName;
    @BindView(R.id.speaker_description) TextView speakerDescription;

    /**
     * Context passed to Glide.with for each row's avatar load.
     */
    private Context mContext;

    public SpeakerAdapter(ArrayList<Panelist> panelists, Context context) {
        super(R.layout.include_speaker_apresentation_card, panelists);
        this.mContext = context;
    }

    /**
     * Null fields clear what the recycled row's views showed before.
     */
    @Override protected void convert(BaseViewHolder helper, Panelist item) {
        if (item.getImage() != null) {
            // The circle crop applies only to the Glide avatar; the drawee gets the raw image URI.
            Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.speaker_avatar_iv));
            ((SimpleDraweeView) helper.getView(R.id.speaker_image)).setImageURI(item.getImage());
        } else {
            // Clearing the Glide target cancels any pending load for the recycled avatar view, so
            // an earlier row's image cannot arrive in it late.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.speaker_avatar_iv));
            ((SimpleDraweeView) helper.getView(R.id.speaker_image)).setImageURI((String) null);
        }
        helper.setText(R.id.speaker_description, item.getDescription());
        helper.setText(R.id.speaker_name, item.getName());
    }
}
