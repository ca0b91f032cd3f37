/*
 * Links the chat screen to Firebase and the profile repository. The listener methods build
 * ChildEventListener objects, keep them in two fields, and attach them to queries from
 * FirebaseManager. Each added message or typing value goes to the view only while it is attached.
 * removeListener rebuilds the same queries from the stored UUID and the other user's id, detaches
 * the listeners and nulls the fields. The write methods take the current user from preferences.
 */
package com.selnozo.ui.chat;

import android.util.Log;

import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.model.Message;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.ui.common.AppPresenter;
import com.selnozo.core.util.rx.IErrorHandlerHelper;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.MessageFirebase;
import com.selnozo.services.FCM.MyFirebaseMessagingService;
import com.selnozo.ui.talks.TalksFragment;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChatPresenter extends AppPresenter<IChatView> {
    private final ProfileRepository mProfileRepository;
    private final FirebaseManager mFirebaseManager;
    private final Preferences mPreferences;

    private List<Message> messages;
    /**
     * Written by both getChat and getChatFromChatId, so it holds only the listener from the most
     * recent call; removeListener detaches it from the getMessages query.
     */
    private ChildEventListener childEventListener;
    private ChildEventListener childIsTipingEventListener;

    public ChatPresenter(ProfileRepository profileRepository, FirebaseManager firebaseManager, Preferences preferences) {
        mProfileRepository = profileRepository;
        mFirebaseManager = firebaseManager;
        mPreferences = preferences;
    }

    /**
     * Works like getChat, but the query is chosen by a chat id rather than by the pair of user
     * ids.
     */
    public void getChatFromChatId(String chatId) {
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // Each child is read as a MessageFirebase. Firebase calls onChildAdded once for
                // every existing child when the listener is attached, then once for each new
                // child.
                MessageFirebase newMessage = dataSnapshot.getValue(MessageFirebase.class);

                // Messages that arrive while no view is attached are dropped, not queued.
                if (isViewAttached()) {
                    getView().fillChatMessage(newMessage);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Errors are only printed and logged; the view is not told about them.
                error.toException().printStackTrace();
                Log.e(ChatActivity.class.getSimpleName(), error.toString());
            }
        };

        mFirebaseManager.getMessagesByChatId(chatId)
                .addChildEventListener(childEventListener);

    }

    public void getChat(String destinataryId) {
        // The query is keyed by my UUID and the other user's id; removeListener has to build it
        // from the same two ids to detach the listener.
        String myId = mPreferences.getUUID();
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                MessageFirebase newMessage = dataSnapshot.getValue(MessageFirebase.class);
                if (isViewAttached()) {
                    getView().fillChatMessage(newMessage);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
                error.toException().printStackTrace();
                Log.e(TalksFragment.class.getSimpleName(), error.toString());
            }
        };

        // Attaching the listener starts delivery of the whole history and then of every new
        // message.
        mFirebaseManager.getMessages(myId, destinataryId)
                .addChildEventListener(childEventListener);

    }

    public void setUpIsTypingListener(String destinataryId) {
        String myId = mPreferences.getUUID();
        // Follows the typing flag that the other side writes for this pair of ids.
        childIsTipingEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // The value is cast to String and must equal "true" exactly; "false" or any other
                // string hides the indicator.
                String isTyping = (String) dataSnapshot.getValue();
                if (isViewAttached()) {
                    if (isTyping.equals("true")) {
                        getView().showIsTyping(true);
                    } else {
                        getView().showIsTyping(false);
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                String isTyping = (String) dataSnapshot.getValue();
                if (isViewAttached()) {
                    if (isTyping.equals("true")) {
                        getView().showIsTyping(true);
                    } else {
                        getView().showIsTyping(false);
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
                error.toException().printStackTrace();
                Log.e(TalksFragment.class.getSimpleName(), error.toString());
            }
        };
        mFirebaseManager.getIsTiping(myId, destinataryId)
                .addChildEventListener(childIsTipingEventListener);

    }


    public void getDestinatary(String destinataryId) {
        // The repository call runs on the io scheduler and the result arrives on the main thread,
        // so setDestinatary can touch the view.
        mProfileRepository.detailProfile(destinataryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile destitnatary) {
                        if (isViewAttached()) {
                            getView().setDestinatary(destitnatary);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors go to the view's default error handler, and only while a view
                            // is attached.
                            IErrorHandlerHelper.defaultErrorResolver(getView(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void messagesWasRead(Profile authorData) {
        // Sets the read state in Firebase, then clears the chat messages
        // MyFirebaseMessagingService keeps under the key built from my UUID and the author's UUID.
        mFirebaseManager.changeNotificationWasReadState(mPreferences.getProfile(), authorData);
        MyFirebaseMessagingService.clearChatMessages(
                FirebaseManager.uniqueKeyGenerator(mPreferences.getUUID(), authorData.getUuid()));
    }

    public void isTyping(boolean isTyping, Profile authorData) {
        // The boolean is stored as the string "true" or "false", which is the form the typing
        // listener compares.
        mFirebaseManager.changeIsTypingState(isTyping ? "true" : "false", mPreferences.getProfile(),
                authorData);
    }

    public void sendMessage(String message, Profile destinatary) {
        // The sender is always the profile stored in preferences.
        mFirebaseManager.sendFirebaseMessage(message, mPreferences.getProfile(), destinatary);
    }

    public void removeListener(String destinataryId) {
        // Each listener is detached only if it exists and is then set to null, so a second call
        // does nothing until the listeners are set up again.
        if (childEventListener != null) {
            mFirebaseManager.getMessages(mPreferences.getUUID(), destinataryId)
                    .removeEventListener(childEventListener);
            childEventListener = null;
        }
        if (childIsTipingEventListener != null) {
            mFirebaseManager.getIsTiping(mPreferences.getUUID(), destinataryId)
                    .removeEventListener(childIsTipingEventListener);
            childIsTipingEventListener = null;
        }
    }


}
