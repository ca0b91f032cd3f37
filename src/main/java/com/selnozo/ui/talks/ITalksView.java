/*
 * Interface through which the conversations list receives the inbox entries, together with the
 * shared view and error-handling contracts.
 */
package com.selnozo.ui.talks;

import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;
import com.selnozo.firebasemodels.InboxFirebase;

import java.util.ArrayList;

interface ITalksView extends IErrorHandlerView, AppView {

    void fillInbox(ArrayList<InboxFirebase> inboxs);
}
