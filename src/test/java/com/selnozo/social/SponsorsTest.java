/*
 * Opens the sponsors screen from the navigation drawer under Robolectric and checks the list it
 * builds. The first row is a header joining the sponsors_header string and the app name with a
 * space. One tag row per plan follows, each with that plan's logos; the last group's logo has its
 * own item type. Rows are read from the adapter's data as item type plus content with the storage
 * URL stripped. The grid's span lookup is then checked for a logo row and for the last row.
 */
package com.selnozo.social;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnozo.BuildConfig;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.ui.sponsors.SponsorsFragment;
import com.selnozo.ui.sponsors.adapter.SponsorsListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The sponsors' screen, from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SponsorsTest {

    /**
     * Class-level JUnit rule from TestSupport, set up once before and torn down once after the
     * class's tests.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /** Header, then each plan's tag row and its logos, the coordination's logo on a full row. */
    @Test
    public void showsThePlansAndLogos() throws Exception {
        MainActivity main = TestSupport.startMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Triggers the drawer item's selection without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_sponsors, 0);
        TestSupport.await(() -> TestSupport.shown(main) instanceof SponsorsFragment);
        RecyclerView list = main.findViewById(R.id.list_sponsors_rv);
        // Waits until an adapter is set and at least one row is laid out, since rows are read
        // next.
        TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "sponsors"));

        // Child 0 is the header row; its text is the header string, a space, then the app name.
        assertEquals(main.getString(R.string.sponsors_header) + " " + main.getString(R.string.app_name),
                ((TextView) list.getChildAt(0).findViewById(R.id.sponsors_header_tv)).getText().toString());
        // Child 1 is the first tag row, the first plan's name.
        assertEquals("Ouro", ((TextView) list.getChildAt(1).findViewById(R.id.tag_sponsors_tv)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (SponsorsListAdapter.SponsorsMultipleItem item
                : ((SponsorsListAdapter) list.getAdapter()).getData()) {
            // Each row becomes "type content"; dropping the storage URL prefix leaves relative
            // logo paths, while tag rows keep the plan name.
            rows.add(item.getItemType() + " " + item.getContent().replace(BuildConfig.STORAGE_URL, ""));
        }
        // Tag rows (1), logos (2) and the coordination's full-row logo (3).
        assertEquals(Arrays.asList("1 Ouro", "2 sponsor/logo1.png", "2 sponsor/logo1.png", "1 Prata",
                "2 sponsor/logo2.png", "2 sponsor/logo2.png", "2 sponsor/logo2.png", "1 Coordenação",
                "3 sponsor/logo3.png"), rows);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Grid positions count the header row. Position 2 is data row 1, the first Ouro logo,
        // which spans 1. Position 9 is data row 8, the type-3 Coordenação logo, which spans 2.
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(9));
    }
}
