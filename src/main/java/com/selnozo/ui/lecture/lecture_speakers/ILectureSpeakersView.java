/*
 * Declares no methods of its own; the speakers screen relies only on AppView.
 */
package com.selnozo.ui.lecture.lecture_speakers;

import com.selnozo.core.ui.common.AppView;

public interface ILectureSpeakersView extends AppView {

}
