/*
 * Drives the store-tagging screens through the app as a user would, then checks both what the
 * screens show and what lands in the raw-stores and image-upload tables. Every test starts from a
 * logged-in, synced-down app. The helpers feed a GPS fix, open the tagging dashboard, read a
 * view's text, list the stores waiting for sync up, and summarise a store's queued photos.
 * New-store, existing-store, rejected-store and no-fix paths each check their own messages, and
 * the dashboard counters are read again after each save.
 */
package com.dorvenia.psaudit;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.dataclasses.StoresBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoreTaggingTest extends AppTestBase {

    /** Login, sync down, GPS on, then the home screen's store-tagging tile. */
    private AppDriver dashboard() {
        // The fix at 31.52, 74.35 with 8 m accuracy is fed before the tile is clicked, so the
        // dashboard opens with a location already known.
        return loginAndSyncDown().gps(31.52, 74.35, 8).click("tv_store_management");
    }

    /** A fix reaches the store screen as on a device without Play services (through the GPS provider); Update location shows it. */
    private AppDriver fix(AppDriver driver) {
        // The second fix (31.53, 74.36, 6 m) differs from the dashboard's, so later latitude
        // checks of 31.53 can only pass if this fix was taken.
        return driver.gps(31.53, 74.36, 6).click("btnUpdateLoc");
    }

    private static String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Reads the raw-stores table directly through its helper, so the assertions see what sync up
     * would send rather than what the screen shows.
     */
    private List<StoresBean> toSyncUp() {
        return new StoresRawTableHelper(RuntimeEnvironment.getApplication()).getStoresForSyncUp();
    }

    /** Image case and MD5 of the photos queued for a store. */
    private String photos(int storeId) {
        // Each row adds its image case, then ":md5 " when fileMD5 is exactly 32 lowercase hex
        // digits, otherwise ":" plus the raw value. For example, two rows ("stores", valid hash)
        // give "stores:md5 stores:md5" once the trailing space is trimmed.
        StringBuilder out = new StringBuilder();
        // The store id is bound as a string parameter, and try-with-resources closes the cursor
        // even when an assertion later fails.
        try (Cursor c = db().rawQuery("SELECT ImageCase, fileMD5 FROM imagesToUpload WHERE StoreId=?", new String[]{"" + storeId})) {
            while (c.moveToNext())
                out.append(c.getString(0)).append(c.getString(1).matches("[0-9a-f]{32}") ? ":md5 " : ":" + c.getString(1) + " ");
        }
        return out.toString().trim();
    }

    @Test
    public void dashboardCountsAndRejectedStore() {
        AppDriver driver = dashboard();
        // Seed values as the synced-down data leaves them: nothing audited today, 2 of 10 overall,
        // and one rejected store.
        assertEquals("0 of 30 stores audited today", text(driver, "tvDailyProgress"));
        assertEquals("2 of 10", text(driver, "tvTotalProgress"));
        assertEquals("Rejected stores:1", text(driver, "tvRejectCount"));

        // Exactly one rejected outlet is listed; choosing it opens the tagging form filled with
        // that store's name and its rejection reason.
        assertEquals(1, ((ListView) driver.click("tvRejectedOutlets").find("list")).getCount());
        driver.select("list", 0);
        assertTrue(driver.current() instanceof AddNewStoreActivity);
        assertEquals("Fresh Point", text(driver, "et_storeName"));
        assertEquals("Shop front photo is blurred", text(driver, "tvRejectReason"));
    }

    @Test
    public void newStoreIsAddedThenUpdatedUnderItsId() {
        // The 500 ms idle lets the add-new screen settle before the button is pressed; the fix
        // given afterwards must show up on the form as latitude and accuracy.
        AppDriver driver = dashboard().click("add_new").idleFor(500).click("fab").gps(31.53, 74.36, 6);
        assertEquals("31.53", text(driver, "tvLatitude"));
        assertEquals("Accurate to : 6m", text(driver, "accuracy"));
        fix(driver)
                .type("et_storeName", "New Corner Mart").type("etStoreAddress", "12 Link Road").type("etOwnerName", "Bilal")
                .type("etOwnerNumber", "03001112233").select("spSelectStoreType", 1)
                .select("spSelectLocality", 2).select("selectSublocality", 1)
                .click("imgOutsidePic").camera().click("imgInsidePic").camera()
                .check("sw_btn", true).select("sp_ans", 1).check("sw_cond_btn", true).type("et_text", "40")
                .click("btn_submit");
        // Every other field is filled, so the landmark is the one field the form reports missing.
        assertEquals("Missing Store Landmark", text(driver, "tvMessage"));

        driver.clickText("Ok").type("etLandMarkd", "Near the mosque").click("btn_submit");
        assertEquals("Store Added Successfully!", driver.lastToast());
        List<StoresBean> added = toSyncUp();
        assertEquals(1, added.size());
        StoresBean store = added.get(0);
        // The stored ids come from the chosen items, not their positions: sublocality item 1 is
        // stored as id 3.
        assertEquals(1, store.getStoreType());
        assertEquals(3, store.getSubLocalityId());
        assertEquals(31.53, store.getLatitude(), 1e-9);
        assertEquals(4, store.getStoreRarAnswersBeanArrayList().size());
        // The new store's two photos are queued under StoreId 0.
        assertEquals("stores:md5 stores:md5", photos(0));

        driver.back();
        // Saving the new store raises today's count from 0 to 1 and both parts of the total, so 2
        // of 10 becomes 3 of 11.
        assertEquals("1 of 30 stores audited today", text(driver, "tvDailyProgress"));
        assertEquals("3 of 11", text(driver, "tvTotalProgress"));

        // Opening the same store again from the add-new list and saving must update its row: the
        // sync-up list still holds one store with the same id and the new name.
        driver.click("add_new").select("list", 0).type("et_storeName", "Corner Mart").click("btn_submit");
        assertEquals("Store Updated Successfully!", driver.lastToast());
        List<StoresBean> updated = toSyncUp();
        assertEquals(1, updated.size());
        assertEquals(store.getStoreId(), updated.get(0).getStoreId());
        assertEquals("Corner Mart", updated.get(0).getStoreName());
    }

    @Test
    public void existingStoreIsFoundAndTaggedWithItsPhotos() {
        // The search runs as text is typed: "fresh" matches none of the listed stores and "lucky"
        // matches one, shown in the same ListView.
        AppDriver driver = dashboard().click("existing").type("et_searchStores", "fresh");
        ListView list = (ListView) driver.find("list");
        assertEquals(0, list.getCount());
        driver.type("et_searchStores", "lucky");
        assertEquals(1, list.getCount());
        fix(driver.select("list", 0));
        // The map view's text must show a marker at the fix fed by fix(), proving the existing
        // store picks up the new location.
        assertTrue(text(driver, "map").contains("Marker Your current location (31.53, 74.36)"));
        driver.select("sp_ans", 2).click("btn_submit");
        // The sp_ans answer is given but no photo is, so the form stops on the mandatory-pictures
        // message.
        assertEquals("Missing Stores's one or both mandatory pictures.", text(driver, "tvMessage"));

        driver.clickText("Ok").click("imgOutsidePic").camera().click("imgInsidePic").camera().click("btn_submit");
        assertTrue(driver.current() instanceof MainActivity);
        List<StoresBean> tagged = toSyncUp();
        assertEquals(1, tagged.size());
        // The tagged store keeps its existing id 5001, takes the new latitude, and has its two
        // photos queued under that id.
        assertEquals(5001, tagged.get(0).getStoreId());
        assertEquals(31.53, tagged.get(0).getLatitude(), 1e-9);
        assertEquals("stores:md5 stores:md5", photos(5001));

        driver.back();
        // Tagging an existing store raises the total count (2 to 3) but not the total (10), unlike
        // adding a new store.
        assertEquals("3 of 10", text(driver, "tvTotalProgress"));
    }

    @Test
    public void photoAndSubmitBeforeALocationFix() {
        // No GPS fix is fed, so the screen stays on its "Getting Current Location" prompt.
        AppDriver driver = loginAndSyncDown().click("tv_store_management").click("add_new").idleFor(500).click("fab");
        assertTrue(driver.findAll("Getting Current Location"));
        // After 16 s idle the "No" choice dismisses the location prompt; one photo without a fix
        // must not be enough to submit.
        driver.idleFor(16000).clickText("No").click("imgOutsidePic").camera().click("btn_submit");
        assertTrue(driver.current() instanceof AddNewStoreActivity);
        assertEquals("Incompleted Field, kindly fill the fields", text(driver, "tvMessage"));
    }
}
