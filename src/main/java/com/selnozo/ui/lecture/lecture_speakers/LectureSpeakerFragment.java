/*
 * Shows the host LectureActivity's lecture panelist as a one-row list. onAttach keeps the activity
 * reference, and onViewCreated reads the lecture through it. The adapter is built only when both
 * the lecture and its panelist are non-null; otherwise the RecyclerView gets no adapter. The data
 * comes straight from the activity, not through the presenter.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.data.model.Panelist;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.lecture.LectureActivity;

import java.util.ArrayList;

public class LectureSpeakerFragment
    extends AppFragment<ILectureSpeakersView, LectureSpeakersPresenter>
    implements ILectureSpeakersView {

    @BindView(R.id.speakers_rv) RecyclerView speakerRecyclerView;

    private  LectureActivity mLectureActivity;
    SpeakerAdapter mSpeakerAdapter;

    public static LectureSpeakerFragment newInstance() {
        return new LectureSpeakerFragment();
    }

    @Override public String getFragmentTag() {
        return LectureSpeakerFragment.class.getSimpleName();
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_lecture_speakers;
    }

    @Override public LectureSpeakersPresenter createPresenter() {
        return new LectureSpeakersPresenter();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment;
        // onViewCreated and initAdapter depend on this reference.
        mLectureActivity = (LectureActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());

        if(mLectureActivity.getLecture() != null && mLectureActivity.getLecture().getPanelist() !=null) initAdapter();
    }

    private void initAdapter(){
        // The list always holds exactly one element, the lecture's single panelist, so the empty
        // view set below appears only if that list later loses its row.
        ArrayList<Panelist> panelists = new ArrayList<>();
        panelists.add(mLectureActivity.getLecture().getPanelist());
        mSpeakerAdapter = new SpeakerAdapter(panelists, getContext());
        mSpeakerAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, speakerRecyclerView));
        speakerRecyclerView.setAdapter(mSpeakerAdapter);
        speakerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
