/*
 * Contract the participants presenter uses to push the first page of profiles, later pages and
 * their failures to the screen.
 */
package com.selnozo.ui.participants;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.util.List;

public interface IParticipantsView extends IErrorHandlerView, AppView {

    /**
     * hasAllItems is true when the response had no next page, so no load-more should be offered.
     */
    void fillParticipantsAdapter(List<Profile> profileList, boolean hasAllItems);
    void fillParticipantsError();

    void onLoadMoreParticipantsSuccess(boolean isFullLoaded, List<Profile> moreItems);
    void onLoadMoreParticipantsError();

}
