/*
 * Shows one participant's profile. The toolbar holds the avatar, name and occupation, and a
 * ParticipantFragment below holds the summary and the card and message actions. The profile and an
 * options flag travel in the intent built by getActvityIntent; onCreate reads them back and passes
 * them on to the fragment. On Lollipop and later, shared-element transitions animate the avatar
 * into and out of the screen.
 */
package com.selnozo.ui.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.ui.custom.ViewImageActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParticipantActivity extends AppActivity {
    /**
     * Keys for the intent extras; onCreate reads them back with these same constants.
     */
    public static final String PARTICIPANT_KEY = "participant";
    public static final String SHOW_OPTIONS_KEY = "showOptions";

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.participant_image)
    SimpleDraweeView participantImage;
    @BindView(R.id.participant_name)
    TextView participantName;
    @BindView(R.id.participant_office)
    TextView participantOffice;

    /**
     * Start the activity with this intent: onCreate reads both extras with no null check, so it
     * expects them to be present.
     */
    public static Intent getActvityIntent(Context context, Profile profile, boolean showOptions) {
        Intent intent = new Intent(context, ParticipantActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(PARTICIPANT_KEY, profile);
        args.putBoolean(SHOW_OPTIONS_KEY, showOptions);

        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant);
        bindView();
        setContainer(container);
        setToolbar(toolbar);
        // The toolbar shows the participant in its own views, so the default title is cleared.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Profile participant = (Profile) getIntent().getExtras().getSerializable(
                PARTICIPANT_KEY);
        boolean showOptions = getIntent().getExtras().getBoolean(SHOW_OPTIONS_KEY);

        // The fragment receives the same profile and flag; it may still turn the options off for
        // the user's own profile.
        replaceFragment(ParticipantFragment.newInstance(participant, showOptions));
        fillParticipantToolbar(participant);

        setUpTransitionAnimations();
    }

    /**
     * Sets up the shared element transitions, using the custom transitions of the
     * DraweeTransition class together with a ChangeBounds transition.
     */
    private void setUpTransitionAnimations() {
        //Transition animations only for api >=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionSet enter = new TransitionSet();
            //Global order of animations on the transition set
            enter.setOrdering(TransitionSet.ORDERING_TOGETHER);

            //This is a special transition that animates between two DraweeViews, scale and crop
            //the Drawables at the same time.
            Transition drawee = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.FIT_CENTER);
            enter.addTransition(drawee);

            //Changing the bounds of the layout
            Transition bounds = new ChangeBounds();
            enter.addTransition(bounds);

            //Setting up the "return" transition, using only the DraweeView transition
            TransitionSet exit = new TransitionSet();
            Transition exitTrans = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.FIT_CENTER);
            exit.addTransition(exitTrans);

            //Telling the window to use our new transitions.
            getWindow().setSharedElementEnterTransition(enter);
            // These take effect only when the launching screen starts this activity with
            // shared-element options.
            getWindow().setSharedElementReturnTransition(exit);
        }
    }

    private void fillParticipantToolbar(final Profile participant) {
        participantName.setText(participant.getName());
        participantOffice.setText(participant.getOccupation());
        // Set before the null check, so the image is loaded whatever the avatar value; only
        // click-to-enlarge is limited to a non-null avatar.
        participantImage.setImageURI(participant.getAvatar());
        if (participant.getAvatar() != null) {
            participantImage.setOnClickListener((view) -> {
                Intent intent = new Intent(this, ViewImageActivity.class);
                Bundle bundle = new Bundle();
                // ViewImageActivity reads the avatar URI string from the "photo-key" extra.
                bundle.putString("photo-key", participant.getAvatar());
                intent.putExtras(bundle);
                startActivity(intent);
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate lands here and acts exactly like back.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
