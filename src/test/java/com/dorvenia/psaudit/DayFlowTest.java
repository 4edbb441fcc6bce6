/*
 * Drives a full day in the field app against the replacement server: day start with its clock
 * check, the planned store list, an unplanned visit, a visit's modules with check-in and
 * check-out, shop close, and termination. Each test starts from login and sync down through
 * storeVisits(), with the device placed at store 1001. Positions, photos and external intents are
 * supplied through AppDriver. The tests then read the local SQLite tables through row() and
 * rows(), the stored preferences, and what the server recorded.
 */
package com.dorvenia.psaudit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvenia.databases.TimeDatabaseHalper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.psaudit.ShopCloseReason.view.ShopCloseReasonActivity;
import com.dorvenia.psaudit.VideoBroadcast.view.MoreActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day of visits, from the start: day start, the store lists, a visit with check-in and check-out, shop close, unplanned visit. */
public class DayFlowTest extends AppTestBase {

    // store 1001 (Green Valley Store); check-in has a 500 m fence around it
    private static final double LAT = 31.5204, LNG = 74.3587;
    /**
     * This is the same yyyy-MM-dd form the app stores as the visit and day-start date, so it can
     * be compared directly with both.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Login and sync down, a location fix at store 1001, then the store visits from the home tile. */
    private AppDriver storeVisits() {
        // A position at the store is sent on both sides of the tile click, with accuracy 5.
        return loginAndSyncDown().gps(LAT, LNG, 5).click("ll_merchandisingStore").gps(LAT, LNG, 5);
    }

    private void startDay(AppDriver d) {
        // Accuracy 12 here differs from the 5 used elsewhere. The day-start screen test relies on
        // it showing "Accuracy 12.0".
        d.click("btn_dayStart").gps(LAT, LNG, 12).click("btn_startDay");
    }

