/*
 * View contract for the About screen, adding nothing to AppView.
 */
package com.selnozo.ui.about;

import com.selnozo.core.ui.common.AppView;

public interface IAboutView extends AppView {

}
