/*
 * Hosts the lecture screen's tabs: a ViewPager fed by LectureViewPagerAdapter with page fragments,
 * and a TabLayout that mirrors those pages. Each resume tells the host activity to present itself
 * as a child view.
 */
package com.selnozo.ui.lecture.pagerfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.lecture.adapter.LectureViewPagerAdapter;

public class LecturePagerFragment
    extends AppFragment<ILecturePagerView, LecturePagerPresenter> {

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tabs) TabLayout tabs;

    public static LecturePagerFragment newInstance() {
        return new LecturePagerFragment();
    }

    @Override public String getFragmentTag() {
        return LecturePagerFragment.class.getSimpleName();
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_lecture;
    }

    @Override
    public LecturePagerPresenter createPresenter() {
        return new LecturePagerPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's; setupWithViewPager then builds one tab per page of this adapter.
        mViewPager.setAdapter(new LectureViewPagerAdapter(getChildFragmentManager(), getContext()));
        tabs.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so returning to this screen reapplies the
        // child-view setting.
        getAppActivityListener().setAsChildView();
    }
}
