/*
 * View contract through which the presenter hands loaded tags to the screen.
 */
package com.selnozo.ui.tag;

import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppView;

import java.util.List;

public interface ITagListView extends AppView {
    void fillTagsAdapter(List<Tag> tags);
}
