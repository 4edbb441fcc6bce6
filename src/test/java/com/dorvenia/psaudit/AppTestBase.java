package com.dorvenia.psaudit;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.FileProvider;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.DatabaseHelper;
import com.dorvenia.retrofit.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import server.ReplacementServer;

import static org.junit.Assert.assertTrue;

/**
 * The jobs' tests: the replacement server in-process on a free port, the app pointed at it,
 * and the app's singletons fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static final String COMPANY = "demo";
    protected static final String USER = "ali@demo.example";
    protected static final String PASSWORD = "ali12345";

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        resetSingletons();
        server = ReplacementServer.start(0);
        System.setProperty("psaudit.server", "http://127.0.0.1:" + server.getPort() + "/app/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("psaudit.server");
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null)
            ((DatabaseHelper) instance.get(null)).close();
        instance.set(null, null);
        ApiClient.retrofit = null;
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    protected LocalStoragePreferences prefs() {
        return LocalStoragePreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected SQLiteDatabase db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    protected int count(String table) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db(), table);
    }

    /** From the start: company code, user name, password, Login; ends on the main screen. */
    protected AppDriver login() {
        AppDriver driver = new AppDriver().launch();
        driver.type("et_comp_code", COMPANY).leave("et_comp_code");
        assertTrue(driver.waitFor(() -> driver.find("btn_login").isEnabled(), 20000));
        driver.type("et_user_name", USER).type("et_password", PASSWORD).click("btn_login");
        assertTrue(driver.waitFor(() -> driver.current() instanceof MainActivity || driver.current() instanceof MasterSyncDown, 20000));
        return driver;
    }

    /** Login, then the sync down that starts by itself after a first login, to its completion dialog. */
    protected AppDriver loginAndSyncDown() {
        AppDriver driver = login();
        assertTrue(driver.waitFor(() -> driver.findAll("Sync Down completed successfully!"), 60000));
        driver.clickText("OK");
        return driver;
    }
}
