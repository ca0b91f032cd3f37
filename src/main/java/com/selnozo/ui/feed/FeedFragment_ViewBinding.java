/*
 * Binds FeedFragment's three view fields by id from the source view, and each lookup fails if its
 * view is missing. unbind clears those fields and the stored target so the fragment no longer
 * holds the views.
 */
package com.selnozo.ui.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnozo.R;

public class FeedFragment_ViewBinding implements Unbinder {
	private FeedFragment target;

	@UiThread
	public FeedFragment_ViewBinding(FeedFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.containerPatrocinador = Utils.findRequiredView(source, R.id.container_patrocinador, "field 'containerPatrocinador'");
	}

	@Override
	@CallSuper
	public void unbind() {
		FeedFragment target = this.target;
		// Unbinding twice throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mSwipeRefreshLayout = null;
		target.containerPatrocinador = null;
	}
}
