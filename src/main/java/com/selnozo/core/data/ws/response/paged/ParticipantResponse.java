package com.selnozo.core.data.ws.response.paged;

import com.selnozo.core.data.model.Profile;

/**
 * One page of participants.
 */
public class ParticipantResponse extends PagedResponse<Profile> {
}
