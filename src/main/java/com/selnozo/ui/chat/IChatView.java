/*
 * Callbacks that ChatPresenter uses to send the loaded profile, each arriving message and the
 * other user's typing state to the chat screen.
 */
package com.selnozo.ui.chat;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;
import com.selnozo.firebasemodels.MessageFirebase;

public interface IChatView extends IErrorHandlerView, AppView {

    void setDestinatary(Profile data);
    void fillChatMessage(MessageFirebase fromFirebase);
    void showIsTyping(boolean isTyping);
}
