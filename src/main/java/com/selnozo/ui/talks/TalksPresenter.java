/*
 * Keeps a live Firebase subscription on the signed-in user's talks, using the UUID stored in
 * preferences. Each data change rebuilds the whole inbox from the snapshot's children and pushes
 * it to the view. getTalks and removeListener are meant to be called in pairs, so that
 * valueEventListener holds the one listener that is currently registered.
 */
package com.selnozo.ui.talks;

import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.InboxFirebase;
import com.selnozo.firebasemodels.NotificationFirebase;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class TalksPresenter extends AppPresenter<ITalksView> {

    private final ProfileRepository mProfileRepository;
    private final FirebaseManager mFirebaseManager;
    private final Preferences mPreferences;
    private ValueEventListener valueEventListener;
    private ChildEventListener childEventListener;

    public TalksPresenter(ProfileRepository profileRepository, FirebaseManager firebaseManager, Preferences preferences) {
        mProfileRepository = profileRepository;
        mFirebaseManager = firebaseManager;
        mPreferences = preferences;
    }

    public void getTalks() {
        String uuid = mPreferences.getUUID();
        // Each call creates a new listener and overwrites the field, which is why the fragment
        // calls removeListener before it could call getTalks again.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<InboxFirebase> inboxFirebases = new ArrayList<>();
                // A child without a "content" entry is skipped. A child without a "notification"
                // entry counts as read. Otherwise the flag is true only for the exact string
                // "true"; for example "false", "TRUE" or a missing wasRead all mark the talk as
                // unread.
                for (DataSnapshot inboxData : dataSnapshot.getChildren()) {
                    InboxFirebase inboxFirebase;
                    NotificationFirebase notificationFirebase = inboxData.child("notification").getValue(NotificationFirebase.class);
                    inboxFirebase = inboxData.child("content").getValue(InboxFirebase.class);
                    if (inboxFirebase != null) {
                        if (notificationFirebase != null) {
                            inboxFirebase.setWasRead(("true".equals(notificationFirebase.getWasRead())));
                        } else {
                            inboxFirebase.setWasRead(true);
                        }
                        inboxFirebases.add(inboxFirebase);
                    }
                }
                // A snapshot can arrive after the view has detached; in that case it is dropped.
                if (isViewAttached()){
                    getView().fillInbox(inboxFirebases);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (isViewAttached()) {
                    // The database error is turned into an exception so that the shared error
                    // resolver can report it.
                    IErrorHandlerHelper.defaultErrorResolver(getView(), databaseError.toException());
                }
            }
        };
        mFirebaseManager.getTalks(uuid).addValueEventListener(valueEventListener);
    }

    public void removeListener() {
        if (valueEventListener != null) {
            // The removal depends on the stored UUID still matching the one used when getTalks
            // registered the listener, because the query is rebuilt from it.
            mFirebaseManager.getTalks(mPreferences.getUUID()).removeEventListener(valueEventListener);
            // Clearing the field makes any later call do nothing until getTalks registers a
            // listener again.
            valueEventListener = null;
        }
    }

}
