/*
 * Opens each survey and media module of a store's visit and checks the rows each one writes and
 * the done tick it leaves in the modules list. openStore logs in, syncs down and starts the
 * modules list for one of today's stores. It records that visit's composite id in visitId, which
 * the row counts and assertDone then use to filter. Tests either go through the list by module
 * name or start a module screen with the same extras. Some tests insert extra questions straight
 * into the database before a screen is opened, so those questions are already there when the
 * screen loads them.
 */
package com.dorvenia.psaudit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.databases.AttendanceTableHelper;
import com.dorvenia.databases.DatabaseHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.AttendanceBeans;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.psaudit.AddConditionalAnswers.view.AddConditionalActivity;
import com.dorvenia.psaudit.VideoBroadcast.view.MoreActivity;
import com.dorvenia.psaudit.video_player.PlayerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The survey and media modules of a visit, opened from the store's modules list after login and sync down. */
public class SurveyModulesTest extends AppTestBase {

    /**
     * Set by openStore and read by assertDone and the flag checks, so openStore must run first in
     * each test.
     */
    String visitId;

    /** A store of today's list opened as the store list opens it: ModulesListActivity with shopData and visitId. */
    private AppDriver openStore(int storeId) {
        AppDriver driver = loginAndSyncDown();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StoresToVisitTableHelper stores = new StoresToVisitTableHelper(RuntimeEnvironment.getApplication());
        // Walks today's store list for flag 1 until the requested id turns up.
        for (StoreData store : stores.getStores(today, 1)) {
            if (store.getStoreId() != storeId)
                continue;
            // A store that also appears in today's MD list gets its md flag set before it is
            // serialised, since the modules list receives the store only as JSON.
            for (StoreData md : stores.getMDStores(today))
                if (md.getStoreId() == storeId)
                    store.setMdFlag(1);
            visitId = store.getCompositId();
            return driver.start(new Intent(RuntimeEnvironment.getApplication(), ModulesListActivity.class)
                    .putExtra("shopData", new Gson().toJson(store)).putExtra("visitId", visitId));
        }
        // Reached only when no store in today's list has the id, so a test never runs against the
        // wrong store.
        throw new AssertionError("store " + storeId + " not in today's list");
    }

    private int rows(String table, String where) {
        // A null where counts every row of the table.
        return (int) android.database.DatabaseUtils.queryNumEntries(db(), table, where);
    }

