/*
 * Callbacks the polling presenter uses to show lectures or a load failure.
 */
package com.selnozo.ui.polling;

import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppView;

import java.util.List;

public interface IPollingView extends AppView {
    void fillLectureAdapter(List<Lecture> lectureList);
    void fillLecureError();
}
