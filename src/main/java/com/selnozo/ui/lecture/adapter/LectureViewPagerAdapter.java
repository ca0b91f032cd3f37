/*
 * Supplies the lecture screen's pager with its tab fragments and tab titles, in the fixed order
 * details, content, then participants. The participants tab exists only when
 * BuildConfig.MODULE_NETWORKING is true. When it is false, getCount drops to two, so the pager
 * never asks getItem or getPageTitle for position 2 in that build. The context passed in is used
 * only to resolve tab label strings.
 */
package com.selnozo.ui.lecture.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.lecture.content.LectureContentFragment;
import com.selnozo.ui.lecture.details.LectureDetailsFragment;
import com.selnozo.ui.lecture.participants.LectureParticipantsFragment;

public class LectureViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Upper bound that includes the participants tab; getCount subtracts one when networking is
     * off.
     */
    private static final int FRAGMENT_COUNT = 3;
    private final Context mContext;

    public LectureViewPagerAdapter(final FragmentManager fragmentManager,
            final Context context){
        super(fragmentManager);
        mContext = context;
    }


    /**
     * Positions 0, 1 and 2 map to new details, content and participants fragments; any other
     * position, or position 2 without networking, yields null.
     */
    @Override public Fragment getItem(final int position){
        AppFragment fragment = null;

        switch (position){
            case 0:
                fragment = LectureDetailsFragment.newInstance();
                break;
            case 1:
                fragment = LectureContentFragment.newInstance();
                break;
            case 2:
                if(BuildConfig.MODULE_NETWORKING){
                    fragment = LectureParticipantsFragment.newInstance();
                }
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override public int getCount(){
        return BuildConfig.MODULE_NETWORKING ? FRAGMENT_COUNT : FRAGMENT_COUNT - 1;
    }

    /**
     * Must follow the same position order as getItem so that each tab's title matches its
     * fragment.
     */
    @Override public CharSequence getPageTitle(final int position){
        String tabLabel = null;

        switch (position){
            case 0:
                tabLabel = mContext.getString(R.string.details);
                break;
            case 1:
                tabLabel = mContext.getString(R.string.content);
                break;
            case 2:
                if(BuildConfig.MODULE_NETWORKING){
                    tabLabel = mContext.getString(R.string.participants);
                }
                break;
            default:
                tabLabel = null;
        }

        return tabLabel;
    }
}
