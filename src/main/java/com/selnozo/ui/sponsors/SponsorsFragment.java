/*
 * Sponsors screen: a two-column grid of sponsors under a header line. When the view is created it
 * sets up the grid and asks SponsorsPresenter to load. The presenter returns the list through
 * fillSponsorsAdapter, which builds a fresh adapter, attaches the header and decides how many
 * columns each item spans.
 */
package com.selnozo.ui.sponsors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Sponsors;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.selnozo.ui.sponsors.adapter.SponsorsListAdapter;
import com.selnozo.util.StringUtils;

import java.util.List;

public class SponsorsFragment extends AppFragment<ISponsorsView, SponsorsPresenter>
        implements ISponsorsView {


    public static SponsorsFragment newInstance() {
        return new SponsorsFragment();
    }

    @BindView(R.id.list_sponsors_rv)
    RecyclerView sponsorsRecycler;

    /**
     * Replaced on each fillSponsorsAdapter call, and null until the first list arrives.
     */
    private SponsorsListAdapter sponsorsListAdapter;

    @Override
    public String getFragmentTag() {
        return SponsorsFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_sponsors;
    }

    @Override
    public SponsorsPresenter createPresenter() {
        return new SponsorsPresenter(Selnozo.getInstance().getSponsorRepository());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppActivityListener().setTitle(getString(R.string.sponsors_title));
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());
        // Tells the RecyclerView that its own size does not depend on the adapter contents.
        sponsorsRecycler.setHasFixedSize(true);
        // Two columns: an item spanning 2 takes a full row, and items spanning 1 share a row.
        sponsorsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        getPresenter().loadSponsors();
    }

    @Override
    public void fillSponsorsAdapter(List<Sponsors> sponsors) {
        List<SponsorsListAdapter.SponsorsMultipleItem> sponsorsList = SponsorsListAdapter.sponsorsToItems(sponsors);
        sponsorsListAdapter = new SponsorsListAdapter(sponsorsList);
        // Must follow the adapter creation, since addHeadView adds the header to
        // sponsorsListAdapter.
        addHeadView();
        // The span is looked up in sponsorsList by the position the adapter passes.
        sponsorsListAdapter.setSpanSizeLookup((gridLayoutManager, position) ->
                sponsorsList.get(position).getSpanSize());
        sponsorsRecycler.setAdapter(sponsorsListAdapter);
    }

    private void addHeadView(){
        // Inflated with the recycler's parent for layout params but not attached, since the
        // adapter places it.
        View headView = getLayoutInflater().inflate(R.layout.sponsors_header_item,
                (ViewGroup) sponsorsRecycler.getParent(), false);
        TextView sponsorText = headView.findViewById(R.id.sponsors_header_tv);
        // The header text is the sponsors_header string plus a space, followed by the app name in
        // the primary color.
        sponsorText.setText(StringUtils.makeSuffixColored(
                getResources().getString(R.string.sponsors_header).concat(" "),
                getResources().getString(R.string.app_name),
                ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        sponsorsListAdapter.addHeaderView(headView);
    }

}
