/*
 * Lists the confirmed participants of the host LectureActivity's lecture, with pull-to-refresh and
 * paged loading. onViewCreated wires the swipe layout and the adapter, then asks the presenter for
 * a refresh by lecture id. The answer arrives through fillParticipantsAdapter or
 * fillParticipantsError. Reaching the end of the list calls onLoadMoreRequested, which is answered
 * by onLoadMoreParticipantsSuccess or onLoadMoreParticipantsError. Swipe refresh is off while a
 * page loads, so a refresh and a page request do not run together.
 */
package com.selnozo.ui.lecture.participants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.CustomLoadMoreView;
import com.selnozo.ui.custom.ParticipantsAdapter;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.participant.ParticipantActivity;

import java.util.ArrayList;
import java.util.List;

public class LectureParticipantsFragment extends
        AppFragment<ILectureParticipantsView, LectureParticipantsPresenter>
        implements ILectureParticipantsView, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private LectureActivity mLectureActivity;

    @BindView(R.id.participants_recycler) RecyclerView participantsRecycler;
    @BindView(R.id.swipe_refresh_container) SwipeRefreshLayout mSwipeRefreshLayout;

    private ParticipantsAdapter participantsAdapter;

    public static LectureParticipantsFragment newInstance() {
        return new LectureParticipantsFragment();
    }

    @Override public String getFragmentTag() {
        return LectureParticipantsFragment.class.getSimpleName();
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_lecture_participants;
    }

    @Override public LectureParticipantsPresenter createPresenter() {
        return new LectureParticipantsPresenter(Selnozo.getInstance().getSelnozoRepository(),
                Selnozo.getInstance().getParticipantsRepository());
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if another activity is the host; onViewCreated and
        // onRefresh read the lecture through it.
        mLectureActivity = (LectureActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        participantsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before the refresh request, so the presenter's callbacks find it
        // already set.
        initAdapter();
        if(mLectureActivity.getLecture() != null && mLectureActivity.getLecture() != null){
            // The id is passed as text, e.g. 42 becomes "42".
            getPresenter().refreshParticipants(mLectureActivity.getLecture().getId() + "");
        }
    }

    /**
     * Loading shows as the swipe spinner rather than a dialog, and cancelable is not used.
     */
    @Override public void showLoading(boolean cancelable) {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override public void dismissLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initAdapter() {

        // The list starts with no rows, so the empty view set below shows until the first refresh
        // fills it.
        participantsAdapter = new ParticipantsAdapter(new ArrayList<>());
        // Passing the RecyclerView lets the adapter notice scrolling to the end and call
        // onLoadMoreRequested.
        participantsAdapter.setOnLoadMoreListener(this, participantsRecycler);
        participantsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        participantsAdapter.setLoadMoreView(new CustomLoadMoreView());
        participantsAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, participantsRecycler));

        participantsRecycler.setAdapter(participantsAdapter);

        participantsRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ParticipantActivity.class);
                Bundle args = new Bundle();
                // The participant goes out as a Serializable extra under "participant", with
                // "showOptions" set to true; the receiving activity has to read these same keys.
                args.putSerializable("participant", participantsAdapter.getItem(position).getParticipant());
                args.putBoolean("showOptions", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
    }

    @Override public void fillParticipantsAdapter(List<Profile> participants, boolean didLoadAllItems) {
        // Load-more is off while the data is swapped and turns back on only when didLoadAllItems
        // is false. refreshParticipants passes true, so after a refresh load-more stays off.
        participantsAdapter.setEnableLoadMore(false);
        participantsAdapter.setNewData(ParticipantsAdapter.participantsToItems(participants, ParticipantsAdapter.ParticipantsMultipleItem.WITH_NAME));
        mSwipeRefreshLayout.setRefreshing(false);
        participantsAdapter.setEnableLoadMore(!didLoadAllItems);
    }

    @Override
    public void onLoadMoreParticipantsSuccess(boolean didLoadAllItems, List<Profile> participants) {
        // Swipe refresh stays off while the rows are appended and the footer is updated, and is
        // turned back on in either branch.
        mSwipeRefreshLayout.setEnabled(false);

        if (didLoadAllItems) {
            participantsAdapter.addData(ParticipantsAdapter.participantsToItems(participants, ParticipantsAdapter.ParticipantsMultipleItem.WITH_NAME));
            // loadMoreEnd(true) marks paging finished and hides the footer; loadMoreComplete in
            // the other branch keeps paging open for the next request.
            participantsAdapter.loadMoreEnd(true);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            participantsAdapter.addData(ParticipantsAdapter.participantsToItems(participants, ParticipantsAdapter.ParticipantsMultipleItem.WITH_NAME));
            participantsAdapter.loadMoreComplete();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreParticipantsError() {
        // The footer switches to its failed state, and swipe refresh, which onLoadMoreRequested
        // turned off, comes back on.
        participantsAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override public void onRefresh() {
        // Pulling down reloads the whole list from the lecture id, the same request as the first
        // load.
        if(mLectureActivity.getLecture() != null && mLectureActivity.getLecture() != null){
            getPresenter().refreshParticipants(mLectureActivity.getLecture().getId() + "");
        }
    }

    @Override public void onLoadMoreRequested() {
        // Turned off first so pull-to-refresh cannot start while this page loads; the page success
        // and error callbacks turn it back on.
        mSwipeRefreshLayout.setEnabled(false);
        getPresenter().getMoreParticipants();
    }

    @Override public void fillParticipantsError() {
        // Installs the error layout as the empty view, which appears only while the adapter holds
        // no rows.
        participantsAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, participantsRecycler));
        mSwipeRefreshLayout.setRefreshing(false);
        participantsRecycler.setAdapter(participantsAdapter);
    }
}
