/*
 * Shows the message list and input box for one conversation, using ChatPresenter for all Firebase
 * and repository work. onViewCreated takes the other user from the arguments, sets up a reversed
 * list, and starts the presenter's message and typing listeners. Results come back through the
 * IChatView methods. Each message is added at index 0, which the reversed layout shows at the
 * bottom. onPause detaches the listeners; onResume empties the list and attaches them again.
 */
package com.selnozo.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.MessageFirebase;
import com.selnozo.ui.chat.adapter.ChatAdapter;
import com.selnozo.ui.custom.CustomLoadMoreView;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends AppFragment<IChatView, ChatPresenter> implements IChatView {

    public static final String DESTINATARY = "destinatary";
    /**
     * Static and set in newInstance and again when the view is created, so a fragment that the
     * system restores without newInstance has it too.
     */
    private static Profile myProfile;
    @BindView(R.id.chat_recycler)
    RecyclerView chatRecycler;

    @BindView(R.id.message_input)
    EditText messageInput;

    /**
     * Starts as the profile from the arguments and is replaced by setDestinatary once the
     * repository returns the full profile. Later sends and read marks use whichever one is
     * current.
     */
    Profile destinatary;
    private ChatAdapter chatAdapter;
    /**
     * True from onPause, which removes the Firebase listeners, until onResume registers them again.
     */
    private boolean listenersRemoved;


    /**
     * The profile goes into the arguments, so the system can restore it when it recreates the
     * fragment.
     */
    public static ChatFragment newInstance(Profile destinatary) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putSerializable(DESTINATARY, destinatary);
        fragment.setArguments(args);
        myProfile = Selnozo.getInstance().getPreferences().getProfile();
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is non-null only when the fragment was created through newInstance.
        destinatary = (Profile) getArguments().getSerializable(DESTINATARY);
        myProfile = Selnozo.getInstance().getPreferences().getProfile();
        initRecycler();
        initAdapter();

        // Marking messages as read comes first. getDestinatary returns asynchronously, while the
        // two listeners start delivering through fillChatMessage and showIsTyping.
        getPresenter().messagesWasRead(destinatary);
        getPresenter().getDestinatary(destinatary.getUuid());
        getPresenter().getChat(destinatary.getUuid());
        getPresenter().setUpIsTypingListener(destinatary.getUuid());

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke reports typing while the field holds text; an emptied field,
                // as after sending, reports false, and so does onDestroyView.
                getPresenter().isTyping(charSequence.length() > 0, destinatary);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void fillChatMessage(MessageFirebase message) {
        getPresenter().messagesWasRead(destinatary);
        List<ChatAdapter.MessagesMultipleItem> messageFirebases = chatAdapter.getData();
        // The sender id decides the author profile. For example, a message whose senderId equals
        // my UUID is drawn with myProfile; any other sender is drawn with destinatary.
        if( message.getSenderId().equals(myProfile.getUuid())){
            messageFirebases.add(0, ChatAdapter.messageToItem(message, myProfile.getUuid(), myProfile));
        }else {
            messageFirebases.add(0, ChatAdapter.messageToItem(message, myProfile.getUuid(), destinatary));
        }
        // The list from getData gets the new item at index 0 and is handed back through setNewData
        // to refresh the adapter.
        chatAdapter.setNewData(messageFirebases);
        // Scrolls only when there is more than one item. Position 0 is the newest message at the
        // bottom; any exception from the scroll is printed and ignored.
        if (chatAdapter.getData().size() > 1) {
            try {
                chatRecycler.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.send_button)
    public void sendMessage() {
        // An empty field sends nothing. Clearing the field after a send fires onTextChanged with
        // length 0.
        if (!messageInput.getText().toString().isEmpty()) {
            getPresenter().sendMessage(messageInput.getText().toString(), destinatary);
            messageInput.setText("");
        }
    }

    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout puts position 0 at the bottom, which matches fillChatMessage adding each
        // message at index 0.
        mLayoutManager.setReverseLayout(true);
        chatRecycler.setLayoutManager(mLayoutManager);
    }

    private void initAdapter() {
        chatAdapter = new ChatAdapter(new ArrayList<>());
        chatAdapter.setLoadMoreView(new CustomLoadMoreView());
        chatRecycler.setAdapter(chatAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners removed by onPause start again; the history they deliver first refills the
        // list.
        if (listenersRemoved) {
            listenersRemoved = false;
            // Firebase calls onChildAdded again for every existing message when the listener is
            // attached, so the list is emptied first; otherwise each old message would show twice.
            chatAdapter.setNewData(new ArrayList<>());
            getPresenter().getChat(destinatary.getUuid());
            getPresenter().setUpIsTypingListener(destinatary.getUuid());
        }
    }

    @Override
    public String getFragmentTag() {
        return ChatFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    public ChatPresenter createPresenter() {
        // The presenter gets the app's profile repository, a FirebaseManager on the default
        // database instance, and the stored preferences.
        return new ChatPresenter(Selnozo.getInstance().getProfileRepository(),
                new FirebaseManager(FirebaseDatabase.getInstance()),
                Selnozo.getInstance().getPreferences());
    }

    @Override
    public void onPause() {
        // Detaches both Firebase listeners on every pause. They are registered in onViewCreated
        // and again in onResume.
        getPresenter().removeListener(destinatary.getUuid());
        listenersRemoved = true;
        super.onPause();
    }

    @Override
    public void setDestinatary(Profile data) {
        destinatary = data;
    }

    @Override
    public void showIsTyping(boolean isTyping) {
        // Typing state is shown only when the host is a ChatActivity; any other host ignores it.
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).setTypingInsideToolbar(isTyping);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is gone and writes a final not-typing state for this conversation.
        getPresenter().isTyping(false, destinatary);
    }
}
