/*
 * Shows the user's agenda: a horizontal day picker above the lectures of the chosen day, with
 * pull-to-refresh and a per-row action to disconfirm a lecture. On view creation the presenter
 * loads the days that have lectures. fillDatePiker picks today or a fallback day, stores it in
 * filterDate and asks for that day's lectures, which arrive in fillLectureAdapter. Picking another
 * day or pulling to refresh reloads lectures for filterDate. Disconfirm results come back keyed by
 * lecture id and either drop the row or clear its loading state and show a Snackbar.
 */
package com.selnozo.ui.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.ui.custom.LecturesAdapter;
import com.selnozo.ui.lecture.LectureActivity;
import com.allato.datepickerhorizontalslider.adapter.SimpleDatePicker;
import com.allato.datepickerhorizontalslider.ui.DaySliderLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgendaFragment extends AppFragment<IAgendaView,AgendaPresenter> implements IAgendaView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.datePicker)
    RecyclerView datePicker;
    @BindView(R.id.agenda_recycler)
    RecyclerView agendaRecycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.month)
    TextView monthName;

    private LecturesAdapter lecturesAdapter;

    /**
     * Day whose lectures are shown; null until fillDatePiker sets it, and read by the picker
     * listener, by refresh and by the initial load.
     */
    private Calendar filterDate;

    public AgendaFragment() {

    }

    public static AgendaFragment newInstance() {
        return new AgendaFragment();
    }

    @Override
    public String getFragmentTag() {
        return AgendaFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_agenda;
    }

    @Override
    public AgendaPresenter createPresenter() {
        return new AgendaPresenter(Selnozo.getInstance().getLectureRepository());
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        getAppActivityListener().setTitle(getString(R.string.my_agenda));
        initAdapter();
        // First time view is displayed recover the days with lectures
        getPresenter().getDays();
    }

    private void initAdapter() {
        // The adapter starts empty and is set on the recycler only in fillLectureAdapter or
        // fillLecureError, so no rows show until the first result arrives.
        lecturesAdapter = new LecturesAdapter( new ArrayList<LecturesAdapter.LectureMultipleItem>(), getContext());
        mSwipeLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        agendaRecycler.setLayoutManager(mLayoutManager);
    }

    /**
     * On a day tap: update the month label, remember the day for later refreshes, and ask the
     * presenter to load that day.
     */
    private SimpleDatePicker.OnDateSetListener dateListener = selectedDay -> {
        setMonthName(selectedDay.get(Calendar.MONTH));
        filterDate = selectedDay;
        getPresenter().filterLectures(filterDate);
    };

    @Override
    public void fillDatePiker(List<Calendar> days) {
        Calendar today = Calendar.getInstance();
        // Selects the entry that falls on today, compared by year and day of year. Example: with
        // days Mar 3 and Mar 4 and today Mar 4, Mar 4 is selected.
        for(Calendar day: days){
            if(today.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)){
                filterDate = day;
            }
        }

        // If no day is today and nothing was selected before, the first day is used, so with today
        // Mar 10 that is Mar 3; an empty list leaves filterDate null and the month label
        // unchanged.
        if(filterDate==null && days.size() > 0){
            filterDate = days.get(0);
        }

        if(filterDate!=null)
            setMonthName(filterDate.get(Calendar.MONTH));

        DaySliderLayout layoutManager = new DaySliderLayout(getContext());
        datePicker.setLayoutManager(layoutManager);
        // The picker gets the days, the day to highlight first and the accent color, and reports
        // taps to dateListener.
        SimpleDatePicker simpleDatePicker = new SimpleDatePicker(getContext(), days, filterDate,
                getResources().getColor(R.color.colorAccent), dateListener);
        datePicker.setAdapter(simpleDatePicker);
        datePicker.setHasFixedSize(true);
        // Fill the adapter with the lectures for the selected day
        getPresenter().getLectures(filterDate);
    }

    /**
     * Fill the lecture recycler view
     * @param lectures
     */
    @Override
    public void fillLectureAdapter(List<Lecture> lectures) {
        // Every lecture is wrapped as a SCHEDULED item, and setNewData replaces the whole list.
        lecturesAdapter.setNewData(LecturesAdapter.lecturesToItems(lectures, LecturesAdapter.LectureMultipleItem.SCHEDULED));
        lecturesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Shown in place of rows when the list is empty.
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_empty_view, agendaRecycler));
        // Stops the spinner started by showLoading.
        mSwipeLayout.setRefreshing(false);

        // Listeners are set again on every fill. A child click marks the row as loading and
        // redraws it before disconfirming. The callbacks find the row again by the lecture's id,
        // since an earlier removal may have moved it.
        lecturesAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            LecturesAdapter.LectureMultipleItem lectureItem = lecturesAdapter.getData().get(position);
            lectureItem.getLecture().setLoading(true);
            lecturesAdapter.notifyItemChanged(position);
            Lecture lecture = ((LecturesAdapter.LectureMultipleItem)adapter.getData().get(position)).getLecture();
            getPresenter().disconfirmLecture( lecture.getId(), position);
        }));
        lecturesAdapter.setOnItemClickListener(((baseQuickAdapter, v, i) ->{
            Intent myIntent = new Intent(getContext(), LectureActivity.class);
            Bundle args = new Bundle();
            // The whole lecture is passed serialized under lecture_key rather than just its id.
            args.putSerializable("lecture_key", ((LecturesAdapter.LectureMultipleItem)baseQuickAdapter.getData().get(i)).getLecture());
            myIntent.putExtras(args);
            getContext().startActivity(myIntent);
        }));
        agendaRecycler.setAdapter(lecturesAdapter);
    }

    @Override
    public void showLoading(boolean refresh) {
        // The refresh argument is not read: each call shows the spinner, and fillLectureAdapter or
        // fillLecureError hides it.
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Reloads the day stored in filterDate, which can still be null if no days have arrived.
        getPresenter().getLectures(filterDate);
    }

    private void setMonthName(int month){
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month so a short month cannot roll over: on the 31st, setting
        // February without it would land in March and show the wrong name. The year is the current
        // one, and MMMM gives the full month name in the default locale.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        monthName.setText(month_date.format(calendar.getTime()));
    }

    /**
     * Lecture react of delete
     * @param lecture
     * @param position
     */
    @Override
    public void fillSuccessdisConfirmLecture(Lecture lecture, int position) {
        // Removes the row of this lecture, then resets the adapter data.
        List<LecturesAdapter.LectureMultipleItem> lecturesMultipleItem = lecturesAdapter.getData();
        // rowOf returns an item, so List.remove(Object) is called and the row is matched by
        // lecture id, not by the position argument.
        lecturesMultipleItem.remove(rowOf(lecture.getId()));
        lecturesAdapter.setNewData(lecturesMultipleItem);
    }

    /**
     * Error with remove a lecture
     */
    @Override
    public void fillErrordisConfirmLecture(int idLecture) {
        // Clears the loading flag that the click set, so the row can be tapped again.
        LecturesAdapter.LectureMultipleItem row = rowOf(idLecture);
        if (row != null) {
            row.getLecture().setLoading(false);
            lecturesAdapter.notifyItemChanged(lecturesAdapter.getData().indexOf(row));
        }
        // The Snackbar is anchored on the swipe layout of this fragment's view.
        Snackbar mySnackbar = Snackbar.make(getView().findViewById(R.id.swipe_layout), getString(R.string.error_remove_lecture), Snackbar.LENGTH_SHORT);
        mySnackbar.show();
    }

    /**
     * Error with request lectures
     */
    @Override
    public void fillLecureError() {
        // The error view takes the empty view's place; the adapter is also set on the recycler
        // here, because it was never set if the days request failed.
        lecturesAdapter.setEmptyView(getAppActivityListener().inflateView(R.layout.include_error_view, agendaRecycler));
        mSwipeLayout.setRefreshing(false);
        agendaRecycler.setAdapter(lecturesAdapter);
    }

    /**
     * The row of the lecture with this id, or null once it is gone.
     */
    private LecturesAdapter.LectureMultipleItem rowOf(int idLecture) {
        // Linear scan that returns the first row whose lecture id matches.
        for (LecturesAdapter.LectureMultipleItem item : lecturesAdapter.getData()) {
            if (item.getLecture().getId() == idLecture) {
                return item;
            }
        }
        return null;
    }
}
