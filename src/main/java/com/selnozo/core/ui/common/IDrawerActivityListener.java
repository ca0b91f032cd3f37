package com.selnozo.core.ui.common;

import android.view.View;

/**
 * An activity with the navigation drawer, whose toolbar icon and drawer AppActivity switches when
 * a child screen is shown.
 */
public interface IDrawerActivityListener {

    /**
     * A listener swaps the drawer icon for a back arrow that runs it; null restores the drawer
     * icon.
     */
    void setBackArrowClick(View.OnClickListener onClickListener);

    void setMainMenuEnabled(boolean isEnabled);
}
