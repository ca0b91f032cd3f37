/*
 * Participant screen callbacks for card-sending outcomes and short messages, plus the shared
 * error-handling and view contracts.
 */
package com.selnozo.ui.participant;

import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface IParticipantView extends IErrorHandlerView, AppView {
    void onSendCardSuccess();

    void onSendCardError();

    void showMessage(String message);
}
