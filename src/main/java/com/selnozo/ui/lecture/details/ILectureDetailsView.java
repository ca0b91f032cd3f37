/*
 * Callbacks the details presenter uses to report the outcome of confirming attendance at a
 * lecture.
 */
package com.selnozo.ui.lecture.details;

import com.selnozo.core.ui.common.AppView;

public interface ILectureDetailsView extends AppView {

    public void fillSuccessConfirmLecture(boolean canEvaluate);

    public void fillErrorConfirmLecture();

}
