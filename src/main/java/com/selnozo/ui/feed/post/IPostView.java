/*
 * View contract for the post screen, with a callback for a successful post.
 */
package com.selnozo.ui.feed.post;

import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface IPostView extends IErrorHandlerView, AppView {
    void posted();
}
