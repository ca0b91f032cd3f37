/*
 * Contract the settings screen fulfils for its presenter: show loaded notification settings and
 * confirm a successful save.
 */
package com.selnozo.ui.settings;

import com.selnozo.core.data.model.Settings;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface ISettingsView extends IErrorHandlerView, AppView {

    void fillSettings(Settings settings);

    void updateProfileSuccess();

}
