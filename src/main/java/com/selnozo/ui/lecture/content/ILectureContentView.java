/*
 * View contract through which a lecture's content file list is handed to the screen that displays
 * it.
 */
package com.selnozo.ui.lecture.content;

import com.selnozo.core.data.model.ContentFile;
import com.selnozo.core.ui.common.AppView;

import java.util.List;

public interface ILectureContentView extends AppView {

    public void fillContentFileAdapter(List<ContentFile> contentFiles);

}
