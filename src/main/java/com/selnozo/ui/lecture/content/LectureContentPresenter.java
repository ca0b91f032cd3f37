/*
 * Presenter for the content screen, with no behaviour of its own beyond what AppPresenter
 * provides.
 */
package com.selnozo.ui.lecture.content;

import com.selnozo.core.ui.common.AppPresenter;

public class LectureContentPresenter extends AppPresenter<ILectureContentView> {

    public LectureContentPresenter() {
        super();
    }

}
