/*
 * Builds a full working day through the UI and then runs sync up from the drawer against the test
 * server. day() seeds module lists, starts the day, visits two stores and tags a new store. The
 * tests then read the server's stored headers, visits, tagging stores and files, and check which
 * local rows were deleted or kept. The cases cover a clean sync, an image-count mismatch on the
 * server, visits the server already holds, and a connection lost mid-sync.
 */
package com.dorvenia.psaudit;

import android.widget.TextView;

import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sync up from the drawer: the day's visits and its tagged store go to the server. */
public class SyncUpTest extends AppTestBase {

    /** The day: Green Valley Store visited (check-in, shelf images, its drive), City Mart (check-in, a complaint with a photo, a spot sale), a new store tagged. */
    private AppDriver day() {
        // The server seed is edited before loginAndSyncDown, so the sync down gives the first two
        // visits these module id lists.
        JsonArray plan = server.seed().getAsJsonObject("Companies").getAsJsonObject("demo").getAsJsonArray("Users")
                .get(0).getAsJsonObject().getAsJsonArray("Visits");
        plan.get(0).getAsJsonObject().addProperty("ModuleIds", "11,12");
        plan.get(1).getAsJsonObject().addProperty("ModuleIds", "11,24,27");
        // Fixes are fed before the day is started and again with a looser accuracy, since starting
        // the day reads the location.
        AppDriver d = loginAndSyncDown().gps(31.5204, 74.3587, 5).click("ll_merchandisingStore");
        d.click("btn_dayStart").gps(31.5204, 74.3587, 12).click("btn_startDay");
        visit(d, "Green Valley Store", 31.5204, 74.3587).clickText("Shelf Images")
                .select("linearimageslayout", 0).camera().select("linearimageslayout", 1).camera().back()
                .clickText("FizzUp Summer Drive").click("imgPrePic").camera().click("imgPostPic1").camera().click("btn_submit")
                .click("btn_btnCheckOut");
        visit(d, "City Mart", 31.516, 74.343).clickText("Complaint").type("et_description", "Shelf broken")
                .click("action_attachment").click("capture_image").camera().click("btn_submit")
                .clickText("Spot Sale").clickText("FizzUp").click("tv_unit").clickText("3").click("done_button").back()
                .click("btn_btnCheckOut");
        // After both check-outs, back returns to the dashboard, and a new store is tagged with
        // every field filled so that it submits on the first try.
        return d.back().click("tv_store_management").click("add_new").idleFor(500).click("fab")
                .gps(31.53, 74.36, 6).clickText("OK").click("btnUpdateLoc")
                .type("et_storeName", "New Corner Mart").type("etStoreAddress", "12 Link Road").type("etOwnerName", "Bilal")
                .type("etOwnerNumber", "03001112233").select("spSelectStoreType", 1).select("spSelectLocality", 2)
                .select("selectSublocality", 1).type("etLandMarkd", "Near the mosque")
                .click("imgOutsidePic").camera().click("imgInsidePic").camera()
                .check("sw_btn", true).select("sp_ans", 1).check("sw_cond_btn", true).type("et_text", "40").click("btn_submit");
    }

    /** From the store list: the store opened and checked in at its place. */
    private AppDriver visit(AppDriver d, String store, double lat, double lng) {
        // Fixes at the store are fed both before opening it and again before TakeGPS. The check-in
        // photo is then taken and confirmed.
        return d.gps(lat, lng, 5).clickText(store).clickText("Yes")
                .clickText("Check In").gps(lat, lng, 5).click("btn_TakeGPS").click("image_cont").camera().click("btn_ok");
    }

    private AppDriver syncUp(AppDriver d) {
        // Drawer item 2 is sync up, confirmed with Yes.
        return d.openDrawer().select("lv", 2).clickText("Yes");
    }

    private String visitOf(int store) {
        // Reads the visit's composite id before sync up, since a successful sync deletes the visit
        // rows.
        return row("select comp_visit_id from visit where StoreId=" + store);
    }

