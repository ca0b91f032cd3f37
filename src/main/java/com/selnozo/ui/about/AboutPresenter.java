/*
 * Presenter for the About view; it only keeps the repository it is given and adds no behavior of
 * its own.
 */
package com.selnozo.ui.about;

import com.selnozo.core.data.cache.SelnozoRepository;
import com.selnozo.core.ui.common.AppPresenter;

/**
 * Selnozo About Fragment Presenter
 */
public class AboutPresenter extends AppPresenter<IAboutView> {

    private final SelnozoRepository mSelnozoRepository;

    public AboutPresenter(SelnozoRepository mSelnozoRepository) {
        this.mSelnozoRepository = mSelnozoRepository;
    }
}
