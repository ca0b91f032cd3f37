/*
 * View contract for the edit screen: show a profile to edit, and react once the update succeeds.
 */
package com.selnozo.ui.profile.edit;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface IProfileEditView extends IErrorHandlerView, AppView {
    void fillProfile(final Profile profile);

    void updateProfileSuccess();
}
