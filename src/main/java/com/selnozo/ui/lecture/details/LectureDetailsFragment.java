/*
 * Displays one lecture's title, description, time, room and speaker, and lets the user confirm
 * attendance or open the rating screen. All data is read from the hosting LectureActivity's
 * current lecture when the view is created; nothing is filled in if that lecture is null.
 * Confirming goes through LectureDetailsPresenter, which calls back fillSuccessConfirmLecture or
 * fillErrorConfirmLecture to update the buttons or show an error. Rating starts ReviewActivity
 * with the lecture id as the "lectureId" extra.
 */
package com.selnozo.ui.lecture.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.review.ReviewActivity;
import com.selnozo.util.DateUtils;

import java.text.ParseException;

public class LectureDetailsFragment
        extends AppFragment<ILectureDetailsView, LectureDetailsPresenter>
        implements ILectureDetailsView {

    @BindView(R.id.speaker_image)
    ImageView speakerImage;
    @BindView(R.id.speaker_name)
    TextView speakerName;
    @BindView(R.id.speaker_office)
    TextView speakerOffice;
    @BindView(R.id.speaker_description)
    TextView speakerDescription;
    @BindView(R.id.lecture_time)
    TextView lectureTime;
    @BindView(R.id.lecture_local)
    TextView lectureLocal;
    @BindView(R.id.participate_lecture)
    Button participateLecture;
    @BindView(R.id.bt_rate_lecture)
    Button rateLecture;
    @BindView(R.id.lecture_name)
    TextView lectureName;
    @BindView(R.id.lecture_description)
    TextView lectureDescription;
    @BindView(R.id.speaker_apresentation_card)
    CardView speakerCard;

    private LectureActivity mLectureActivity;

    public static LectureDetailsFragment newInstance() {
        return new LectureDetailsFragment();
    }

    @Override public String getFragmentTag() {
        return LectureDetailsFragment.class.getSimpleName();
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_lecture_details;
    }

    /**
     * The presenter receives the lecture repository obtained from Selnozo.getInstance(), and
     * confirmLecture sends its request through that repository.
     */
    @Override public LectureDetailsPresenter createPresenter() {
        return new LectureDetailsPresenter(Selnozo.getInstance().getLectureRepository());
    }

    @Override public void onAttach(final Context context){
        super.onAttach(context);
        // Any host other than LectureActivity throws ClassCastException here; every later read of
        // the lecture goes through this reference.
        mLectureActivity = (LectureActivity) context;
    }

    @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Gives the activity listener a new LoadingViewImpl each time this fragment's view is
        // created.
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());

        if (mLectureActivity.getLecture() != null) {
            // Participate shows only for unconfirmed lectures, and rate only when the lecture
            // allows evaluation; both start from the lecture's own flags.
            if (!mLectureActivity.getLecture().isConfirmed()) {
                participateLecture.setVisibility(View.VISIBLE);
            } else {
                participateLecture.setVisibility(View.GONE);
            }
            if (mLectureActivity.getLecture().isCanEvaluate()) {
                rateLecture.setVisibility(View.VISIBLE);
            } else {
                rateLecture.setVisibility(View.GONE);
            }
            lectureName.setText(mLectureActivity.getLecture().getTitle());
            lectureDescription.setText(mLectureActivity.getLecture().getDescription());
            // The lecture description fills the speaker text first; when there is a panelist, the
            // panelist's description below overwrites it.
            speakerDescription.setText(mLectureActivity.getLecture().getDescription());
            if (mLectureActivity.getLecture().getPanelist() != null) {
                speakerName.setText(mLectureActivity.getLecture().getPanelist().getName());
                speakerOffice.setText(getString(R.string.speaker));
                speakerDescription.setText(mLectureActivity.getLecture().getPanelist().getDescription());
                // Without a panelist image, the image view keeps whatever the layout sets.
                if (mLectureActivity.getLecture().getPanelist().getImage() != null) {
                    Glide.with(getContext()).load(mLectureActivity.getLecture().getPanelist().getImage()).apply(RequestOptions.circleCropTransform()).into(speakerImage);
                }
            } else {
                // With no panelist, the whole speaker section is hidden so that no empty name or
                // title shows.
                speakerCard.setVisibility(View.GONE);
                speakerName.setVisibility(View.GONE);
                speakerOffice.setVisibility(View.GONE);
                speakerImage.setImageResource(R.mipmap.ic_launcher);
            }
            // Without a room, the location text keeps its layout default.
            if (mLectureActivity.getLecture().getRoom() != null) {
                lectureLocal.setText(mLectureActivity.getLecture().getRoom().getName());
            }


            // The time shows as "start - end", each part formatted by DateUtils.getHourFromDate.
            // If either value fails to parse, the exception is thrown before setText runs, so the
            // text stays unchanged and only the stack trace is printed.
            try {
                lectureTime.setText(DateUtils.getHourFromDate(getContext(), mLectureActivity.getLecture().getStartsAt()) + " - " + DateUtils.getHourFromDate(getContext(), mLectureActivity.getLecture().getEndsAt()));
            } catch (ParseException e) {
                e.printStackTrace();

            }
        }

    }

    @OnClick(R.id.bt_rate_lecture)
    public void ratingLecture() {
        Intent intent = new Intent(getContext(), ReviewActivity.class);
        Bundle args = new Bundle();
        // The lecture id travels to the review screen under the key "lectureId".
        args.putInt("lectureId", mLectureActivity.getLecture().getId());
        intent.putExtras(args);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.participate_lecture)
    public void confirmLectureLecture(){
        // Clicks made while no lecture is loaded are ignored.
        if(mLectureActivity.getLecture() != null){
            getPresenter().confirmLecture(mLectureActivity.getLecture().getId());
        }
    }

    /**
     * Hides participate after a confirmed attendance; when canEvaluate is false, this method
     * leaves the rate button as it was.
     */
    @Override
    public void fillSuccessConfirmLecture(boolean canEvaluate) {
        participateLecture.setVisibility(View.GONE);
        if (canEvaluate) {
            rateLecture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fillErrorConfirmLecture() {
        // The snackbar anchors to the swipe_layout view found in this fragment's view tree.
        Snackbar mySnackbar = Snackbar.make(getView().findViewById(R.id.swipe_layout), getString(R.string.error_confirm_lecture), Snackbar.LENGTH_SHORT);
        mySnackbar.show();
    }
}
