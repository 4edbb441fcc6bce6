/*
 * Checks that sync down fills the local tables and settings from the stub server's seed file, both
 * after login and from the drawer, and that failed attempts change nothing. Expected sizes and
 * values come from seed, which reads stubs/server/seed.json for the user who logs in, while counts
 * and syncDownLogs read db(). assertTablesHoldTheSeed compares whole maps of table sizes.
 * failsAndGoesBack walks one failed attempt's dialogs back to MainActivity.
 */
package com.dorvenia.psaudit;

import android.content.Intent;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.retrofit.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MasterSyncDownTest extends AppTestBase {

    // table, where its rows are in the seed (the user's part first, then the company's)
    private static final String[][] TABLES = {{"CompetitorCategories", "competitorCategoryList"}, {"CompetitorBrands", "CompetitorBrands"},
            {"ActivityType", "ActivityType"}, {"MerchandisingDrive", "MerchandisingDrives"}, {"MerchandisingStores", "MerchandisingStores"},
            {"VisibilityToolItems", "visibilityToolItemsBeans"}, {"instructions", "SetOfInstructions"}, {"Competitors", "Competitors"},
            {"CompetitorsVisibilityTools", "CompetitorsVisibilityTools"}, {"module_proposition_items", "PropositionItems"},
            {"module_planogram_items", "PlanogramItems"}, {"module_items", "ModuleItems"}, {"modules", "Modules"}, {"OptionalQs", "OptionalQs"},
            {"OptionalQsItems", "OptionalQsItems"}, {"Locality", "Localities"}, {"SubLocality", "SubLocalities"}, {"stores_raw", "TaggingStores"},
            {"store_rar_questions", "SRQuestions.StoreRarQuestions"}, {"Categories", "categories"}, {"skus_channels", "skus_channels"},
            {"visit", "Visits"}, {"options", "SRQuestions.Options"}, {"BaQuestions", "BAQuestions"}, {"BAQuestionOptions", "BAQuestionOptions"},
            {"Channels", "channels"}, {"Skus", "skus"}, {"StoresToVisit", "Visits"}, {"ConditionalQuestions", "ConditionalQuestions"},
            {"ConditionalQuestionOptions", "ConditionalQuestionOptions"}, {"module_planogram_question_items", "PlanogramQuestionItems"},
            {"module_proposition_question_items", "PropositionQuestionItems"}, {"store_tagging_summary", "StoreTaggingSummary_NEW.Summary"},
            {"Performance", "DashboardKPIs.Performance"}, {"VideoBroadcast", "VideoBroadCast"}, {"Brand", "Brands"}};

    /**
     * Each setting is compared with its seed value. AuditorTracking is stored as JSON text, so
     * only its IntervalTime pair is searched for inside it.
     */
    @Test
    public void syncDownAfterLoginFillsEveryTableAndSettingFromTheServer() throws Exception {
        AppDriver driver = loginAndSyncDown();
        assertTrue(driver.current() instanceof MainActivity);
        assertTablesHoldTheSeed();
        LocalStoragePreferences p = prefs();
        assertTrue(p.isSyncDown());
        assertEquals(seed("AppSettings.AuditorSettings.CanAddNewStores").getAsInt(), p.getAuditorSettings().getCanAddNewStores());
        assertEquals(seed("AppSettings.ImageQuality.Width").getAsInt(), p.getImageWidthHeight().getWidth());
        assertTrue(p.getAuditorTracking().contains("\"IntervalTime\":" + seed("AppSettings.AuditorTracking.IntervalTime")));
        assertEquals("101", p.getDayStartData().getAuditorId());
        assertEquals(seed("AppSettings.AllowIncompleteVisit").getAsInt(), p.getIncompletVisit());
        assertEquals(seed("AppSettings.EnableGeoBoundarySettings").getAsInt(), p.getEnableGeoBoundarySettings());
        assertEquals(seed("StoreTaggingSummary_NEW.Count.TotalTagged").getAsInt(), p.getTaggedStoreCount());
        assertEquals(seed("StoreTaggingSummary_NEW.Count.TotalAssigned").getAsInt(), p.getAssignedStoreCount());
        assertTrue(new File(p.getUserImagePath()).length() > 0);
        assertEquals(1, (int) android.database.DatabaseUtils.longForQuery(db(),
                "select count(*) from instructions where InstructionType = 4 and length(image) > 0", null));
        // The sync down at login must have written exactly one success log.
        assertEquals(1, syncDownLogs());
    }

    /**
     * Drawer entry 1 asks first. After Yes, the test waits up to 60000 ms for the success dialog,
     * and the counts must equal the seed again rather than grow.
     */
    @Test
    public void syncDownFromTheDrawerAsksAndThenReplacesTheDaysData() throws Exception {
        AppDriver driver = loginAndSyncDown();
        driver.openDrawer().select("lv", 1);
        assertTrue(driver.findAll("Do you really want to sync down?"));
        driver.clickText("Yes");
        assertTrue(driver.waitFor(() -> driver.findAll("Sync Down completed successfully!"), 60000));
        driver.clickText("Ok");
        assertTrue(driver.current() instanceof MainActivity);
        assertTablesHoldTheSeed();
    }

    /**
     * Three failures in turn: a wrong token, a server path with nothing behind it, then a stopped
     * server. Table sizes taken before must match after, and the success log count stays at the
     * one from login.
     */
    @Test
    public void aRefusedOrFailedSyncDownShowsTheMessageAndLeavesTheTables() throws Exception {
        AppDriver driver = loginAndSyncDown();
        Map<String, Integer> before = counts();
        String token = prefs().getToken();
        // The real token is restored at once, so each later failure has only its own cause.
        prefs().saveToken("wrong");
        failsAndGoesBack(driver);
        prefs().saveToken(token);
        System.setProperty("psaudit.server", "http://127.0.0.1:" + server.getPort() + "/nothing/");
        // Cleared along with the property change; otherwise the static field would keep its
        // earlier value for the next attempt.
        ApiClient.retrofit = null;
        failsAndGoesBack(driver);
        server.stop();
        failsAndGoesBack(driver);
        assertEquals(before, counts());
        assertEquals(1, syncDownLogs());
    }

    /**
     * Every failure shows the same internet message first. No on the error dialog stays on
     * MasterSyncDown, while back and then Yes return to MainActivity.
     */
    private void failsAndGoesBack(AppDriver driver) {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MasterSyncDown.class));
        assertTrue(driver.findAll("Please connect to the internet connection!"));
        driver.clickText("OK").back();
        assertTrue(driver.findAll(RuntimeEnvironment.getApplication().getString(R.string.sync_down_error)));
        driver.clickText("No");
        assertTrue(driver.current() instanceof MasterSyncDown);
        driver.back().clickText("Yes");
        assertTrue(driver.current() instanceof MainActivity);
    }

    /**
     * Sizes are one per TABLES entry from its seed array, plus Targets as the sum of every
     * AllTargets store's data array, and Attendance as 1. Both visit and StoresToVisit expect the
     * length of Visits.
     */
    private void assertTablesHoldTheSeed() throws Exception {
        Map<String, Integer> expected = new LinkedHashMap<>();
        for (String[] t : TABLES)
            expected.put(t[0], seed(t[1]).getAsJsonArray().size());
        int targets = 0;
        for (JsonElement store : seed("AllTargets").getAsJsonArray())
            targets += store.getAsJsonObject().getAsJsonArray("data").size();
        expected.put("Targets", targets);
        expected.put("Attendance", 1);
        assertEquals(expected, counts());
    }

    /**
     * Builds the same keys as assertTablesHoldTheSeed, so the maps compare with equals, which
     * ignores order.
     */
    private Map<String, Integer> counts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] t : TABLES)
            counts.put(t[0], count(t[0]));
        counts.put("Targets", count("Targets"));
        counts.put("Attendance", count("Attendance"));
        return counts;
    }

    private int syncDownLogs() {
        return (int) android.database.DatabaseUtils.longForQuery(db(),
                "select count(*) from ActivityLogs where ActivityName = ? and LogFlag = 4", new String[]{"Sync down completed successfully"});
    }

    // a path in the seed for the user who logs in: his own part, then his company's
    private JsonElement seed(String path) throws Exception {
        // Rereads the file on every call. The root is the user object if it has the first key,
        // else the user's EveryThing, else the company's EveryThing. Every key, the first
        // included, is then walked from that root; for SRQuestions.Options, SRQuestions picks the
        // root and both keys are read in turn.
        JsonObject company;
        try (FileReader in = new FileReader("stubs/server/seed.json")) {
            company = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("Companies").getAsJsonObject(COMPANY);
        }
        JsonObject user = null;
        // The seed must hold a user whose UserName equals USER; if there are duplicates, the last
        // match is used.
        for (JsonElement u : company.getAsJsonArray("Users"))
            if (u.getAsJsonObject().get("UserName").getAsString().equals(USER))
                user = u.getAsJsonObject();
        String[] keys = path.split("\\.");
        JsonElement e = user.has(keys[0]) ? user : user.getAsJsonObject("EveryThing").has(keys[0])
                ? user.getAsJsonObject("EveryThing") : company.getAsJsonObject("EveryThing");
        for (String key : keys)
            e = e.getAsJsonObject().get(key);
        return e;
    }
}
