/*
 * Robolectric tests of the app's database, reached through AppTestBase's db(). The first checks
 * that a fresh database defines every table in TABLES. The second inserts two competitors and two
 * competitor visibility tools, updates the second of each, and checks that only that row changed.
 */
package com.dorvenia.databases;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.dataclasses.db.CompetitorsBean;
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;
import com.dorvenia.psaudit.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class DatabaseHelperTest extends AppTestBase {

    /** Every table the table helpers read or write. */
    private static final String[] TABLES = ("ActivityLogs ActivityType Attendance BAQuestionOptions BaAnswers BaCustomers "
            + "BaQuestions Brand Categories Channels CompetitorBrands CompetitorCategories Competitors "
            + "CompetitorsVisibilityTools Competitor_update_answer ConditionalAnswers ConditionalQuestionOptions "
            + "ConditionalQuestions DayStart Locality SubLocality MerchandisingDrive MerchandisingDrive_Answer "
            + "MerchandisingStores OptionalQs OptionalQsItems Performance PlanOgrams Proposition QuestionSaleAnswer "
            + "Skus SosVisit SpotSale StoresToVisit Targets VideoBroadcast VisibilityTool VisibilityToolItems "
            + "VisitFlags VisitTimer VisitsOSA audio videos auditorLoc complain errors_log gps images imagesToUpload "
            + "instructions module_items module_planogram_items module_planogram_question_items module_proposition_items "
            + "module_proposition_question_items modules options skus_channels store_rar_answers store_rar_questions "
            + "store_tagging_summary stores_raw visibility_tools_answers visit").split(" ");

    @Test
    public void freshInstallHasEveryTableTheHelpersUse() {
        SQLiteDatabase db = db();
        Set<String> found = new HashSet<>();
        // Extra tables in the database do not matter, since only names missing from found are
        // reported.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext())
                found.add(cursor.getString(0));
        }
        // A TreeSet, so the failure message lists missing names sorted, for example "[Targets,
        // gps]"; an empty set means every table exists.
        Set<String> missing = new TreeSet<>(Arrays.asList(TABLES));
        missing.removeAll(found);
        assertEquals("tables missing", new TreeSet<String>(), missing);
    }

    @Test
    public void competitorAndVisibilityToolUpdatesRenameTheirOwnRow() {
        CompetitorsTableHelper competitors = new CompetitorsTableHelper(RuntimeEnvironment.getApplication());
        CompetitorsVisibilityTableHelper tools = new CompetitorsVisibilityTableHelper(RuntimeEnvironment.getApplication());
        // Two rows of each, so the assertions can tell an update of row 2 apart from one that also
        // touches row 1.
        for (int id = 1; id <= 2; id++) {
            CompetitorsBean competitor = new CompetitorsBean();
            competitor.setCompetitorId(id);
            competitor.setCompetitorName("Competitor " + id);
            competitors.insert(competitor);
            CompetitorsVisibilityToolBean tool = new CompetitorsVisibilityToolBean();
            tool.setVisibilityToolId(id);
            tool.setVisibilityToolName("Tool " + id);
            tools.insert(tool);
        }
        CompetitorsBean competitor = new CompetitorsBean();
        competitor.setCompetitorId(2);
        competitor.setCompetitorName("Rival");
        competitors.updateRecord(competitor);
        CompetitorsVisibilityToolBean tool = new CompetitorsVisibilityToolBean();
        tool.setVisibilityToolId(2);
        tool.setVisibilityToolName("Stand");
        tools.updateRecord(tool);
        // "Competitor 1,Rival" expects row 1 unchanged and row 2 renamed, and likewise "Tool
        // 1,Stand" for the tools.
        assertEquals("Competitor 1,Rival", DatabaseUtils.stringForQuery(db(), "SELECT group_concat(CompetitorName) FROM Competitors", null));
        assertEquals("Tool 1,Stand", DatabaseUtils.stringForQuery(db(), "SELECT group_concat(VisibilityToolName) FROM CompetitorsVisibilityTools", null));
    }
}
