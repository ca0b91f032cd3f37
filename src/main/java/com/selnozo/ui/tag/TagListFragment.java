/*
 * Tag picker screen in an MVP setup. onViewCreated reads the initial selection from the arguments,
 * sets the title and asks the presenter to load tags, both right away and on each swipe refresh.
 * The presenter answers through fillTagsAdapter, which shows the tags in a three-column staggered
 * grid. The filter menu action returns the adapter's current selection to the activity as
 * RESULT_OK and finishes the activity.
 */
package com.selnozo.ui.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.tag.adapter.TagListAdapter;

import java.io.Serializable;
import java.util.List;

public class TagListFragment extends AppFragment<ITagListView, TagListPresenter> implements ITagListView {

    /**
     * Used only for this fragment's argument bundle; the result goes back under TagListActivity's
     * own key.
     */
    private static final String SELECTED_TAGS = "selected_tags";
    @BindView(R.id.tagsRecyclerView)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    private TagListAdapter adapter;
    private List<Tag> selectedTags;

    /**
     * The cast requires the list to be Serializable at runtime; a null list is stored as null.
     */
    public static TagListFragment newInstance(List<Tag> tags) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_TAGS, (Serializable) tags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public TagListPresenter createPresenter() {
        return new TagListPresenter(Selnozo.getInstance().getTagRepository());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // Null when the activity was started without the extra; the adapter then receives null as
        // its selection.
        selectedTags = (List<Tag>) getArguments().getSerializable(SELECTED_TAGS);

        getAppActivityListener().setTitle(getString(R.string.tags));
        getPresenter().getTags();
        // A refresh repeats the same full load as the first request.
        mSwipeLayout.setOnRefreshListener(() -> getPresenter().getTags());
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The presenter calls this with true before each load, which starts the spinner.
        mSwipeLayout.setRefreshing(pullToRefresh);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tag_list_menu, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppActivityListener().setAsChildView();
    }

    @Override
    public String getFragmentTag() {
        return TagListFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tag_list;
    }

    @Override
    public void fillTagsAdapter(List<Tag> tags) {
        // Each call replaces the layout manager and adapter. The new adapter is seeded from
        // selectedTags, the list the screen opened with.
        tagsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TagListAdapter(tags, selectedTags);
        tagsRecyclerView.setAdapter(adapter);
        // Also stops the spinner started by a swipe refresh.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case R.id.nav_filter:
                Intent result = new Intent();
                // Hands the adapter's current selection back under the activity's key, then closes
                // the screen. Before the list has loaded, the selection is the one it was opened
                // with.
                result.putExtra(TagListActivity.SELECTED_TAGS, (Serializable) (adapter != null ? adapter.getSelectedTags() : selectedTags));
                // The result is set before finish so that the caller receives it.
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

}
