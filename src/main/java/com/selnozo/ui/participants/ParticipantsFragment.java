/*
 * Shows a searchable, paged list of participant profiles, and a tap opens either a chat with that
 * participant or their profile screen, depending on the openChat argument. Once the view exists,
 * the fragment builds the adapter and asks ParticipantsPresenter for the first page.
 * Pull-to-refresh, a submitted search and a debounced text change all go back through
 * refreshParticipants with the current searchText. Reaching the list end calls
 * getMoreParticipants, and the presenter answers through the IParticipantsView callbacks.
 * Pull-to-refresh is switched off from a load-more request until its success or error callback
 * runs.
 */
package com.selnozo.ui.participants;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.custom.CustomLoadMoreView;
import com.selnozo.ui.custom.ParticipantsAdapter;
import com.selnozo.ui.participant.ParticipantActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParticipantsFragment extends AppFragment<IParticipantsView, ParticipantsPresenter>
        implements IParticipantsView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.participants_recycler) RecyclerView participantsRecycler;
    @BindView(R.id.swipe_refresh_container) SwipeRefreshLayout mSwipeRefreshLayout;

    private ParticipantsAdapter participantsAdapter;

    /**
     * Last text typed or submitted in the search box; null until the user types, and the presenter
     * then treats it as an empty search.
     */
    private String searchText;
    /**
     * Read from the arguments in onViewCreated; it picks the title, the click target and whether
     * onResume calls setAsChildView.
     */
    private boolean openChat = false;

    /**
     * The "openChat" key must match the one onViewCreated reads back.
     */
    public static ParticipantsFragment newInstance(boolean openChat) {
        ParticipantsFragment participantsFragment = new ParticipantsFragment();

        Bundle args = new Bundle();
        args.putBoolean("openChat", openChat);
        participantsFragment.setArguments(args);

        return participantsFragment;
    }

    @Override
    public ParticipantsPresenter createPresenter() {
        // Built from the repository held by the app-wide Selnozo instance.
        return new ParticipantsPresenter(Selnozo.getInstance().getParticipantsRepository());
    }

    @Override
    public String getFragmentTag() {
        return ParticipantsFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_participants;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        openChat = getArguments().getBoolean("openChat");

        if (openChat) {
            getAppActivityListener().setTitle(getString(R.string.new_message));
        } else {
            getAppActivityListener().setTitle(getString(R.string.participants));
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);

        participantsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        // On the first creation searchText is still null, so the first page is requested with an
        // empty search.
        getPresenter().refreshParticipants(searchText);
    }

    @Override
    public void showLoading(boolean showProgress) {
        // Always shows the spinner whatever showProgress is. The presenter calls this on its
        // caller's thread, which can be the search Timer's background thread, so the change is
        // posted to the UI thread.
        getActivity().runOnUiThread(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.participants_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search_participants);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Replaced on every keystroke. Cancelling the old one drops a search that is still
            // waiting, which is what debounces typing.
            private Timer timer = new Timer();
            private final long DELAY = 500; // milliseconds

            @Override public boolean onQueryTextSubmit(String query) {
                searchText = query;
                getPresenter().refreshParticipants(query);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            // Example with the 500 ms delay: typing "a" schedules a search at t+500; typing "b" at
            // t+200 cancels it and schedules "ab" at t+700, so only "ab" reaches the presenter.
            // The task runs on the Timer's thread, not the UI thread.
            @Override public boolean onQueryTextChange(final String newText) {
                searchText = newText;
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                getPresenter().refreshParticipants(newText);
                            }
                        },
                        DELAY
                );

                return false;
            }
        });
    }

    /**
     * Starts with an empty list. Binding the load-more listener to the recycler lets the adapter
     * call onLoadMoreRequested when the user scrolls to the end, and CustomLoadMoreView draws the
     * footer.
     */
    private void initAdapter() {
        participantsAdapter = new ParticipantsAdapter(new ArrayList<>());
        participantsAdapter.setOnLoadMoreListener(this, participantsRecycler);
        participantsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        participantsAdapter.setLoadMoreView(new CustomLoadMoreView());
        participantsRecycler.setAdapter(participantsAdapter);
    }

    @Override
    public void fillParticipantsAdapter(List<Profile> profileList, boolean hasAllItems) {
        // Load-more is off while the data is replaced, then turned back on only if more pages
        // exist, so a new result never leaves paging from an older search active.
        participantsAdapter.setEnableLoadMore(false);
        participantsAdapter.setNewData(ParticipantsAdapter.participantsToItems(profileList, ParticipantsAdapter.ParticipantsMultipleItem.WITH_OFFICE));
        // The empty view appears only when the new list has no items.
        participantsAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, participantsRecycler));
        mSwipeRefreshLayout.setRefreshing(false);
        participantsAdapter.setEnableLoadMore(!hasAllItems);

        // Registered again on each fill, replacing the previous listener. The clicked position is
        // mapped through the adapter's current items.
        participantsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (openChat) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                Bundle bundle = new Bundle();
                // The chat screen receives the participant as a Serializable under "destinatary".
                bundle.putSerializable("destinatary", participantsAdapter.getItem(position).getParticipant());

                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                startActivity(ParticipantActivity.getActvityIntent(getActivity(), participantsAdapter.getItem(position).getParticipant(), true));
            }
        });
    }

    /**
     * isFullLoaded is true when the presenter saw no next page. Both branches append the page and
     * re-enable refresh; only the footer state differs.
     */
    @Override
    public void onLoadMoreParticipantsSuccess(boolean isFullLoaded, List<Profile> profileList) {

        mSwipeRefreshLayout.setEnabled(false);
        if (isFullLoaded) {
            participantsAdapter.addData(ParticipantsAdapter.participantsToItems(profileList, ParticipantsAdapter.ParticipantsMultipleItem.WITH_OFFICE));
            // Ends paging, so no further onLoadMoreRequested calls follow for this list.
            participantsAdapter.loadMoreEnd(true);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            participantsAdapter.addData(ParticipantsAdapter.participantsToItems(profileList, ParticipantsAdapter.ParticipantsMultipleItem.WITH_OFFICE));
            participantsAdapter.loadMoreComplete();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreParticipantsError() {
        // Puts the footer in its failed state; refresh is re-enabled so the user can start over
        // instead.
        participantsAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Reuses the last search text, so a pull-to-refresh keeps the current filter.
        getPresenter().refreshParticipants(searchText);
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabled until onLoadMoreParticipantsSuccess or onLoadMoreParticipantsError re-enables
        // it.
        mSwipeRefreshLayout.setEnabled(false);
        getPresenter().getMoreParticipants();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (openChat) {
            getAppActivityListener().setAsChildView();
        }
    }

    @Override
    public void fillParticipantsError() {
        // Replaces the empty view with the error view and stops the spinner; the adapter is set on
        // the recycler again.
        participantsAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, participantsRecycler));
        mSwipeRefreshLayout.setRefreshing(false);
        participantsRecycler.setAdapter(participantsAdapter);
    }
}
