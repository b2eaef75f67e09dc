/*
 * Robolectric checks of the route editing screens. Each test drives a screen through its views and
 * then reads the static Util fields it writes. Each test first sets the Util fields it depends on,
 * because static values survive between tests. tap moves the paused main looper on by a second
 * before clicking so BaseActivity's one-second guard lets each tap through; plain performClick is
 * used where only one click happens.
 */
package com.ixlelin.uu.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlelin.uu.R;
import com.ixlelin.uu.entity.Util;
import com.ixlelin.uu.sql.database.RoadItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    /**
     * setup runs the lifecycle through resume, so initGui, initAction and initData have all run
     * before the test inspects the screen.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A tap after the double-tap guard's second has passed. */
    private static void tap(Activity a, int id) {
        // With a paused looper, SystemClock.uptimeMillis follows the looper clock. Advancing 1000
        // ms makes now - lastClickTime reach MIN_CLICK_DELAY_TIME exactly, so the guard passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        a.findViewById(id).performClick();
    }

    @Test
    public void titleStoresTrimmedTextAndBlankKeepsTheOldOne() {
        // The title screen opens with the stored title in its edit box.
        Util.roadlineTitle = "Old";
        RouteBiaotiActivity a = open(RouteBiaotiActivity.class);
        EditText edit = a.findViewById(R.id.route_title_biaoti_text);
        assertEquals("Old", edit.getText().toString());
        // Text made only of spaces counts as blank: the stored title stays Old, yet OK still
        // closes the screen.
        edit.setText("   ");
        tap(a, R.id.contint_ok_two);
        assertEquals("Old", Util.roadlineTitle);
        assertTrue(a.isFinishing());

        a = open(RouteBiaotiActivity.class);
        ((EditText) a.findViewById(R.id.route_title_biaoti_text)).setText("  Lake tour ");
        // Text with spaces around it is stored trimmed, as Lake tour.
        tap(a, R.id.contint_ok_two);
        assertEquals("Lake tour", Util.roadlineTitle);

        a = open(RouteBiaotiActivity.class);
        // Back closes the screen without storing anything, leaving the previous title.
        tap(a, R.id.tabar_back);
        assertTrue(a.isFinishing());
        assertEquals("Lake tour", Util.roadlineTitle);
    }

    @Test
    public void daysCountWithAFloorOfOneAndOkStoresIt() {
        // An empty stored count opens the counter at its floor of 1.
        Util.roadlineDays = "";
        RouteDaysActivity a = open(RouteDaysActivity.class);
        TextView num = a.findViewById(R.id.route_days_num);
        assertEquals("1", num.getText().toString());
        // After minus at 1, the count stays 1 and the minus control is disabled.
        tap(a, R.id.route_days_minus_lin);
        assertEquals("1", num.getText().toString());
        assertFalse(a.findViewById(R.id.route_days_minus_lin).isEnabled());
        // Two taps on plus give 3 and enable minus again; one tap on minus then gives 2.
        tap(a, R.id.route_days_add_lin);
        tap(a, R.id.route_days_add_lin);
        assertEquals("3", num.getText().toString());
        assertTrue(a.findViewById(R.id.route_days_minus_lin).isEnabled());
        tap(a, R.id.route_days_minus_lin);
        assertEquals("2", num.getText().toString());
        // OK stores the count as text and closes the screen.
        tap(a, R.id.contint_ok_two);
        assertEquals("2", Util.roadlineDays);
        assertTrue(a.isFinishing());

        a = open(RouteDaysActivity.class);   // opens with the stored count, minus usable
        assertEquals("2", ((TextView) a.findViewById(R.id.route_days_num)).getText().toString());
        assertTrue(a.findViewById(R.id.route_days_minus_lin).isEnabled());
        // Going from 2 down to 1 disables minus again.
        tap(a, R.id.route_days_minus_lin);
        assertFalse(a.findViewById(R.id.route_days_minus_lin).isEnabled());
    }

    @Test
    public void aSecondTapWithinASecondIsIgnored() {
        Util.roadlineDays = "1";
        RouteDaysActivity a = open(RouteDaysActivity.class);
        // The tap passes once the clock has moved on a second. The click right after it happens at
        // the same uptime, 0 ms later, and is dropped, so the count is 2 rather than 3.
        tap(a, R.id.route_days_add_lin);
        a.findViewById(R.id.route_days_add_lin).performClick();
        assertEquals("2", ((TextView) a.findViewById(R.id.route_days_num)).getText().toString());
    }

    @Test
    public void footprintLabelEditsTheChosenMark() {
        // A fresh list with two marks; itemLocation 1 selects Old town.
        Util.routeMarkLs = new ArrayList<RoadItem>();
        Util.routeMarkLs.add(new RoadItem(1, "u1", "Harbour", "9:00", "a.png"));
        Util.routeMarkLs.add(new RoadItem(2, "u1", "Old town", "11:00", "b.png"));
        Util.itemLocation = 1;
        RouteFootAdressActivity a = open(RouteFootAdressActivity.class);
        EditText edit = a.findViewById(R.id.route_foot_address_edit);
        assertEquals("Old town", edit.getText().toString());
        edit.setText(" Market ");
        // The trimmed text goes to Util.address and to the chosen mark only, so mark 0 keeps
        // Harbour.
        a.findViewById(R.id.route_foot_address_ok).performClick();
        assertEquals("Market", Util.address);
        assertEquals("Market", Util.routeMarkLs.get(1).getDescribeArea());
        assertEquals("Harbour", Util.routeMarkLs.get(0).getDescribeArea());
        assertTrue(a.isFinishing());
    }

    @Test
    public void chargesPageIsHeadedAndBackCloses() {
        RoutePriceChargesActivity a = open(RoutePriceChargesActivity.class);
        assertEquals("收费明细", ((TextView) a.findViewById(R.id.top_back_title)).getText().toString());
        // The title bar's back button finishes the screen hosting it.
        a.findViewById(R.id.top_back_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tagsScreenShowsTheEightTags() {
        RouteTagsActivity a = open(RouteTagsActivity.class);
        assertEquals("自定义标签", ((TextView) a.findViewById(R.id.top_back_title)).getText().toString());
        GridView grid = a.findViewById(R.id.userGridView);
        // getView is called directly with no recycled view, so the last cell's text can be read
        // without a layout pass.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("苍老师", ((TextView) grid.getAdapter().getView(7, null, grid)).getText().toString());
    }
}
