/*
 * Presenter for the tag filter strip. It keeps the tag repository it is constructed with and
 * offers no operations beyond those it inherits.
 */
package com.selnozo.ui.tag.component;

import com.selnozo.core.data.cache.TagRepository;
import com.selnozo.core.ui.common.AppPresenter;

public class TagsFilterPresenter extends AppPresenter<ITagsFilterView> {

    private final TagRepository tagRepository;

    TagsFilterPresenter(TagRepository tagRepository) {
        this.tagRepository = tagRepository;
    }
}
