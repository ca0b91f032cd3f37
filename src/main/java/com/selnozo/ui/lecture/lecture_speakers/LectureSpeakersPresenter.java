/*
 * Presenter for the speakers view, with no state or behavior of its own.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import com.selnozo.core.ui.common.AppPresenter;

public class LectureSpeakersPresenter extends AppPresenter<ILectureSpeakersView> {

  public LectureSpeakersPresenter() {
  }
}
