package com.dorvenia.psaudit;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.databases.DatabaseHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.psaudit.AddConditionalAnswers.view.AddConditionalActivity;
import com.dorvenia.psaudit.video_player.PlayerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The survey and media modules of a visit, opened from the store's modules list after login and sync down. */
public class SurveyModulesTest extends AppTestBase {

    String visitId;

    /** A store of today's list opened as the store list opens it: ModulesListActivity with shopData and visitId. */
    private AppDriver openStore(int storeId) {
        AppDriver driver = loginAndSyncDown();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StoresToVisitTableHelper stores = new StoresToVisitTableHelper(RuntimeEnvironment.getApplication());
        for (StoreData store : stores.getStores(today, 1)) {
            if (store.getStoreId() != storeId)
                continue;
            for (StoreData md : stores.getMDStores(today))
                if (md.getStoreId() == storeId)
                    store.setMdFlag(1);
            visitId = store.getCompositId();
            return driver.start(new Intent(RuntimeEnvironment.getApplication(), ModulesListActivity.class)
                    .putExtra("shopData", new Gson().toJson(store)).putExtra("visitId", visitId));
        }
        throw new AssertionError("store " + storeId + " not in today's list");
    }

    private int rows(String table, String where) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db(), table, where);
    }

    /** The module's done flag, and its tick in the modules list. */
    private void assertDone(AppDriver driver, String module, int moduleId, int componentType) {
        assertEquals(1, rows(DatabaseHelper.TABLE_VISIT_FLAGS, "isComplete=1 AND ModuleId=" + moduleId
                + " AND ComponentType=" + componentType + " AND visitId='" + visitId + "'"));
        assertTrue(driver.current() instanceof ModulesListActivity);
        View row = (View) driver.findText(module).getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_check).getVisibility());
    }

    @Test
    public void baSurveyWithSaleSignaturePhotoAndBarcode() {
        AppDriver d = openStore(1002).clickText("BA Survey").click("fab");
        d.type("et_text", "Sara").check("sw_cond_btn", true).idleFor(1000);
        d.click("tv_sale_answer").click("ivBarcode").enter("8960000000011").clickText("OK");
        d.click("btn_submit").clickText("Yes").idleFor(1000);
        d.click("tv_signature_answer").stroke("signature_pad").click("tvSave").idleFor(1000);
        d.click("iv_image").camera().click("iv_barcode").enter("8960000000028").clickText("OK");
        d.click("btn_save");
        assertEquals("Data saved successfully", d.lastToast());
        assertEquals(1, rows(DatabaseHelper.TABLE_QuestionSale_Answer, "SKUId=1"));
        assertEquals(2, rows("imagesToUpload", "ImageCase='ba'"));
        assertEquals(1, rows(DatabaseHelper.TABLE_BA_ANSWERS, "BAItemId=11 AND OptionText='8960000000028'"));
        assertEquals("Customer 1", ((TextView) d.find("lv_customers").findViewById(android.R.id.text1)).getText().toString());
        assertDone(d.back(), "BA Survey", 23, 1);
    }

    @Test
    public void baSurveyNeedsItsSignatureAndDeletesInUpdateMode() {
        AppDriver d = openStore(1002).clickText("BA Survey").click("fab");
        d.type("et_text", "Sara").click("btn_save");
        assertEquals("Please Attempt all Mandatory Questions", d.lastToast());
        d.click("tv_signature_answer").stroke("signature_pad").click("tvSave").click("btn_save");
        d.select("lv_customers", 0);
        assertFalse(shows(d, "Save"));
        d.click("btn_Delete").clickText("Yes");
        assertEquals(0, rows(DatabaseHelper.TABLE_BA_ANSWERS, null));
        assertTrue(shows(d, "No customers yet. Tap + to add one."));
        d.back();
        assertFalse(new com.dorvenia.databases.VisitFlagsTableHelper(RuntimeEnvironment.getApplication()).getAllVisitFlagsData(visitId, 23, 1));
    }
}
