/*
 * Contract for a screen that can show a single loaded lecture, along with the common view
 * behaviour.
 */
package com.selnozo.ui.lecture;

import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.ui.common.AppView;

public interface ILectureView extends AppView{

    void fillLecture(Lecture lecture);
}
