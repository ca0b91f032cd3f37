package com.selnozo.core.data.model;

import java.util.List;

/**
 * Defines a sponsorship plan: its tag and the sponsors in it
 */
public class Sponsors {

    private String tag;

    private List<Sponsor> sponsors;

    public String getTag() {
        return tag;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }
}
