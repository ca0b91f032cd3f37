/*
 * Main-screen view; its presenter calls fillDrawerHeader once a loaded profile is saved.
 */
package com.selnozo.ui.main;

import com.selnozo.core.ui.common.AppView;

public interface IMainView extends AppView {
    void fillDrawerHeader();
}
