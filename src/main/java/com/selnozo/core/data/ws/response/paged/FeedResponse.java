package com.selnozo.core.data.ws.response.paged;

import com.selnozo.core.data.model.Feed;
import com.selnozo.core.data.model.Sponsor;

/**
 * One page of feed posts, with the sponsor the server picks to show along with it.
 */
public class FeedResponse extends PagedResponse<Feed> {

    private Sponsor sponsor;

    public Sponsor getSponsor() {
        return sponsor;
    }
}
