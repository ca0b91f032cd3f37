/*
 * Shows the current tag filter as a horizontal strip of coloured labels. The list travels in the
 * fragment arguments, so onViewCreated shows it again after the view is recreated. The add button
 * opens TagListActivity with the current list as "selected_tags". When that activity returns
 * RESULT_OK, the returned list goes only to the TagFilterListener, and the strip changes only when
 * the caller then passes the list back through setTags. setFilterListener therefore has to be
 * called before a result can arrive.
 */
package com.selnozo.ui.tag.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.tag.TagListActivity;
import com.selnozo.ui.tag.component.adapter.TagFilterAdapter;

import java.io.Serializable;
import java.util.List;

public class TagsFilterFragment extends AppFragment<ITagsFilterView, TagsFilterPresenter>
        implements ITagsFilterView {

    private static final String TAGS = "tags";

    /**
     * The request code that lets onActivityResult tell this fragment's tag-picking result apart
     * from other results.
     */
    private static final int SELECT_TAGS = 101;

    /**
     * The cast requires a List implementation that is Serializable, such as ArrayList; any other
     * list type throws ClassCastException here.
     */
    public static TagsFilterFragment newInstance(List<Tag> tags) {
        TagsFilterFragment fragment = new TagsFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAGS, (Serializable) tags);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface TagFilterListener {
        void onFilterChanged(List<Tag> tags);
    }

    @BindView(R.id.tagsRecyclerView)
    RecyclerView tagsRecyclerView;

    @BindView(R.id.add)
    ImageButton add;

    private TagFilterListener listener;
    private List<Tag> tags;

    @Override
    public TagsFilterPresenter createPresenter() {
        return new TagsFilterPresenter(Selnozo.getInstance().getTagRepository());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This depends on the arguments set by newInstance; a fragment created any other way has
        // no arguments here.
        setTags((List<Tag>) getArguments().getSerializable(TAGS));
    }

    public void setFilterListener(TagFilterListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the list, also in the arguments, so a recreated view shows it; the strip is
     * not refreshed until setTags runs.
     */
    public void setFilter(List<Tag> tags) {
        this.tags = tags;
        getArguments().putSerializable(TAGS, (Serializable) tags);
    }

    @Override
    public String getFragmentTag() {
        return TagsFilterFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tag_filter;
    }

    @Override
    public void fillTagsAdapter(List<Tag> tags) {
        // Each call installs a new horizontal layout manager and a new adapter, which replace the
        // previous ones.
        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagsRecyclerView.setAdapter(new TagFilterAdapter(tags));
    }

    public void setTags(List<Tag> tags) {
        // The list is stored before it is shown, so the add button always sends the same tags the
        // strip displays.
        setFilter(tags);
        fillTagsAdapter(tags);
    }

    @OnClick(R.id.add)
    void onClickAdd() {
        Intent intent = new Intent(getContext(), TagListActivity.class);
        intent.putExtra("selected_tags", (Serializable) tags);
        this.startActivityForResult(intent, SELECT_TAGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so is any other request code. The returned list is
        // read with the same key that onClickAdd sent.
        if(requestCode == SELECT_TAGS && resultCode == Activity.RESULT_OK) {
            listener.onFilterChanged((List<Tag>) data.getSerializableExtra("selected_tags"));
        }
    }
}
