/*
 * Shows the user's conversations and keeps them live while the screen is visible. onResume asks
 * the presenter to attach a Firebase listener, and every snapshot it delivers replaces the adapter
 * data through fillInbox. onPause and onDestroy detach that listener. Tapping a row that has a
 * member builds a Profile for that member and opens ChatActivity. The toolbar's new-message item
 * pushes a ParticipantsFragment onto the back stack.
 */
package com.selnozo.ui.talks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.ui.common.AppFragment;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.InboxFirebase;
import com.selnozo.firebasemodels.MemberFirebase;
import com.selnozo.ui.chat.ChatActivity;
import com.selnozo.ui.participants.ParticipantsFragment;
import com.selnozo.ui.talks.adapter.InboxAdapter;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class TalksFragment extends AppFragment<ITalksView, TalksPresenter> implements ITalksView {

    @BindView(R.id.talks_recycler)
    RecyclerView talksRecycler;
    private InboxAdapter talkAdapter;

    public static TalksFragment newInstance() {
        return new TalksFragment();
    }

    @Override
    public String getFragmentTag() {
        return TalksFragment.class.getSimpleName();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_talks;
    }

    @Override
    public TalksPresenter createPresenter() {
        // The presenter is given the app-wide profile repository and preferences, together with a
        // FirebaseManager over the default database instance.
        return new TalksPresenter(
                Selnozo.getInstance().getProfileRepository(),
                new FirebaseManager(FirebaseDatabase.getInstance()),
                Selnozo.getInstance().getPreferences()
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked, and the new-message
        // item never appears.
        setHasOptionsMenu(true);
        getAppActivityListener().setTitle(getString(R.string.talks));
        initRecycler();
        initAdapter();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.talks_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This returns true for every item, including ids it does not handle, so each selection
        // counts as consumed here.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.new_message:
                getAppActivityListener().replaceAndBackStackFragment(ParticipantsFragment.newInstance(true));
                break;
            default:
                break;
        }
        return true;
    }


    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        talksRecycler.setLayoutManager(mLayoutManager);
    }

    private void initAdapter() {
        // The adapter starts empty and receives its first rows when the presenter delivers the
        // first snapshot.
        talkAdapter = new InboxAdapter(new ArrayList<>());
        talkAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows without a member cannot open a chat, so taps on them do nothing.
            if (talkAdapter.getData().get(position).getMember() != null) {
                showChat(talkAdapter.getData().get(position).getMember());
            }
        });
        talksRecycler.setAdapter(talkAdapter);
    }


    @Override
    public void fillInbox(ArrayList<InboxFirebase> inboxs) {
        // Each snapshot replaces the whole list instead of merging into it.
        talkAdapter.setNewData(inboxs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and removing in onPause keeps exactly one listener active while
        // the screen is visible, even across repeated resumes.
        getPresenter().getTalks();
    }

    @Override
    public void onPause() {
        getPresenter().removeListener();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // This repeats the removal from onPause; the presenter's null check makes the second call
        // do nothing.
        getPresenter().removeListener();
        super.onDestroy();
    }

    private void showChat(MemberFirebase member) {


        // Only the uuid, avatar and name of the member are carried over to the Profile that
        // ChatActivity receives.
        Profile destinatary = new Profile();
        destinatary.setUuid(member.getId());
        destinatary.setAvatar(member.getImage());
        destinatary.setName(member.getName());

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("destinatary", destinatary);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void dismissLoading() {
        // The view binding sets talksRecycler to null when it unbinds, so this check skips the
        // empty view once the fragment's view is gone.
        if (talksRecycler != null)
            talkAdapter.setEmptyView(getAppActivityListener()
                    .inflateView(R.layout.include_empty_view, talksRecycler));
    }
}
