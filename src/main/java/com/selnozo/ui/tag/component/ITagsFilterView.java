/*
 * Interface through which the fragment is given the tags to show.
 */
package com.selnozo.ui.tag.component;

import com.selnozo.core.data.model.Tag;
import com.selnozo.core.ui.common.AppView;

import java.util.List;

public interface ITagsFilterView extends AppView {
    void fillTagsAdapter(List<Tag> tags);
}
