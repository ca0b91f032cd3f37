/*
 * Full-screen viewer for one image. onCreate inflates the layout, binds the container and the
 * PhotoView, then uses Glide to load the URI string passed under PHOTO_URI_KEY into the view.
 */
package com.selnozo.ui.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selnozo.R;
import com.selnozo.core.ui.common.AppActivity;
import com.github.chrisbanes.photoview.PhotoView;

public class ViewImageActivity extends AppActivity {
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.image)
    PhotoView mImageView;
    public static final String PHOTO_URI_KEY = "photo-key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        bindView();
        // With no extras, or without that key, nothing is loaded and the view stays empty.
        if (getIntent().getExtras() != null && (getIntent().getExtras().containsKey(PHOTO_URI_KEY))) {
            String uri = getIntent().getExtras().getString(PHOTO_URI_KEY);
            Glide.with(this).load(uri).into(mImageView);
        }
    }

}
