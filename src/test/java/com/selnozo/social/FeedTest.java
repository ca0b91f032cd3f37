package com.selnozo.social;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.ws.request.FeedPostRequest;
import com.selnozo.core.data.ws.response.AuthLoginResponse;
import com.selnozo.ui.custom.ViewImageActivity;
import com.selnozo.ui.feed.FeedFragment;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed, the start screen after login: pages from the server, refresh and load more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {

    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** First page with its sponsor, pull to refresh, then the second page and the end of the list. */
    @Test
    public void readsTheFeedRefreshesAndLoadsMore() throws Exception {
        MainActivity main = TestSupport.startMain();
        assertTrue(TestSupport.shown(main) instanceof FeedFragment);
        RecyclerView list = main.findViewById(R.id.recycler_container);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.await(() -> adapter.getData().size() == 11);
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "feed"));

        // Header row first, then the newest post with its author and text.
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Bem-vindos ao Fórum! O credenciamento já está aberto no saguão.",
                ((TextView) first.findViewById(R.id.description)).getText().toString());
        assertFalse(((TextView) first.findViewById(R.id.name)).getText().toString().isEmpty());
        // The page's ten posts, then the sponsor's row (view type 0).
        assertEquals(0, adapter.getItemViewType(11));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_container);
        // A post written meanwhile comes first after the refresh.
        Selnozo.getInstance().getRestApi().postFeedPost(Selnozo.getInstance().getPreferences()
                .getAuthTokenWithPrefix(), new FeedPostRequest("Nova postagem")).blockingAwait();
        // The listener the swipe gesture calls.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(swipe.isRefreshing());
        TestSupport.await(() -> !swipe.isRefreshing());
        assertEquals(11, adapter.getData().size());
        assertEquals("Nova postagem", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.description)).getText().toString());

        // Scrolling to the end shows the footer, which asks for the last page (5 posts + sponsor);
        // then the footer goes away.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.await(() -> adapter.getData().size() == 17);
        assertEquals(18, adapter.getItemCount());
        assertTrue(swipe.isEnabled());
    }

    /** Tapping a post's photo opens it full screen. */
    @Test
    public void opensAPostsPhoto() throws Exception {
        MainActivity main = TestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_container);
        TestSupport.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
        // The first row with a photo.
        View row;
        int position = 0;
        do {
            list.scrollToPosition(++position);
            TestSupport.await(() -> true);
            row = list.getLayoutManager().findViewByPosition(position);
        } while (row.findViewById(R.id.image) == null);
        row.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildConfig.STORAGE_URL + "feedImage/foto1.png", intent.getStringExtra("photo-key"));

        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        ImageView photo = viewer.findViewById(R.id.image);
        TestSupport.await(() -> photo.getDrawable() != null);
        System.out.println("Screenshot: " + TestSupport.screenshot(viewer, "view_image"));
    }

    /** Leaves a session the server does not know, as one from before the server restarted. */
    private static void loseSession() {
        Selnozo.getInstance().getPreferences().saveAuth(
                new Gson().fromJson("{\"access_token\": \"perdido\"}", AuthLoginResponse.class));
    }

    /**
     * A failed first load shows the error view, also when a pull to refresh fails again; a failed
     * page shows the failed footer, and a tap on it tries again.
     */
    @Test
    public void recoversFromLoadErrors() throws Exception {
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        loseSession();
        Activity login = TestSupport.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_container);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_container);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        TestSupport.await(() -> !swipe.isRefreshing());
        pull.onRefresh();
        TestSupport.await(() -> !swipe.isRefreshing());
        // The only row is the error view.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView error = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(error.getText().toString().startsWith("Não foi possível carregar os dados."));

        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        pull.onRefresh();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.await(() -> adapter.getData().size() == 11);

        loseSession();
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.await(() -> swipe.isEnabled() && list.getLayoutManager().findViewByPosition(12) != null
                && list.getLayoutManager().findViewByPosition(12).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
        TestSupport.login(TestSupport.USERNAME, TestSupport.PASSWORD);
        list.getLayoutManager().findViewByPosition(12).performClick();
        TestSupport.await(() -> adapter.getData().size() == 16);
    }
}
