/*
 * Lists the lectures open for polling under a fixed header, and a tap opens ReviewActivity for
 * that lecture. The fragment prepares the adapter and layout manager when the view is created and
 * asks PollingPresenter for data; pull-to-refresh asks again. The adapter is set on the recycler
 * only by fillLectureAdapter or fillLecureError, so the list stays blank until the first result or
 * failure arrives.
 */
package com.selnozo.ui.polling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LecturesAdapter;
import com.selnozo.ui.review.ReviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PollingFragment extends AppFragment<IPollingView, PollingPresenter>
        implements IPollingView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.pollings_view) RecyclerView pollingRecycler;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;

    private LecturesAdapter lecturesAdapter;

    public static PollingFragment newInstance() {
        return new PollingFragment();
    }

    @Override
    public PollingPresenter createPresenter() {
        return new PollingPresenter(Selnozo.getInstance().getLectureRepository());
    }

    @Override
    public String getFragmentTag() {
        return PollingFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_polling;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getAppActivityListener().setTitle(getString(R.string.polling));
        initAdapter();
        getPresenter().getPollings();
    }

    private void initAdapter() {
        lecturesAdapter = new LecturesAdapter(new ArrayList<>(), getContext());
        // The header is inflated with the recycler as parent and stays above every list set later.
        lecturesAdapter.setHeaderView(getAppActivityListener().inflateView(R.layout.polling_header_item, pollingRecycler));
        mSwipeLayout.setOnRefreshListener(this);

        pollingRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void fillLectureAdapter(List<Lecture> lectureList) {
        // Each lecture becomes an item of the POLLING kind before the adapter's data is replaced.
        lecturesAdapter.setNewData(LecturesAdapter.lecturesToItems(lectureList, LecturesAdapter.LectureMultipleItem.POLLING));
        lecturesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, pollingRecycler));
        mSwipeLayout.setRefreshing(false);

        // The lambda captures this call's lectureList, so each refresh re-registers it against the
        // newest list.
        lecturesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), ReviewActivity.class);
            Bundle bundle = new Bundle();
            // The review screen receives only the lecture id, under "lectureId".
            bundle.putInt("lectureId", lectureList.get(position).getId());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        // Set on every fill; the first call is what makes the list visible.
        pollingRecycler.setAdapter(lecturesAdapter);
    }

    @Override
    public void fillLecureError() {
        // Swaps in the error view and stops the spinner; the adapter is attached here too in case
        // no data ever arrived.
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, pollingRecycler));
        mSwipeLayout.setRefreshing(false);

        pollingRecycler.setAdapter(lecturesAdapter);
    }

    @Override
    public void showLoading(boolean showProgress) {
        // Shows the spinner whatever showProgress is; the presenter calls this from the main
        // thread here.
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Re-runs the same request as the first load; polling has no paging or search.
        getPresenter().getPollings();
    }
}
