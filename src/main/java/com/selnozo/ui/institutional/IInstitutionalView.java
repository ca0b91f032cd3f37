/*
 * Callback the presenter uses to hand a loaded Institutional to the screen.
 */
package com.selnozo.ui.institutional;

import com.selnozo.core.data.model.Institutional;
import com.selnozo.core.ui.common.AppView;

public interface IInstitutionalView extends AppView {
  void fillInstitutional (Institutional institutional);
}
