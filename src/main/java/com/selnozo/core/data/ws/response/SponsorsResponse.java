package com.selnozo.core.data.ws.response;

import com.selnozo.core.data.model.Sponsors;

import java.util.List;

/**
 * The sponsorship plans, each with its sponsors.
 */
public class SponsorsResponse {

    private List<Sponsors> results;

    public List<Sponsors> getResults() {
        return results;
    }
}
