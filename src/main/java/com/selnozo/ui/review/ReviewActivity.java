/*
 * Hosts the review screen by inflating the activity layout, binding its container and toolbar, and
 * placing a ReviewFragment built from the optional lectureId extra; the toolbar's home button acts
 * as back.
 */
package com.selnozo.ui.review;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.ui.common.AppActivity;

public class ReviewActivity extends AppActivity {
	@BindView(R.id.container) FrameLayout container;
	@BindView(R.id.toolbar) Toolbar toolbar;



	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecture);

		// Binding must come first, since container and toolbar are null until the views are bound.
		bindView();

		setContainer(container);
		setToolbar(toolbar);


		//Get the lectureId from the Intent to be passed to the Fragment
		Integer lectureId = 0;
		// Without the extra, lectureId stays 0, which ReviewFragment treats as an event review
		// rather than a lecture review.
		if(getIntent().hasExtra("lectureId")) {
			lectureId = getIntent().getExtras().getInt("lectureId");
		}

		replaceFragment(ReviewFragment.newInstance(lectureId));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean result = true;
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
