/*
 * Tests of the store-audit modules. Each test opens a store's visit after loginAndSyncDown, works
 * one module screen through the AppDriver, and checks rows in db() and the module's tick in the
 * list. open saves the visit screen's visitId extra, which rows binds as a query argument, so open
 * or an equal assignment must run before those queries. Photos come from the driver's camera or a
 * gallery pick, often with the screen recreated in between.
 */
package com.dorvenia.psaudit;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store-audit modules, each opened from a synced store's modules list (1 City Mart, 2 Green Valley Store). */
public class StoreAuditModulesTest extends AppTestBase {

    /**
     * Read from the visit screen's intent before any module opens; each query binds it as a
     * string.
     */
    private String visitId;

    private AppDriver open(int store, String module) {
        AppDriver driver = loginAndSyncDown().visit(store);
        // Taken before the module click, because afterwards current() is the module screen.
        visitId = driver.current().getIntent().getStringExtra("visitId");
        return driver.clickText(module);
    }

    /** The rows of a query, columns joined by ':', rows by ' '. */
    private String rows(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++)
                    out.append(i == 0 ? "" : ":").append(c.getString(i));
                out.append(' ');
            }
        }
        // trim drops the space after the last row, so a single row reads as 3:1.
        return out.toString().trim();
    }

    /** The module's tick in the modules list. */
    private boolean ticked(AppDriver driver, String module) {
        assertTrue(driver.current() instanceof ModulesListActivity);
        // Looks for tv_check in the parent of the title view, so both must sit in the same row
        // layout.
        return ((View) driver.findText(module).getParent()).findViewById(R.id.tv_check).isShown();
    }

    private static String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * With the switch on, three adds and one subtract leave SKU 1 at availability 1 and count 2,
     * while SKU 2 gets a 0:0 row. Reopening shows 2, and three subtracts stop at 0, not -1.
     */
    @Test
    public void osaKeepsAvailabilityAndCountPerSku() {
        AppDriver driver = open(2, "OSA").clickText("Beverages (2)").check("s_availability", true)
                .click("btn_add").click("btn_add").click("btn_add").click("btn_sub");
        assertEquals("1:1:2 2:0:0", rows("SELECT skuId, skuAvailability, SKUcount FROM VisitsOSA WHERE visitId=? AND ModuleId=15 AND skuId<3 ORDER BY skuId", visitId));
        assertTrue(ticked(driver.back(), "OSA"));

        driver.clickText("OSA").clickText("Beverages (2)");
        assertEquals("2", text(driver, "et_count"));
        driver.click("btn_sub").click("btn_sub").click("btn_sub");
        assertEquals("0", text(driver, "et_count"));
    }

    /**
     * An own length of 150 above the total of 120 is cut to 120, both in the field and in the
     * stored row.
     */
    @Test
    public void sosKeepsOwnLengthWithinTheTotal() {
        AppDriver driver = open(2, "Share of Shelf").type("et_total_length", "120").type("et_unilever_length", "150");
        assertEquals("120", text(driver, "et_unilever_length"));
        assertEquals("1:120:120", rows("SELECT categoryId, TotalLength, UnileverLength FROM SosVisit WHERE visitId=? AND ModuleId=16 AND categoryId=1", visitId));
        assertTrue(ticked(driver.back(), "Share of Shelf"));
    }

    /**
     * Leaving with mandatory questions unanswered asks first, and No stays on the screen. Spinner
     * index 2 is stored as its text, Top shelf.
     */
    @Test
    public void planogramAsksForMandatoryAnswersBeforeLeaving() {
        AppDriver driver = open(2, "Planogram").back();
        driver.findText("You have not attempted mandatory questions. Are you sure ,do you want to exit without attempted?");
        driver.clickText("No").check("sw_btn", true).select("sp_ans", 2).type("et_text", "6").back();
        assertEquals("1:1 2:Top shelf 3:6", rows("SELECT ModulePlanogramId, pogAnswer FROM PlanOgrams WHERE visitId=? AND ModuleId=17 ORDER BY ModulePlanogramId", visitId));
        assertTrue(ticked(driver, "Planogram"));
    }

    /**
     * Deleting the second character of 12 must leave the stored answer as 1 instead of clearing
     * it.
     */
    @Test
    public void planogramKeepsTheRestOfAnAnswerWhenOneCharacterIsDeleted() {
        AppDriver driver = open(2, "Planogram").type("et_text", "12");
        ((EditText) driver.find("et_text")).getText().delete(1, 2);
        driver.settle();
        assertEquals("3:1", rows("SELECT ModulePlanogramId, pogAnswer FROM PlanOgrams WHERE visitId=? AND ModuleId=17", visitId));
    }

    /**
     * Rows for visit 1 are inserted first, so the toast shows they do not count for the new visit.
     * The photo's file name is stored as the answer of item 4 and names its upload row.
     */
    @Test
    public void propositionTakesAnswersAndAPhoto() {
        AppDriver driver = loginAndSyncDown();
        // another visit's answers do not count for this one
        db().execSQL("INSERT INTO Proposition (visitId, categoryId, ModulePropId, ModuleId, preposAnswer) VALUES ('1', 1, 1, 18, '1'), ('1', 2, 3, 18, '7')");
        visitId = driver.visit(2).current().getIntent().getStringExtra("visitId");
        driver.clickText("Proposition").back();
        assertEquals("Please attempt all mandatory questions!", driver.lastToast());
        // the screen is recreated while the camera is open
        driver.check("sw_btn", true).type("et_text", "150").click("image").clickText("Take Photo").current().recreate();
        driver.settle().camera();
        String photo = rows("SELECT preposAnswer FROM Proposition WHERE visitId=? AND ModulePropId=4", visitId);
        assertEquals("module_type/images", rows("SELECT ImageCase FROM imagesToUpload WHERE ImageName=?", photo));
        assertEquals("1:1 3:150", rows("SELECT ModulePropId, preposAnswer FROM Proposition WHERE visitId=? AND ModuleId=18 AND ModulePropId<4 ORDER BY ModulePropId", visitId));
        assertTrue(ticked(driver.back(), "Proposition"));
    }

    /**
     * A 64 by 48 JPEG in the external cache is picked after the screen is recreated. Its upload
     * row must carry the file's MD5 from CustomMethods.getMd5OfFile.
     */
    @Test
    public void propositionTakesAPhotoFromTheGallery() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the screen is recreated while the gallery is open
        AppDriver driver = open(2, "Proposition").click("image").clickText("Choose from Gallery");
        driver.current().recreate();
        driver.settle().pick(picture);
        String photo = rows("SELECT preposAnswer FROM Proposition WHERE visitId=? AND ModulePropId=4", visitId);
        assertEquals("module_type/images:" + CustomMethods.getMd5OfFile(picture.getPath()),
                rows("SELECT ImageCase, fileMD5 FROM imagesToUpload WHERE ImageName=?", photo));
    }

    /**
     * An earlier row for visit 1 with 9 units is added through the helper. After 3 units and 2
     * cartons the total is 2450. Ordering by VisitId descending lists the new row first and the
     * earlier one unchanged.
     */
    @Test
    public void spotSaleTotalsUnitsAndCartonsWithoutTouchingAnotherVisit() {
        SpotSaleAnswerBean earlier = new SpotSaleAnswerBean();
        earlier.setVisitId(1);
        earlier.setModuleId(27);
        earlier.setSKUId(1);
        earlier.setQuantityUnits(9);
        AppDriver driver = loginAndSyncDown();
        new SpotSaleAnswerTableHelper(RuntimeEnvironment.getApplication()).addRecord(earlier);
        visitId = driver.visit(2).current().getIntent().getStringExtra("visitId");
        driver.clickText("Spot Sale").clickText("FizzUp")
                .click("tv_unit").clickText("3").click("done_button")
                .click("tv_carton").clickText("2").click("done_button");
        assertEquals("Total:2450.0", text(driver, "tv_total_price"));
        assertEquals("Total Bill: 2450.0/-", text(driver, "tv_total_amount"));
        assertEquals(visitId + ":1:3:2:2450 1:1:9:0:0", rows("SELECT VisitId, SKUId, QuantityUnits, QunatityCartons, TotalAmount FROM SpotSale ORDER BY VisitId DESC"));
        assertTrue(ticked(driver.back(), "Spot Sale"));
    }

    /**
     * 75 sold against a target of 120 leaves 45 (120 minus 75). The donut uses 75 as its progress
     * and 120 as its maximum.
     */
    @Test
    public void targetsShowSaleAgainstTarget() {
        AppDriver driver = loginAndSyncDown().visit(2).click("btn_target_achievement");
        assertTrue(driver.current() instanceof TargetActivity);
        assertEquals("75.0/120.0", text(driver, "textProductive"));
        assertEquals("45.0", text(driver, "unit_left"));
        DonutProgress donut = (DonutProgress) driver.find("donut_progress");
        assertEquals(75, donut.getProgress());
        assertEquals(120, donut.getMax());
    }

    /**
     * A second photo in slot 1 replaces the first, leaving one image row. Later, slot 1's camera
     * is cancelled and slot 0's photo is taken across a recreate, and the join shows that both
     * slots keep a matching upload row by id and path.
     */
    @Test
    public void imagesKeepOnePhotoPerSlot() {
        AppDriver driver = open(2, "Shelf Images").select("linearimageslayout", 1).camera();
        driver.select("linearimageslayout", 1).camera();
        assertEquals("1:2", rows("SELECT ImagePosition, categoryId FROM images WHERE visitId=? AND ModuleId=12", visitId));
        assertEquals("module_type/images", rows("SELECT DISTINCT ImageCase FROM imagesToUpload WHERE visitId=? AND ModuleId=12", visitId));
        // each slot's image row keys its own upload row, also after a saved slot's camera was closed;
        // a photo taken while the screen is recreated is kept
        driver.select("linearimageslayout", 1).cancelExternal(MediaStore.ACTION_IMAGE_CAPTURE).select("linearimageslayout", 0).current().recreate();
        driver.settle().camera();
        assertEquals("0 1", rows("SELECT i.ImagePosition FROM images i JOIN imagesToUpload u ON u.ImageId=i.imageFId AND u.ImageName=i.ImagePath WHERE i.visitId=? ORDER BY 1", visitId));
        assertTrue(ticked(driver.back(), "Shelf Images"));
    }

    /**
     * Saving without a photo only shows a toast. The saved imageFId equals the ImageId of the one
     * visibility_tools upload row. Update changes only the tool, from 1 to 2, and keeps that
     * image.
     */
    @Test
    public void visibilityToolNeedsAPhotoAndCanBeEditedAndDeleted() {
        AppDriver driver = open(1, "Visibility Tools").click("button_addVTitem")
                .select("sp_competitor", 2).select("sp_visibility_tool", 1).click("btn_save");
        assertEquals("Please take a picture", driver.lastToast());
        driver.click("iv_visibility").camera().click("btn_save");
        String saved = "2:1:" + rows("SELECT ImageId FROM imagesToUpload WHERE ImageCase='visibility_tools'");
        assertEquals(saved, rows("SELECT CompetitorId, VisibilityToolId, imageFId FROM visibility_tools_answers WHERE visitId=? AND ModuleId=21", visitId));

        driver.select("lv_list", 0).clickText("Update").select("sp_visibility_tool", 2).click("btn_save");
        assertEquals(saved.replace("2:1:", "2:2:"), rows("SELECT CompetitorId, VisibilityToolId, imageFId FROM visibility_tools_answers WHERE visitId=?", visitId));
        driver.select("lv_list", 0).clickText("Delete");
        assertEquals(0, count("visibility_tools_answers"));
        assertTrue(ticked(driver.back(), "Visibility Tools"));
    }

    /**
     * Every field except the photo is filled, so the toast shows the photo is required. After the
     * photo, the answer is saved and shown.
     */
    @Test
    public void competitorUpdateNeedsTheFirstPhoto() {
        AppDriver driver = open(1, "Competitor Updates").idleFor(500).click("fab")
                .select("sp_categories", 1).select("sp_comp_brands", 1).select("sp_activity_type", 2)
                .type("et_description", "Rival price cut").click("btn_saveAnswers");
        assertEquals("Please fill in all required fields", driver.lastToast());
        driver.click("iv_compimage").camera().click("btn_saveAnswers");
        assertTrue(driver.current() instanceof CompetitorShowAnswers);
        assertEquals("1:1:2:Rival price cut", rows("SELECT CategoryId, BrandId, ActivityTypeId, Competitor_description FROM Competitor_update_answer WHERE Competitor_visit_id=? AND Competitor_module_id=22", visitId));
        assertEquals("Description: Rival price cut", text(driver, "tv_description"));
        assertTrue(ticked(driver.back(), "Competitor Updates"));
    }

    /**
     * Only viewing the greeting leaves the module unticked. Done ticks it and sets isComplete to 1
     * in VisitFlags.
     */
    @Test
    public void greetingsShowTheInstructionAndDoneTicksTheModule() {
        AppDriver driver = open(1, "Greetings");
        assertEquals("Greet Hina Shah at City Mart", text(driver, "tv_greeting"));
        driver.findText("Greet the shopkeeper by name, say who you are and why you came, and ask before you start the audit.");
        assertFalse(ticked(driver.back(), "Greetings"));
        assertTrue(ticked(driver.clickText("Greetings").click("btn_done"), "Greetings"));
        assertEquals("1", rows("SELECT isComplete FROM VisitFlags WHERE visitId=? AND ModuleId=19", visitId));
    }
}
