/*
 * Callbacks that AgendaPresenter uses to push days, lectures, disconfirm results and load errors
 * to the agenda screen.
 */
package com.selnozo.ui.agenda;

import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppView;

import java.util.Calendar;
import java.util.List;

public interface IAgendaView extends AppView {
    void fillDatePiker(List<Calendar> dates);
    void fillLectureAdapter(List<Lecture> lectures);
    void fillSuccessdisConfirmLecture(Lecture lecture, int position);
    void fillErrordisConfirmLecture(int idLecture);

    void fillLecureError();
}
