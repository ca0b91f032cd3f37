/*
 * Shows a day slider, a tag filter and a swipe-to-refresh list of lectures, and forwards each user
 * action to SchedulePresenter. When the view is created it asks for the available days;
 * fillDatePiker then picks a starting day and requests lectures, and fillLectureAdapter fills the
 * list. The chosen day (filterDate) and chosen tags are kept in fields and reused by refresh, day
 * picks and tag changes, so each reload combines both. Tapping a row's child view marks that row
 * loading and toggles its confirmation, and the presenter's reply replaces or resets the row by
 * its position.
 */
package com.selnozo.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LecturesAdapter;
import com.selnozo.ui.lecture.LectureActivity;
import com.selnozo.ui.tag.component.TagsFilterFragment;
import com.allato.datepickerhorizontalslider.adapter.SimpleDatePicker;
import com.allato.datepickerhorizontalslider.ui.DaySliderLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends AppFragment<IScheduleView, SchedulePresenter>
        implements IScheduleView, SwipeRefreshLayout.OnRefreshListener, TagsFilterFragment.TagFilterListener {

    @BindView(R.id.datePicker)
    RecyclerView datePicker;

    @BindView(R.id.schedules_view)
    RecyclerView mSchedulesView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.tagsContainer)
    FrameLayout tagsContainer;

    @BindView(R.id.month)
    TextView monthName;

    /**
     * Selected day: set first by fillDatePiker, then by each slider pick, and read by refresh and
     * tag changes. It can stay null when the day list is empty.
     */
    private Calendar filterDate;
    private TagsFilterFragment mTagsFilterFragment;
    private LecturesAdapter lecturesAdapter;
    /**
     * Current tag filter. It is null until onFilterChanged first runs, so the first loads and a
     * newly created TagsFilterFragment receive null.
     */
    private List<Tag> tags;


    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    public String getFragmentTag() {
        return ScheduleFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_schedule;
    }

    @Override
    public SchedulePresenter createPresenter() {
        return new SchedulePresenter(
                Selnozo.getInstance().getLectureRepository()
        );
    }

    /**
     * The filter fragment must be found or added before its listener is set, because
     * configFilterFragment reads mTagsFilterFragment. getDays comes last, so the adapter and
     * layout manager exist before any reply reaches the fill methods.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getAppActivityListener().setTitle(getString(R.string.schedule));
        initAdapter();
        addTagsFilterFragment();
        configFilterFragment();

        getPresenter().getDays();

    }

    /**
     * Only creates the adapter and the layout manager. The adapter is attached to the list later,
     * in fillLectureAdapter or fillLecureError.
     */
    private void initAdapter() {
        this.lecturesAdapter = new LecturesAdapter(new ArrayList<>(), getContext());
        mSwipeLayout.setOnRefreshListener(this);
        mSchedulesView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void configFilterFragment() {
        mTagsFilterFragment.setFilterListener(this);
    }

    /**
     * Reuses a child fragment found under the class's simple name and adds a new one only
     * otherwise. The transaction is committed in both cases, and it is empty when a fragment was
     * found.
     */
    private void addTagsFilterFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        mTagsFilterFragment = (TagsFilterFragment) fm.findFragmentByTag(TagsFilterFragment.class.getSimpleName());
        if (mTagsFilterFragment == null) {
            mTagsFilterFragment = TagsFilterFragment.newInstance(tags);
            ft.add(R.id.tagsContainer, mTagsFilterFragment, mTagsFilterFragment.getFragmentTag());
        }
        ft.commit();
    }

    /**
     * Runs when the user picks a day in the slider: it updates the month label, remembers the day
     * and reloads lectures for it with the current tags.
     */
    private SimpleDatePicker.OnDateSetListener dateListener = selectedDay -> {
        setMonthName(selectedDay.get(Calendar.MONTH));
        filterDate = selectedDay;
        getPresenter().filterLecture(filterDate, tags);
    };

    /**
     * Starting day: a day equal to today by year and day-of-year wins, and the last one wins if
     * several match. Otherwise an already chosen filterDate is kept, or else the first day is
     * used. Example: for days 3, 4 and 5 March with today 4 March it picks 4 March; with today 10
     * March and no earlier choice it picks 3 March.
     */
    @Override
    public void fillDatePiker(List<Calendar> days) {
        Calendar today = Calendar.getInstance();
        for (Calendar day : days) {
            boolean isToday = today.get(Calendar.YEAR) == (day.get(Calendar.YEAR)) &&
                    today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
            if (isToday) {
                filterDate = day;
            }
        }

        if (filterDate == null && days.size() > 0) {
            filterDate = days.get(0);

        }

        // Skipped for an empty list with no earlier choice, since filterDate is then null.
        if (filterDate != null) {
            setMonthName(filterDate.get(Calendar.MONTH));
        }

        datePicker.setLayoutManager(new DaySliderLayout(getContext()));
        datePicker.setAdapter(new SimpleDatePicker(getContext(), days, filterDate, getResources().getColor(R.color.colorAccent), dateListener));
        datePicker.setHasFixedSize(true);

        // Lectures are requested only after a day has been chosen, so the first list matches the
        // day highlighted in the slider.
        getPresenter().getLectures(filterDate, tags);

    }


    /**
     * Replaces all rows, stops the refresh spinner and reattaches the adapter. Both click
     * listeners are set again on each call, and the item listener reads from the lectures list
     * passed to this call.
     */
    @Override
    public void fillLectureAdapter(final List<Lecture> lectures) {
        lecturesAdapter.setNewData(LecturesAdapter.lecturesToItems(lectures, LecturesAdapter.LectureMultipleItem.SCHEDULABLE));
        lecturesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, mSchedulesView));
        mSwipeLayout.setRefreshing(false);

        // Child tap: flags the row as loading and redraws it, then confirms an unconfirmed lecture
        // or disconfirms a confirmed one. The position is passed along so the reply updates the
        // same row.
        lecturesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            lecturesAdapter.getData().get(position).getLecture().setLoading(true);
            lecturesAdapter.notifyItemChanged(position);
            Lecture lecture = ((LecturesAdapter.LectureMultipleItem) adapter.getData().get(position)).getLecture();
            if (!(lecture.isConfirmed())) {
                getPresenter().confirmLecture(lecture.getId(), position);
            } else {
                getPresenter().disconfirmLecture(lecture.getId(), position);
            }

        });

        // Row tap opens LectureActivity with the lecture at the same position in this call's list,
        // stored as a Serializable under lecture_key.
        lecturesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), LectureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("lecture_key", lectures.get(position));
            intent.putExtras(bundle);
            getContext().startActivity(intent);

        });

        mSchedulesView.setAdapter(lecturesAdapter);
    }

    @Override
    public void onRefresh() {
        // Reloads with the stored day and tags, so a refresh keeps both filters.
        getPresenter().getLectures(filterDate, tags);
    }

    /**
     * The cancelable flag is ignored. The spinner is stopped again by fillLectureAdapter or
     * fillLecureError.
     */
    @Override
    public void showLoading(boolean cancelable) {
        mSwipeLayout.setRefreshing(true);
    }

    /**
     * Stores the new tags before reloading so later refreshes and day picks use them, and passes
     * them back to the filter fragment.
     */
    @Override
    public void onFilterChanged(List<Tag> tags) {
        this.tags = tags;
        mTagsFilterFragment.setTags(tags);
        getPresenter().filterLecture(filterDate, tags);
    }

    private void setMonthName(int month) {
        Calendar calendar = Calendar.getInstance();
        // Avoid rolling over into the next month on days the target month lacks
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The month comes from a picked Calendar's zero-based MONTH field, so a day in March
        // passes 2 and the label shows March's full name in the default locale.
        calendar.set(Calendar.MONTH, month);
        monthName.setText(new SimpleDateFormat("MMMM").format(calendar.getTime()));
    }

    /**
     * Swaps the empty view for the error layout and stops the spinner. The adapter is reattached
     * because it is set on the list only in these fill methods.
     */
    @Override
    public void fillLecureError() {
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, mSchedulesView));
        mSwipeLayout.setRefreshing(false);

        mSchedulesView.setAdapter(lecturesAdapter);
    }

    @Override
    public void fillSuccessConfirmLecture(final Lecture lecture, final int position) {
        // Builds a fresh row around the returned lecture, whose loading flag the presenter already
        // cleared; it uses the same SCHEDULABLE item type as fillLectureAdapter.
        LecturesAdapter.LectureMultipleItem lectureMultipleItem = new LecturesAdapter.LectureMultipleItem(LecturesAdapter.LectureMultipleItem.SCHEDULABLE, lecture);
        lecturesAdapter.getData().set(position, lectureMultipleItem);
        lecturesAdapter.notifyItemChanged(position);
    }

    @Override
    public void fillErrorConfirmLecture(int position) {
        // Clears the loading flag that the click set, so the row can be tapped again.
        lecturesAdapter.getData().get(position).getLecture().setLoading(false);
        lecturesAdapter.notifyItemChanged(position);
        // Short message anchored on the swipe layout inside this fragment's view.
        Snackbar mySnackbar = Snackbar.make(getView().findViewById(R.id.swipe_layout),
                getString(R.string.error_confirm_lecture), Snackbar.LENGTH_SHORT);
        mySnackbar.show();
    }
}
