/*
 * Shows a lecture's content files as a clickable list and opens each one in an external viewer.
 * The hosting LectureActivity, captured on attach, is the data source. Once the view exists, the
 * adapter is built and filled from that activity's lecture, if one is loaded. A tap builds a VIEW
 * intent from the row's MIME type. PDFs are routed through a web document viewer that receives the
 * file address as a query parameter, and all other types are opened directly with their URI and
 * MIME type.
 */
package com.selnozo.ui.lecture.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnozo.R;
import com.selnozo.core.data.model.ContentFile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.lecture.content.adapter.ContentFileAdapter;

import java.util.ArrayList;
import java.util.List;

public class LectureContentFragment extends AppFragment<ILectureContentView, LectureContentPresenter>
        implements ILectureContentView {

    private ContentFileAdapter fileAdapter;
    @BindView(R.id.content_recycler)
    RecyclerView contentRecycler;
    private LectureActivity mLectureActivity;

    /**
     * The cast makes the fragment usable only inside a LectureActivity; any other host throws
     * ClassCastException here.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mLectureActivity = (LectureActivity) context;
    }

    public static LectureContentFragment newInstance() {
        return new LectureContentFragment();
    }


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before filling, because fillContentFileAdapter calls setNewData
        // on it.
        initAdapter();
        if (mLectureActivity.getLecture() != null) {
            fillContentFileAdapter(mLectureActivity.getLecture().getContent());
        }
    }

    private void initAdapter() {
        fileAdapter = new ContentFileAdapter(new ArrayList<>(), getContext());
        // The adapter shows this view when the list has no items, for example for a lecture
        // without content.
        fileAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, contentRecycler));
        contentRecycler.setAdapter(fileAdapter);
        contentRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent browserIntent;

                // The MIME type comes from the item's type code, so only a PDF code takes this
                // branch and every other code is opened directly with its own URI and type.
                if (fileAdapter.getItem(position).getMimeType().equals("application/pdf")) {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://drive.google.com/viewerng/viewer?embedded=true&url=" + (fileAdapter.getItem(position)).getContentFile().getFile()));
                } else {
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setDataAndType(Uri.parse((fileAdapter.getItem(position)).getContentFile().getFile()), (fileAdapter.getItem(position)).getMimeType());
                }
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Wraps each ContentFile into a typed row item and replaces the adapter's data; it needs
     * initAdapter to have run first, or fileAdapter is still null.
     */
    @Override public void fillContentFileAdapter(List<ContentFile> contentFiles) {
        fileAdapter.setNewData(ContentFileAdapter.contentFileToItems(contentFiles));
    }

    @Override public String getFragmentTag() {
        return LectureContentFragment.class.getSimpleName();
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_lecture_content;
    }

    @Override public LectureContentPresenter createPresenter() {
        return new LectureContentPresenter();
    }
}
