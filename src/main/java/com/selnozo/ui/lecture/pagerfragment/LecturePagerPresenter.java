/*
 * Presenter for the lecture pager, with no state or behavior of its own.
 */
package com.selnozo.ui.lecture.pagerfragment;

import com.selnozo.core.ui.common.AppPresenter;

public class LecturePagerPresenter extends AppPresenter<ILecturePagerView> {

  public LecturePagerPresenter() {
  }
}
