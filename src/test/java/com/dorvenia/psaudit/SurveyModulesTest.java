package com.dorvenia.psaudit;

import android.content.Intent;

import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SurveyModulesTest extends AppTestBase {

    /** A store of today's list opened as the store list opens it: ModulesListActivity with shopData and visitId. */
    private AppDriver openStore(int storeId) {
        long t0 = System.currentTimeMillis();
        AppDriver driver = login();
        System.out.println("TIME login " + (System.currentTimeMillis() - t0));
        org.junit.Assert.assertTrue(driver.waitFor(() -> prefs().isSyncDown(), 60000));
        System.out.println("TIME sync " + (System.currentTimeMillis() - t0));
        driver.idleFor(3000);
        System.out.println(driver.screen());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StoresToVisitTableHelper stores = new StoresToVisitTableHelper(RuntimeEnvironment.getApplication());
        for (StoreData store : stores.getStores(today, 1)) {
            if (store.getStoreId() != storeId)
                continue;
            for (StoreData md : stores.getMDStores(today))
                if (md.getStoreId() == storeId)
                    store.setMdFlag(1);
            return driver.start(new Intent(RuntimeEnvironment.getApplication(), ModulesListActivity.class)
                    .putExtra("shopData", new Gson().toJson(store)).putExtra("visitId", store.getCompositId()));
        }
        throw new AssertionError("store " + storeId + " not in today's list");
    }

    @Test
    public void explore() {
        AppDriver d = openStore(1002);
        System.out.println(d.screen());
        d.clickText("BA Survey");
        System.out.println(d.screen());
        d.click("fab");
        System.out.println(d.screen());
    }
}
