/*
 * Fills the lower part of the participant screen: the summary card and the send-card and
 * send-message buttons. The profile and options flag arrive as arguments from newInstance and are
 * read in onViewCreated, which also hides the options when the profile belongs to the signed-in
 * user. Both buttons open ChatActivity with the participant under "destinatary"; sending a card
 * first writes it through FirebaseManager.
 */
package com.selnozo.ui.participant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.custom.LoadingViewImpl;
import com.google.firebase.database.FirebaseDatabase;

public class ParticipantFragment extends AppFragment<IParticipantView, ParticipantPresenter> implements IParticipantView {
    public static final String PARTICIPANT_KEY = "participant";
    public static final String SHOW_OPTIONS_KEY = "showOptions";

    @BindView(R.id.participant_description)
    TextView participantDescription;
    @BindView(R.id.participant_description_cv)
    CardView participantDescriptionCard;
    @BindView(R.id.send_card_bt)
    Button sendCardBt;
    @BindView(R.id.send_message_bt)
    Button sendMessageBt;

    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseManager firebaseManager;
    private Profile participant;

    /**
     * An arguments bundle survives fragment recreation, so the profile and flag are passed this
     * way rather than through fields.
     */
    public static ParticipantFragment newInstance(Profile participant, boolean showOptions) {
        ParticipantFragment participantFragment = new ParticipantFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARTICIPANT_KEY, participant);
        args.putBoolean(SHOW_OPTIONS_KEY, showOptions);

        participantFragment.setArguments(args);
        return participantFragment;
    }

    @Override
    public String getFragmentTag() {
        return ParticipantFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_participant;
    }

    @Override
    public ParticipantPresenter createPresenter() {
        return new ParticipantPresenter(Selnozo.getInstance().getRestApi(), Selnozo.getInstance().getPreferences());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppActivityListener().setupLoadingFragment(new LoadingViewImpl());

        participant = (Profile) getArguments().getSerializable(PARTICIPANT_KEY);
        boolean showOptions = getArguments().getBoolean(SHOW_OPTIONS_KEY);

        //If is your own profile then hide options
        if (showOptions && participant.getUuid().equals(Selnozo.getInstance().getPreferences()
                .getUUID())) {
            showOptions = false;
        }

        fillParticipant(participant, showOptions);
    }

    public void fillParticipant(final Profile participant, boolean showOptions) {
        // A null or empty summary hides the whole card instead of showing a blank description.
        if (participant.getSummary() != null && !"".equals(participant.getSummary())) {
            participantDescription.setText(participant.getSummary());
        } else {
            participantDescriptionCard.setVisibility(View.GONE);
        }

        // The buttons are only ever hidden here, never shown again, so a true flag relies on their
        // visibility in the layout.
        if (!showOptions) {
            sendCardBt.setVisibility(View.GONE);
            sendMessageBt.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.send_message_bt)
    void onSendMessageClick() {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle args = new Bundle();
        // ChatActivity reads the recipient profile from the "destinatary" key; the card-success
        // path uses the same key.
        args.putSerializable("destinatary", participant);
        intent.putExtras(args);
        startActivity(intent);
    }

    @OnClick(R.id.send_card_bt)
    void onSendCardClick() {
        // The signed-in profile from preferences is the sender and the shown participant is the
        // recipient. The code then goes straight to the success path without waiting for a result
        // from the write.
        firebaseManager = new FirebaseManager(FirebaseDatabase.getInstance());
        firebaseManager.sendFirebaseCard(Selnozo.getInstance().getPreferences().getProfile(), participant);
        onSendCardSuccess();
    }

    @Override
    public void onSendCardSuccess() {
        sendCardBt.setEnabled(true);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("destinatary", participant);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void onSendCardError() {
        sendCardBt.setEnabled(true);
        // Runs when sending a card fails; the button is enabled again so the user can retry.
        showMessage(getString(R.string.send_card_error));
    }

    @Override
    public void showMessage(String messsage) {
        // Anchored to the fragment's root view, so it can only be shown while that view exists.
        Snackbar.make(getView(), messsage, Snackbar.LENGTH_SHORT).show();

    }
}
