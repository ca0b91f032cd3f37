/*
 * View contract that the profile presenter uses to show a loaded profile, with inherited error
 * handling.
 */
package com.selnozo.ui.profile;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface IProfileView extends IErrorHandlerView, AppView {

	void fillProfile(final Profile profile);
}
