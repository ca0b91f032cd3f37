/*
 * Callbacks the participants presenter uses: one success and error pair for a full refresh, and
 * one pair for each further page.
 */
package com.selnozo.ui.lecture.participants;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppView;

import java.util.List;

public interface ILectureParticipantsView extends AppView {
    void fillParticipantsAdapter(List<Profile> participantsList, boolean didLoadAllItems);
    void onLoadMoreParticipantsSuccess(boolean didLoadAllItems, List<Profile> participants);
    void onLoadMoreParticipantsError();
    void fillParticipantsError();
}
