/*
 * Contract the sponsors screen fulfils for its presenter: receive the loaded sponsor list to
 * display.
 */
package com.selnozo.ui.sponsors;

import com.selnozo.core.data.model.Sponsors;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.util.List;

public interface ISponsorsView extends IErrorHandlerView, AppView {

    void fillSponsorsAdapter(List<Sponsors> results);
}