    private String row(String sql) {
        try (android.database.Cursor c = db().rawQuery(sql, null)) {
            // Returns null when the query has no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private JsonObject stored(String kind, String id) {
        return server.stored().getAsJsonObject(kind).getAsJsonObject(id);
    }

    private static JsonArray data(JsonObject upload, String key) {
        return upload.getAsJsonObject("Data").getAsJsonArray(key);
    }

    private String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void dayGoesUpAndItsRowsAreDeleted() {
        AppDriver d = day();
        String greenValley = visitOf(1001), cityMart = visitOf(1002);
        syncUp(d);
        String tick = RuntimeEnvironment.getApplication().getString(R.string.ico_tick);
        // Both the visit and store data parts must show the tick string.
        assertEquals(tick, text(d, "tvVisitDataTick"));
        assertEquals(tick, text(d, "tvStoreDataTick"));

        JsonObject header = stored("MainHeaders", "1");
        assertEquals("NO IMEI", header.getAsJsonObject("Header").get("IMEI").getAsString());
        // Completed ids are joined each followed by a comma, so two visits give "a,b," and one
        // tagged store gives "90001,".
        assertEquals(greenValley + "," + cityMart + ",", header.getAsJsonObject("Footer").get("FooterCompletedVisitIds").getAsString());
        assertEquals("90001,", header.getAsJsonObject("Footer").get("CompletedTaggingStoreIds").getAsString());
        JsonObject first = stored("Visits", greenValley), second = stored("Visits", cityMart), store = stored("TaggingStores", "90001");
        assertTrue(first.get("Synced").getAsBoolean() && second.get("Synced").getAsBoolean() && store.get("Synced").getAsBoolean());
        // Green Valley's five images are the check-in photo, two shelf images and the drive's pre
        // and post pictures. City Mart's two are its check-in and complaint photos, and the
        // store's two are its outside and inside pictures.
        assertEquals(5, first.getAsJsonObject("Images").size());
        assertEquals(2, data(first, "Photos_Data").size());
        assertEquals(2, data(first, "MD_Data").size());
        assertEquals(31.5204, data(first, "GPS_Data").get(0).getAsJsonObject().get("Latitude").getAsDouble(), 1e-9);
        assertEquals(2, second.getAsJsonObject("Images").size());
        assertEquals("Shelf broken", data(second, "Complain_Data").get(0).getAsJsonObject().get("ComplainText").getAsString());
        assertEquals(0, data(first, "Spot_Sale_Data").size());
        // Only City Mart had a spot sale; its three units total 150.
        assertEquals(150, data(second, "Spot_Sale_Data").get(0).getAsJsonObject().get("TotalAmount").getAsDouble(), 1e-9);
        assertEquals(2, store.getAsJsonObject("Images").size());
        assertEquals("New Corner Mart", store.getAsJsonObject("Data").get("StoreName").getAsString());

        assertEquals("merch_profile_101.jpg", server.stored().getAsJsonArray("Files").get(0).getAsJsonObject().get("in").getAsString());
        assertEquals(1, server.stored().getAsJsonArray("ErrorLogs").size());
        // After a full sync each of these tables is empty, and the new store is removed from
        // stores_raw.
        for (String table : new String[]{"visit", "imagesToUpload", "gps", "VisitFlags", "images", "MerchandisingDrive_Answer", "SpotSale", "store_rar_answers"})
            assertEquals(table, 0, count(table));
        assertEquals("0", row("select count(*) from stores_raw where StoreName='New Corner Mart'"));

        d.clickText("OK");
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void visitWithAnImageCountOtherThanItsHeaderIsReportedAndTheRestGoUp() throws Exception {
        AppDriver d = day();
        String greenValley = visitOf(1001), cityMart = visitOf(1002);
        // an earlier, cut-off sync up left on the server a photo of Green Valley's visit that the phone no longer has
        ImageToUploadBean stray = new ImagesToUploadTableHelper(d.current()).getImagesByVisitId(cityMart).get(0);
        stray.setVisitId(greenValley);
        PhpConnectivity2.postImagesToUpload(d.current(), stray, prefs().getToken(), COMPANY, prefs().getUserId());

        syncUp(d);
        // The mismatched visit is sent to the error tab and its data is withheld. Its five local
        // images stay queued, while City Mart and the tagged store still sync and only City Mart
        // reaches the footer.
        assertTrue(d.current() instanceof ErrorStatusTabActivity);
        assertTrue(d.findAll("Visits (1)") && d.findAll("Stores (0)"));
        assertEquals("Store Name    : Green Valley Store", text(d, "tv_StroreName"));
        assertFalse(stored("Visits", greenValley).has("Data"));
        assertEquals("5", row("select count(*) from imagesToUpload where visitId=" + greenValley));
        assertTrue(stored("Visits", cityMart).get("Synced").getAsBoolean());
        assertTrue(stored("TaggingStores", "90001").get("Synced").getAsBoolean());
        assertEquals(cityMart + ",", stored("MainHeaders", "1").getAsJsonObject("Footer").get("FooterCompletedVisitIds").getAsString());
    }

    @Test
    public void visitsTheServerAlreadyHasAreDroppedHere() {
        AppDriver d = syncUp(day()).clickText("OK");
        // sync down hands the synced visits back as completed ones
        d.openDrawer().select("lv", 1).clickText("Yes");
        assertTrue(d.waitFor(() -> d.findAll("Sync Down completed successfully!"), 60000));
        d.clickText("OK");
        assertEquals(2, count("visit"));

        // Syncing these two visits again is reported for both as already synced. Their rows are
        // removed locally, and the second header's footer lists the same ids as the first.
        syncUp(d);
        assertTrue(d.current() instanceof ErrorStatusTabActivity);
        assertTrue(d.findAll("Visits (2)"));
        assertEquals("Description: This visit was already Synced successfully.", text(d, "tv_ErrorDescription"));
        assertEquals(0, count("visit"));
        assertEquals(stored("MainHeaders", "1").getAsJsonObject("Footer").get("FooterCompletedVisitIds"),
                stored("MainHeaders", "2").getAsJsonObject("Footer").get("FooterCompletedVisitIds"));
    }

    @Test
    public void lostConnectionStopsTheSyncUpAndKeepsTheDay() {
        // The server is stopped after the sync-up confirmation opens and before Yes is pressed, so
        // the failure comes during the upload itself.
        AppDriver d = day().openDrawer().select("lv", 2);
        server.stop();
        d.clickText("Yes");
        assertEquals("Sync-up failed due to Internet lost", text(d, "tvMessage"));
        // The whole day stays on the phone: both visits, the unsent store and all 9 images (5 + 2
        // + 2).
        assertEquals(2, count("visit"));
        assertEquals("1", row("select count(*) from stores_raw where StoreName='New Corner Mart'"));
        assertEquals(9, count("imagesToUpload"));
    }
}
