/*
 * Runs the screen for one conversation with another user. getActvityIntent puts that user's
 * Profile into the intent, and onCreate reads it back. onCreate then places a ChatFragment for the
 * profile in the container and shows the avatar and name in the toolbar. The fragment sends the
 * other user's typing state back through setTypingInsideToolbar. Tapping the toolbar opens
 * ParticipantActivity for the same profile, with a shared-element animation where the platform
 * supports it.
 */
package com.selnozo.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppActivity;
import com.selnozo.ui.participant.ParticipantActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatActivity extends AppActivity {

    public static final String DESTINATARY = "destinatary";
    /**
     * Static, so it is one flag for the whole process: true from onResume until onPause of any
     * ChatActivity.
     */
    public static boolean IS_VISIBLE = false;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.participant_toolbar)
    ConstraintLayout participantToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.destinatary_image)
    SimpleDraweeView destinataryImage;
    @BindView(R.id.destinatary_name)
    TextView destinataryName;
    @BindView(R.id.is_typing_tv)
    TextView isTypingTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The profile is stored under DESTINATARY, the same key onCreate reads, so callers should
     * build the intent through this method.
     */
    public static Intent getActvityIntent(Context context, Profile destinatary, boolean needsUpdate) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChatActivity.DESTINATARY, destinatary);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The process-wide flag stays true only between this resume and the next onPause.
        IS_VISIBLE = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // bindView has to follow setContentView, because the bound fields are looked up in the
        // inflated layout and every call below uses them.
        bindView();

        setContainer(container);
        setToolbar(toolbar);
        // The empty title leaves the toolbar to the avatar, name and typing views bound above.
        setTitle("");
        // Turns on the up arrow; its tap arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the intent has no DESTINATARY extra, destinatary is null and fillChat throws a
        // NullPointerException on its first line.
        Profile destinatary =(Profile) getIntent().getExtras().getSerializable(DESTINATARY);

        // The fragment gets the same profile in its arguments, so the toolbar and the message list
        // describe the same person.
        replaceFragment(ChatFragment.newInstance(destinatary));
        fillChat(destinatary);


    }

    /**
     * ChatFragment.showIsTyping calls this when the other user's typing flag changes. When the
     * flag is false, the line is emptied and set to GONE, so it takes no space under the name.
     */
    public void setTypingInsideToolbar(boolean isTyping) {
        if (isTyping) {
            isTypingTextView.setText(getString(R.string.typing));
            isTypingTextView.setVisibility(View.VISIBLE);
        } else {
            isTypingTextView.setText("");
            isTypingTextView.setVisibility(View.GONE);
        }
    }

    private void fillChat(Profile destinatary) {
        destinataryImage.setImageURI(destinatary.getAvatar());
        destinataryName.setText(destinatary.getName());
        destinataryImage.setLegacyVisibilityHandlingEnabled(true);

        // The lambda captures the destinatary passed to onCreate, not any profile the fragment
        // loads later.
        participantToolbar.setOnClickListener(v -> {
            Intent intent = new Intent(this, ParticipantActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("participant", destinatary);
            // ParticipantActivity receives the profile under "participant", with showOptions set
            // to false.
            bundle.putBoolean("showOptions", false);
            intent.putExtras(bundle);

            // Scene transitions need API 21 (Lollipop) or newer; older devices get a plain start
            // with no shared elements.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The avatar and the app bar are paired by their transition-name strings, so the
                // matching views in ParticipantActivity need the same names for the animation to
                // link them.
                Pair<View, String> p1 = Pair.create((View) destinataryImage, getString(R.string.participant_chat_avatar_transition_name));
                Pair<View, String> p2 = Pair.create((View) appBarLayout, getString(R.string.participant_toolbar_transition_name));

                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, p1, p2);
                ActivityCompat.startActivity(this, intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the flag is already false while the pause is handled.
        IS_VISIBLE = false;
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;

        switch (id) {
            // The up arrow behaves like the back key; every other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }



}