    /** The module's done flag, and its tick in the modules list. */
    private void assertDone(AppDriver driver, String module, int moduleId, int componentType) {
        // Exactly one complete flag must exist for this module, component type and visit. The
        // visitId is quoted because the composite id is text.
        assertEquals(1, rows(DatabaseHelper.TABLE_VISIT_FLAGS, "isComplete=1 AND ModuleId=" + moduleId
                + " AND ComponentType=" + componentType + " AND visitId='" + visitId + "'"));
        assertTrue(driver.current() instanceof ModulesListActivity);
        // The module's row is found from its title's parent view, and its tv_check mark must be
        // visible.
        View row = (View) driver.findText(module).getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_check).getVisibility());
    }

    @Test
    public void baSurveyWithSaleSignaturePhotoAndBarcode() {
        // One customer is filled in. The sale answer takes one item by barcode and one from
        // search, the conditional answers are confirmed with Yes, and a signature is drawn and
        // saved.
        AppDriver d = openStore(1002).clickText("BA Survey").click("fab");
        d.type("et_text", "Sara").check("sw_cond_btn", true).idleFor(1000);
        d.click("tv_sale_answer").click("ivBarcode").enter("8960000000011").clickText("OK");
        d.click("ivSearch").clickText("FizzUp Lime 500ml").clickText("Done").click("btn_add");
        d.click("btn_submit").clickText("Yes").idleFor(1000);
        d.click("tv_signature_answer").stroke("signature_pad").click("tvSave").idleFor(1000);
        // The camera permission is denied for the first image tap and granted afterwards. The
        // permission result is then delivered by hand with request code 123, and settle lets the
        // screen act on it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        d.click("iv_image");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        d.current().onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        d.settle();
        // The customer row already exists before Save is pressed.
        assertEquals(1, rows(DatabaseHelper.TABLE_BA_CUSTOMERS, null));
        d.click("iv_image").camera().click("iv_barcode").enter("8960000000028").clickText("OK");
        ((TextView) ((ViewGroup) d.click("btn_plus").find("contTextViews")).getChildAt(0)).setText("Cola 2l");
        // Save has to store the typed text 'Cola 2l' for item 13, the two sale lines (quantity 2
        // and quantity 1), both 'ba' images and the scanned barcode for item 11.
        d.click("btn_save");
        assertEquals("Data saved successfully", d.lastToast());
        assertEquals(1, rows(DatabaseHelper.TABLE_BA_ANSWERS, "BAItemId=13 AND OptionText='Cola 2l'"));
        assertEquals(1, rows(DatabaseHelper.TABLE_QuestionSale_Answer, "SKUId=1 AND SKUQunatity=2"));
        assertEquals(1, rows(DatabaseHelper.TABLE_QuestionSale_Answer, "SKUId=2 AND SKUQunatity=1"));
        assertEquals(2, rows("imagesToUpload", "ImageCase='ba'"));
        assertEquals(1, rows(DatabaseHelper.TABLE_BA_ANSWERS, "BAItemId=11 AND OptionText='8960000000028'"));
        // The saved customer then appears in the list as "Customer 1".
        assertEquals("Customer 1", ((TextView) d.find("lv_customers").findViewById(android.R.id.text1)).getText().toString());
        assertDone(d.back(), "BA Survey", 23, 1);
    }

    @Test
    public void baSurveyNeedsItsSignatureAndDeletesInUpdateMode() {
        AppDriver d = openStore(1002);
        // Two signature questions (type 11) are added as children of question 4, shown when the
        // parent is answered yes.
        db().execSQL("INSERT INTO " + DatabaseHelper.TABLE_BA_QUESTION + " (ModuleId, BAQuestionId, Question, QuestionTypeId, ParentId, ParentYesNo, OrderNo)"
                + " VALUES (23, 14, 'Witness signature', 11, 4, 1, 14), (23, 15, 'Second witness signature', 11, 4, 1, 15)");
        d.clickText("BA Survey").click("fab").type("et_text", "Sara").click("btn_save");
        // A name alone is not enough to save while the signature answer is empty.
        assertEquals("Please Attempt all Mandatory Questions", d.lastToast());
        d.click("tv_signature_answer").stroke("signature_pad").click("tvSave").idleFor(1000);
        d.check("sw_cond_btn", true).click("tv_signature_answer").stroke("signature_pad").click("tvSave").idleFor(1000);
        ((ViewGroup) d.find("child_questions_container")).getChildAt(2).findViewById(R.id.tv_signature_answer).performClick();
        d.settle().click("tvCancel").click("btn_save");
        // Only item 14 has a stored answer, showing that the cancelled pad saved nothing for item
        // 15.
        assertEquals(1, rows(DatabaseHelper.TABLE_BA_ANSWERS, "BAItemId=14"));
        d.select("lv_customers", 0);
        // Choosing a saved customer opens it in update mode, where no Save button is shown.
        assertFalse(d.findAll("Save"));
        d.click("btn_Delete").clickText("Yes");
        // Deleting the only customer removes all of its answers and brings back the empty-list
        // hint.
        assertEquals(0, rows(DatabaseHelper.TABLE_BA_ANSWERS, null));
        assertTrue(d.findAll("No customers yet. Tap + to add one."));
        d.back();
        // With no customer left, leaving the screen must not set a done flag for module 23.
        assertFalse(new VisitFlagsTableHelper(RuntimeEnvironment.getApplication()).getAllVisitFlagsData(visitId, 23, 1));
    }

    private int answers(String where) {
        // Every count is limited to module 25, the Store Questions module these tests use.
        return rows(DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS, "ModuleId=25 AND " + where);
    }

    @Test
    public void conditionalQuestionsSavedThenUpdated() {
        AppDriver d = openStore(1001).clickText("Store Questions");
        d.click("btnInstructionsVideo").click("btnInstructionsVideo");
        Intent player = d.pendingExternal.get(d.pendingExternal.size() - 1).intent;
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        d.check("sw_btn", true).check("sw_cond_btn", true).type("et_text", "4").click("iv_image").camera().click("btn_save");
        assertEquals(1, answers("ConditionalItemId=1 AND OptionText='Yes'"));
        // The child answer (item 3, value '4') is stored with ParentId 2.
        assertEquals(1, answers("ConditionalItemId=3 AND OptionText='4' AND ParentId=2"));
        assertEquals(1, rows(DatabaseHelper.TABLE_IMAGES_TO_UPLOAD, "ModuleId=25"));
        assertDone(d, "Store Questions", 25, 1);

        d.clickText("Store Questions");
        // Reopening a completed module reloads the saved answer into the field.
        assertEquals("4", ((TextView) d.find("et_text")).getText().toString());
        d.type("et_text", "6").click("btn_update").clickText("Yes");
        // The update replaces item 3's answer rather than adding one: '4' is gone and '6' is
        // there.
        assertEquals(0, answers("ConditionalItemId=3 AND OptionText='4'"));
        assertEquals(1, answers("ConditionalItemId=3 AND OptionText='6'"));
    }

    @Test
    public void conditionalImagesOfTwoQuestionsKeepTheirOwnNames() {
        AppDriver d = openStore(1001);
        // Adds a second image question (item 7, type 7, no parent) to module 25 before the screen
        // is started, so the screen shows two image questions.
        db().execSQL("INSERT INTO " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION + " (ModuleId, " + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID
                + ", " + DatabaseHelper.COLUMN_QUESTION + ", " + DatabaseHelper.COLUMN_QUESTION_TYPE_ID + ", " + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT
                + ", OrderNo) VALUES (25, 7, 'Photo of the shelf', 7, 0, 7)");
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), AddConditionalActivity.class)
                .putExtra("moduleName", "Store Questions").putExtra("visitId", visitId).putExtra("ModuleId", 25);
        // The first visible iv_image belongs to one question and gets a photo on the first save.
        // The update pass then photographs the second one.
        imageViews(d.start(screen).current().getWindow().getDecorView(), new ArrayList<>()).get(0).performClick();
        d.settle().camera().click("btn_save");
        imageViews(d.start(new Intent(screen).putExtra("shouldUpdate", true)).current().getWindow().getDecorView(), new ArrayList<>()).get(1).performClick();
        d.settle().camera().click("btn_update").clickText("Yes");
        assertEquals(2, rows(DatabaseHelper.TABLE_IMAGES_TO_UPLOAD, "ModuleId=25"));
        // The two images must be stored under different names: two upload rows and two distinct
        // OptionText values for items 6 and 7.
        assertEquals("2", android.database.DatabaseUtils.stringForQuery(db(), "SELECT count(DISTINCT OptionText) FROM "
                + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE ConditionalItemId IN (6, 7)", null));
    }

    private ArrayList<View> imageViews(View view, ArrayList<View> found) {
        // Only views that are shown are collected, so indexes match what the user sees. Children
        // are visited depth first in order, so index 0 is the first image on screen.
        if (view.getId() == R.id.iv_image && view.isShown())
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                imageViews(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void conditionalChildQuestionsFollowTheParentAnswer() {
        // Starts the Store Questions screen directly with the extras the list would pass, skipping
        // the list itself.
        AppDriver d = openStore(1001).start(new Intent(RuntimeEnvironment.getApplication(), AddConditionalActivity.class)
                .putExtra("moduleName", "Store Questions").putExtra("visitId", visitId).putExtra("ModuleId", 25));
        d.check("sw_cond_btn", true);
        assertTrue(d.findAll("How many facings?"));
        // Switching the parent off must hide the child question again.
        d.check("sw_cond_btn", false);
        assertFalse(d.findAll("How many facings?"));
        d.select("sp_ans", 2).click("btn_save");
        // With the parent switched off, item 2 is stored as '0', and the spinner answer of item 4
        // is stored as option 2 under parent 2.
        assertEquals(1, answers("ConditionalItemId=2 AND OptionText='0'"));
        assertEquals(1, answers("ConditionalItemId=4 AND OptionId=2 AND ParentId=2"));
        assertTrue(d.current() instanceof ModulesListActivity);
    }

    @Test
    public void storeQuestionsChildAnswerKeepsItsParentAfterTheSwitchIsTurnedBackOff() {
        AppDriver d = openStore(1001).clickText("Store Questions");
        // Switching the parent on and then off again must still leave item 4's answer tied to
        // parent 2, and never to 0.
        d.check("sw_btn", true).check("sw_cond_btn", true).check("sw_cond_btn", false);
        d.select("sp_ans", 2).click("btn_save");
        assertEquals(1, answers("ConditionalItemId=4 AND OptionId=2 AND ParentId=2"));
        assertEquals(0, answers("ConditionalItemId=4 AND ParentId=0"));
    }

    @Test
    public void complaintWithAPictureAndTheAudioInstruction() {
        AppDriver d = openStore(1002).clickText("Complaint");
        // The second tap starts the audio instruction, which leaves the button labelled "Stop".
        d.click("btnPlayAudio").click("btnPlayAudio");
        assertEquals("Stop", ((TextView) d.find("btnPlayAudio")).getText().toString());
        d.type("et_description", "Cooler is broken").click("action_attachment").click("capture_image").camera();
        d.click("btn_submit");
        // A photo attachment is stored with attachment_type 1, and its image is queued under case
        // 'complain' for module 24.
        assertEquals(1, rows("complain", "attachment_type=1 AND complain_description='Cooler is broken'"));
        assertEquals(1, rows(DatabaseHelper.TABLE_IMAGES_TO_UPLOAD, "ImageCase='complain' AND ModuleId=24"));
        assertDone(d, "Complaint", 24, 1);
    }

    @Test
    public void complaintRefusesAFileOverFiveMbAndTakesARecording() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength makes a 6 × 1024 × 1024 = 6,291,456 byte file, more than the 5 MB the
            // screen allows.
            file.setLength(6 * 1024 * 1024);
        }
        AppDriver d = openStore(1002).clickText("Complaint").type("et_description", "No stock");
        d.click("action_attachment").click("choose_video").pick(big);
        assertTrue(d.findAll("File Size More than 5 mb not allowed"));
        // The size error is dismissed and the attachment menu reopened. Choosing audio recording,
        // going back and then confirming with btnCheck attaches the recording in place of the
        // refused video.
        d.clickText("OK").click("action_attachment").click("record_audio").back().click("btnCheck");
        d.click("imgview_audio").click("btn_submit");
        // A recorded attachment is stored with attachment_type 2, and its name ends in
        // _recording.3gp.
        assertEquals(1, rows("complain", "attachment_type=2 AND attachment_name LIKE '%_recording.3gp'"));
    }

    @Test
    public void merchandisingDriveNeedsItsPrePictureAndAPostPicture() {
        AppDriver d = openStore(1001).clickText("FizzUp Summer Drive");
        assertTrue(d.findAll("Place the FizzUp standee next to the cooler."));
        d.click("imgPrePic").camera().click("btn_submit");
        // A pre picture alone is refused; at least one post picture is also needed.
        assertEquals("Please take the pre picture and at least one post picture", d.lastToast());
        d.click("imgPostPic2").camera().click("btn_submit");
        // Each picture is stored under its slot: the pre picture as ImageOrder 0 and the second
        // post slot as 2.
        assertEquals(1, rows(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, "MerchandisingDriveId=1 AND ImageOrder=0"));
        assertEquals(1, rows(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, "MerchandisingDriveId=1 AND ImageOrder=2"));
        assertEquals(2, rows(DatabaseHelper.TABLE_IMAGES_TO_UPLOAD, "ImageCase='merchandising_drives'"));
        // Drives are marked done with component type 2, while survey modules use 1.
        assertDone(d, "FizzUp Summer Drive", 1, 2);
    }

    @Test
    public void audioClipsRecordedPlayedAndDeleted() {
        AppDriver d = openStore(1002).clickText("Store Audio").click("mic_layout").click("btnCheck");
        assertEquals(1, rows("audio", "ModuleId=13"));
        d.click("play");
        // After the tap, the play control is still on screen.
        assertTrue(d.find("play").isShown());
        d.click("mic_layout").click("btnCheck");
        assertEquals(2, rows("audio", "ModuleId=13"));
        // Stopping playback and answering Yes deletes one of the two clips.
        d.click("stop").clickText("Yes");
        assertEquals(1, rows("audio", "ModuleId=13"));
        // With the microphone busy, a recording attempt must add no row. The flag is reset in
        // finally so it cannot leak into other tests.
        ShadowMicrophone.busy = true;
        try {
            d.click("mic_layout").click("btnCheck");
        } finally {
            ShadowMicrophone.busy = false;
        }
        assertEquals(1, rows("audio", "ModuleId=13"));
        String kept = android.database.DatabaseUtils.stringForQuery(db(), "SELECT path FROM audio", null);
        // The remaining clip's file must still exist on disk after another clip was deleted and a
        // recording failed.
        assertTrue(new File(kept).exists());
        assertDone(d.back(), "Store Audio", 13, 1);
    }

    @Test
    public void videoClipRecordedAndPlayed() {
        // The first grid cell starts a video recording, and video() supplies the clip.
        AppDriver d = openStore(1002).clickText("Store Video").select("gv_videos", 0).video();
        assertEquals(1, rows("videos", "ModuleId=14"));
        d.select("gv_videos", 0).clickText("Play Video");
        assertTrue(d.current() instanceof VideoPlayActivity);
        // The player receives the clip's path in the imagePath extra, and that file must exist.
        assertTrue(new File(d.current().getIntent().getStringExtra("imagePath")).exists());
        // Two backs leave the player and the video screen and return to the modules list.
        assertDone(d.back().back(), "Store Video", 14, 1);
    }

    @Test
    public void broadcastVideoPlayedFromTheDrawerIsMarkedViewed() {
        // Drawer item 5 opens the broadcast video list.
        AppDriver d = loginAndSyncDown().openDrawer().select("lv", 5);
        assertTrue(d.current() instanceof MoreActivity);
        d.click("layout_root");
        assertTrue(d.current() instanceof PlayerActivity);
        d.playToEnd("videoView");
        // Playing the video to its end marks it viewed, stored as the text '1'.
        assertEquals(1, rows("VideoBroadcast", "VideoViewedStatus='1'"));
    }

    @Test
    public void olderPerformanceScreenShowsTheAttendance() {
        AppDriver d = loginAndSyncDown().start(new Intent(RuntimeEnvironment.getApplication(), ActivityPerformance.class)).idleFor(2000);
        // The first attendance row read through its table helper is the expected value for the
        // total-days field.
        AttendanceBeans attendance = new AttendanceTableHelper(RuntimeEnvironment.getApplication()).getListAttendance().get(0);
        assertEquals(String.valueOf(attendance.getTotalDays()), ((TextView) d.find("tvTotalDays")).getText().toString());
    }
}