    private String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String toastOf(Runnable action) {
        // The toast record is reset first, so a toast from an earlier step is not taken as this
        // action's result. The method returns null if the action showed no toast.
        ShadowToast.reset();
        action.run();
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Returns the first row's columns joined with '|', or null when the query finds nothing. For
     * example, columns 1, 3 and an empty string give "1|3|".
     */
    private String row(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            if (!c.moveToFirst())
                return null;
            StringBuilder b = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++)
                b.append('|').append(c.getString(i));
            return b.toString();
        }
    }

    private String visitOf(int store) {
        // This is the visit's comp_visit_id, the key that the other tables and the server's
        // UnplannedVisits use.
        return row("select comp_visit_id from visit where StoreId=?", "" + store);
    }

    private int rows(String table, String visit) {
        // count(*) always yields exactly one row, so row() does not return null here. The table
        // name is put into the SQL text, while the visit id is bound.
        return Integer.parseInt(row("select count(*) from " + table + " where visitId=?", visit));
    }

    @Test
    public void dayStartPostsFixAndServerDateAndShowsItAgain() {
        AppDriver d = storeVisits();
        // Before the day is started, tapping a store only shows the start-day toast.
        assertEquals(str(R.string.str_startDay), toastOf(() -> d.clickText("Green Valley Store")));

        // the device's clock two days ahead of the server's
        server.seed().addProperty("ClockOffsetMinutes", -2 * 24 * 60);
        d.click("btn_dayStart").gps(LAT, LNG, 12);
        assertTrue(d.waitFor(() -> d.current() instanceof WrongTimeActivity, 5000));
        // The time that WrongTimeActivity shows does not start with today's date, so the day
        // cannot start.
        assertFalse(d.current().getIntent().getStringExtra("actualTime").startsWith(today));
        d.current().finish();
        // With the offset back at 0, a refresh brings today's server time onto the day-start
        // screen.
        server.seed().addProperty("ClockOffsetMinutes", 0);
        d.settle().click("btn_refresh").gps(LAT, LNG, 12);
        assertTrue(d.waitFor(() -> text(d, "tv_time").startsWith(today), 5000));
        assertEquals("Accuracy 12.0", text(d, "tv_accuracy"));
        assertTrue(text(d, "map").contains("Marker Your current location (31.5204, 74.3587)"));
        assertEquals("12 Main Boulevard, Main Market, Gulberg", text(d, "tv_locName"));

        d.click("btn_startDay");
        assertTrue(d.waitFor(() -> d.current() instanceof MainScreen, 5000));
        // The server keys day starts by user id and date. User 101 is the id that login stores, as
        // LoginTest checks.
        JsonObject posted = server.stored().getAsJsonObject("DayStarts").getAsJsonObject("101/" + today);
        assertEquals("31.5204", posted.get("Latitude").getAsString());
        assertEquals("12 Main Boulevard, Main Market, Gulberg", posted.get("LocationName").getAsString());
        assertEquals(1, prefs().getAuditorSettings().getDayStarted());
        assertEquals(today, prefs().getAuditorSettings().getCurrentDate());
        assertEquals(str(R.string.txt_dayStarted), text(d, "btn_dayStart"));

        // Opening day start again shows the saved start time and position, with no new reading.
        d.click("btn_dayStart");
        assertTrue(text(d, "btn_startDay").startsWith("Started at "));
        assertTrue(text(d, "map").contains("(31.5204, 74.3587)"));
    }

    @Test
    public void storeTabsSearchRowActionsOldListAndUnplannedVisit() {
        AppDriver d = storeVisits();
        // Both planned stores are counted, and neither is complete yet.
        assertEquals("2", text(d, "tv_total_store"));
        assertEquals("2", text(d, "tv_uncomplete_store"));
        assertEquals("0", text(d, "tv_complete_store"));
        assertEquals("Green Valley Store", text(d, "tv_stname"));
        // The distance is 0.0 because the injected position is the store's own coordinates.
        assertEquals("0.0 Kilometers", text(d, "tv_distance"));
        RecyclerView total = (RecyclerView) d.find("list");
        assertEquals(2, total.getAdapter().getItemCount());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning off the GPS provider brings up the enable-GPS prompt. The next position reading
        // clears it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertTrue(d.settle().findAll(str(R.string.txt_enable_gps)));
        assertFalse(d.gps(LAT, LNG, 5).findAll(str(R.string.txt_enable_gps)));

        d.click("action_search");
        ((TextView) ((ViewGroup) d.find("search_view")).getChildAt(0)).setText("city");
        assertEquals(1, total.getAdapter().getItemCount());
        ((TextView) ((ViewGroup) d.find("search_view")).getChildAt(0)).setText("");
        assertEquals(2, total.getAdapter().getItemCount());

        // The contact number and location rows each hand an intent outside the app. The last two
        // recorded are the dialler and the map query for the store's coordinates.
        d.click("tv_contactNum").click("ll_location");
        int n = d.pendingExternal.size();
        assertEquals("tel:03001110001", d.pendingExternal.get(n - 2).intent.getDataString());
        assertEquals("https://maps.google.com/maps?q=loc:31.5204,74.3587", d.pendingExternal.get(n - 1).intent.getDataString());

        d.click("fab").type("et_searchStores", "CS1005").click("btn_search");
        // The server search for code CS1005 fills the spinner with two entries, and entry 1 is
        // picked.
        assertTrue(d.waitFor(() -> ((Spinner) d.find("sp_searchStores")).getCount() == 2, 5000));
        d.select("sp_searchStores", 1);
        assertTrue(d.screen().contains("\"Corner Shop\""));
        d.clickText("Yes");
        assertTrue(d.current() instanceof MainScreen);
        // An unplanned visit has PJPId 0 and today's date. It gets module ids 11, 12, 15 and 27,
        // and it starts out not completed.
        assertEquals("0|" + today + "|11,12,15,27|0",
                row("select PJPId, VisitDate, ModuleIds, VisitCompleted from visit where StoreId=1005"));
        assertTrue(server.stored().getAsJsonObject("UnplannedVisits").has(visitOf(1005)));
        // The unplanned store raises the total from 2 to 3 and is listed with an "(Unplanned)"
        // suffix.
        assertEquals("3", text(d, "tv_total_store"));
        assertTrue(d.screen().contains("\"Corner Shop (Unplanned)\""));

        // the older list, which the drawer's last item still shows under the video screen
        d.current().finish();
        // Drawer item 5 opens MoreActivity. Finishing it returns to the older ListView, which
        // holds all 3 stores.
        d.settle().openDrawer().select("lv", 5);
        assertTrue(d.current() instanceof MoreActivity);
        d.current().finish();
        assertEquals(3, ((ListView) d.settle().find("list")).getAdapter().getCount());
    }

    @Test
    public void visitCheckedInWithFixAndPhotoThenCheckedOut() {
        AppDriver d = storeVisits();
        startDay(d);
        // Module 27 is switched off in the local modules table before the visit opens.
        db().execSQL("update modules set Status=0 where ModuleId=27");
        d.clickText("Green Valley Store").clickText("Yes");
        assertTrue(d.current() instanceof ModulesListActivity);
        assertFalse(d.findAll("Out Of Storage"));
        String visit = visitOf(1001), screen = d.screen();
        String[] order = {"Check In", "Shelf Images", "OSA", "Share of Shelf", "Planogram", "Proposition", "Store Questions", "FizzUp Summer Drive"};
        // Each module title must appear in the screen text after the one before it, which checks
        // the list order.
        for (int i = 1; i < order.length; i++)
            assertTrue(screen.indexOf('"' + order[i - 1] + '"') < screen.indexOf('"' + order[i] + '"'));
        assertFalse(screen.contains("\"Spot Sale\""));
        // Checking out while modules are unfinished is refused with the all-modules toast.
        assertEquals(str(R.string.txt_comp_allodules), toastOf(() -> d.click("btn_btnCheckOut")));
        d.idleFor(2000);
        long seconds = new TimeDatabaseHalper(RuntimeEnvironment.getApplication()).getTime(visit);
        // The visit timer kept in TimeDatabaseHalper has counted at least the 2 seconds idled. The
        // label shows it as "00 : 00 : ss", for example "00 : 00 : 02".
        assertTrue(seconds >= 2);
        assertEquals(String.format("00 : 00 : %02d", seconds), text(d, "tv_timer"));

        d.clickText("Shelf Images");
        Intent images = d.current().getIntent();
        assertTrue(d.current() instanceof ImagesActivity);
        // The Shelf Images screen receives module 12 and this visit's id as extras.
        assertEquals(12, images.getIntExtra("ModuleId", 0));
        assertEquals(visit, images.getStringExtra("visitId"));
        d.current().finish();

        d.settle().clickText("Check In");
        // An offset of 0.01° in both directions is about 1.11 km north and 0.95 km east at this
        // latitude, so about 1.46 km. That is outside the 500 m fence, so the geofence error is
        // shown.
        d.gps(LAT + 0.01, LNG + 0.01, 5).click("btn_TakeGPS");
        assertTrue(d.screen().contains(str(R.string.geo_fence_error)));
        d.clickText("Ok");
        // Save checks the facade photo before the position, and a cancelled camera capture counts
        // as no photo.
        assertEquals(str(R.string.txt_pls_shop_facia), toastOf(() -> d.click("btn_ok")));
        d.click("image_cont").cancelExternal(MediaStore.ACTION_IMAGE_CAPTURE);
        assertEquals(str(R.string.txt_pls_shop_facia), toastOf(() -> d.click("btn_ok")));
        d.click("image_cont").camera();
        assertEquals(str(R.string.txt_pls_take_GPS), toastOf(() -> d.click("btn_ok")));
        // a second after the first fix, the location service takes the next
        d.idleFor(1000).gps(LAT, LNG, 4).click("btn_TakeGPS");
        assertEquals("Latitude: 31.5204", text(d, "tv_lat"));
        // the other modules' screens belong to their own jobs: their done flags are set here
        for (int module : new int[]{12, 15, 16, 17, 18, 25})
            flag(visit, module, 1);
        flag(visit, 1, 2);
        d.click("btn_ok");

        assertTrue(d.current() instanceof ModulesListActivity);
        // A finished Check In shows the tick view in its own row.
        assertEquals(View.VISIBLE, ((View) d.findText("Check In").getParent()).findViewById(R.id.tv_check).getVisibility());
        // The saved position is the second reading at the store, with its accuracy of 4, and not
        // the rejected reading far from the store.
        assertEquals("31.5204|74.3587|4.0", row("select latitude, longitude, Accuracy from gps where visitId=? and ModuleId=11", visit));
        assertEquals(1, rows("imagesToUpload", visit));
        d.click("btn_btnCheckOut");
        assertTrue(d.current() instanceof MainScreen);
        // Check-out marks the visit completed and sets CheckoutTime, and the completed counter
        // rises to 1.
        assertEquals("1", row("select VisitCompleted from visit where comp_visit_id=? and CheckoutTime is not null", visit));
        assertEquals("1", text(d, "tv_complete_store"));
    }

    @Test
    public void checkInWithoutGeofenceSavesAWesternHemisphereFix() {
        AppDriver d = storeVisits();
        startDay(d);
        // With EnableGeoBoundary set to '0' for module 11, any position is accepted.
        db().execSQL("update modules set EnableGeoBoundary='0' where ModuleId=11");
        d.clickText("Green Valley Store").clickText("Yes").clickText("Check In");
        d.gps(40.7128, -74.006, 5).click("btn_TakeGPS").click("image_cont").camera().click("btn_ok");
        // The negative longitude keeps its sign, and accuracy 5 is stored as 5.0.
        assertEquals("40.7128|-74.006|5.0", row("select latitude, longitude, Accuracy from gps where visitId=? and ModuleId=11", visitOf(1001)));
    }

    @Test
    public void visitTimerStopsWhenItsStoreIsLeftAndTheNextStoreShowsItsOwn() {
        AppDriver d = storeVisits();
        startDay(d);
        TimeDatabaseHalper times = new TimeDatabaseHalper(RuntimeEnvironment.getApplication());
        d.clickText("Green Valley Store").clickText("Yes").clickText("Shelf Images");
        d.current().finish();
        d.settle().idleFor(3000);
        String first = visitOf(1001);
        // After Shelf Images closes, 3 seconds idle on the module list count, so 3 to 4 seconds
        // allowing for the steps around it.
        long left = times.getTime(first);
        assertTrue(left >= 3 && left <= 4);
        // Leaving the store with back stops its timer: 3 more seconds pass and the stored time
        // does not change.
        d.back().idleFor(3000);
        assertEquals(left, times.getTime(first));
        // The back press is written to the Logs table with the store id and the user name.
        assertEquals("Back pressed from store: ID 1001|" + USER, row("select action, userName from Logs"));

        d.clickText("City Mart").clickText("Yes").idleFor(2000);
        // The second store's label shows its own visit's time, while the first store's time stays
        // frozen.
        assertEquals(String.format("00 : 00 : %02d", times.getTime(visitOf(1002))), text(d, "tv_timer"));
        assertEquals(left, times.getTime(first));
    }

    private void flag(String visit, int module, int type) {
        // Writes a VisitFlags row for the visit, module and component type directly, without using
        // the module's own screen.
        VisitFlagsBean flag = new VisitFlagsBean();
        flag.setVisitId(visit);
        flag.setModuleId(module);
        flag.setComponentType(type);
        new VisitFlagsTableHelper(RuntimeEnvironment.getApplication()).insert(flag);
    }

    @Test
    public void shopReportedClosedAndVisitTerminated() {
        AppDriver d = storeVisits();
        startDay(d);
        // Answering No to the store prompt opens the shop-close reason screen.
        d.clickText("City Mart").clickText("No");
        assertTrue(d.current() instanceof ShopCloseReasonActivity);
        String visit = visitOf(1002);
        d.clickText("Other").type("tv_disc", "Road blocked");
        // Submit checks the photo first and then the position, each with its own toast.
        assertEquals("Shop close image not captured", toastOf(() -> d.click("btn_submit")));
        d.click("imgTakeStoreImage").camera();
        assertEquals("Shop close GPS not Taken", toastOf(() -> d.click("btn_submit")));
        d.click("btn_GPS").gps(31.5160, 74.3430, 8).click("btn_submit");
        assertTrue(d.current() instanceof MainScreen);
        // The Other reason is saved as CloseReasonId -1, with its typed text. The latitude 31.5160
        // reads back as 31.516.
        assertEquals("1|1|-1|Road blocked|31.516", row("select VisitCompleted, ShopClosed, CloseReasonId, OtherCloseReason, latitude from visit where comp_visit_id=?", visit));
        assertEquals("shop_close_images", row("select ImageCase from imagesToUpload where visitId=?", visit));

        // reported again with a reason that asks for no photo
        d.clickText("City Mart").clickText("No").clickText("Owner not available");
        assertFalse(d.current().findViewById(R.id.imgTakeStoreImage).isShown());
        d.click("btn_submit");
        assertEquals("1|3|", row("select ShopClosed, CloseReasonId, CloseShopImage from visit where comp_visit_id=?", visit));
        assertEquals(0, rows("imagesToUpload", visit));

        visit = visitOf(1001);
        d.clickText("Green Valley Store").clickText("Yes").clickText("Check In");
        d.gps(LAT, LNG, 4).click("btn_TakeGPS").click("image_cont").camera().click("btn_ok");
        assertEquals(1, rows("gps", visit));
        d.click("btn_terminate").clickText("Yes");
        assertTrue(d.current() instanceof MainScreen);
        // Terminating deletes the visit's gps, imagesToUpload and VisitFlags rows. It sets
        // terminated to 1 and leaves VisitCompleted at 0.
        assertEquals(0, rows("gps", visit) + rows("imagesToUpload", visit) + rows("VisitFlags", visit));
        assertEquals("1|0", row("select terminated, VisitCompleted from visit where comp_visit_id=?", visit));
        // A terminated visit is counted under rejected stores.
        assertEquals("1", text(d, "tv_rejected_store"));
    }
}
