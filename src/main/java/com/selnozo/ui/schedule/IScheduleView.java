/*
 * Callbacks the schedule presenter drives: loaded lectures, available days, a failed load, and the
 * success or failure of confirming one row by position.
 */
package com.selnozo.ui.schedule;

import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppView;

import java.util.Calendar;
import java.util.List;

public interface IScheduleView extends AppView {
    void fillLectureAdapter(List<Lecture> lectures);

    void fillDatePiker(List<Calendar> days);

    void fillErrorConfirmLecture(int position);

    void fillLecureError();

    void fillSuccessConfirmLecture(Lecture lecture, int position);
}
