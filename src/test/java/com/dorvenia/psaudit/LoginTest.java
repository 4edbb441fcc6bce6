/*
 * Covers the login screen against the replacement server. This includes the company-code lookup
 * and its logo, the field checks, a wrong password, a missing answer, a forced update, and
 * restoring data from a backup. The configuration and version screens are also opened directly.
 * Most tests type into the launched screen with AppDriver and then check the saved preferences.
 * One test replaces the server with a small recording HttpServer to see how the credentials are
 * sent.
 */
package com.dorvenia.psaudit;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.DataRecovery;
import com.dorvenia.psaudit.ConfigurationActivity.view.ConfigurationAcitivity;
import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;
import com.dorvenia.serverconnectivity.LoginAsyncTask;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Returns the field's error text, or null when no error is set.
     */
    private String error(AppDriver driver, String id) {
        CharSequence error = ((EditText) driver.find(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Launches the app and enters a company code. It then waits up to 10 seconds until the code
     * has been saved in the preferences.
     */
    private AppDriver enterCompany(String code) {
        AppDriver driver = new AppDriver().launch();
        driver.type("et_comp_code", code).leave("et_comp_code");
        assertTrue(driver.waitFor(() -> !prefs().getCompanyCode().isEmpty(), 10000));
        return driver;
    }

    @Test
    public void companyCodeSavesTheLogoAndUnlocksTheLogin() {
        AppDriver driver = enterCompany(COMPANY);
        assertEquals(COMPANY, prefs().getCompanyCode());
        // An accepted company code also saves a logo file at the stored image path.
        assertTrue(new File(prefs().getImagePath()).isFile());
        assertTrue(driver.find("et_user_name").isEnabled());
        assertTrue(driver.find("btn_login").isEnabled());
    }

    @Test
    public void emptyOrUnknownCompanyCodeIsRefused() {
        AppDriver driver = new AppDriver().launch();
        // Leaving the field empty shows a dialog, which must be dismissed before typing.
        driver.leave("et_comp_code");
        driver.findText("Company Name Can not be Empty");
        driver.clickText("Ok");
        driver.type("et_comp_code", "nocompany").leave("et_comp_code");
        assertTrue(driver.waitFor(() -> driver.findAll("Invalid Organization Code"), 10000));
        // An unknown code leaves the saved company code empty.
        assertEquals("", prefs().getCompanyCode());
    }

    @Test
    public void resetClearsTheFieldsAndTheCodeCanBeTypedAgain() {
        AppDriver driver = enterCompany(COMPANY);
        // Reset clears both text fields and enables the company field again.
        driver.type("et_user_name", USER).click("btn_reset");
        assertEquals("", text(driver, "et_comp_code"));
        assertEquals("", text(driver, "et_user_name"));
        assertTrue(driver.find("et_comp_code").isEnabled());
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        login();
        assertTrue(prefs().isLoggedIn());
        assertEquals(101, prefs().getUserId());
        assertEquals(USER, prefs().getUserName());
        assertFalse(prefs().getToken().isEmpty());
        // Login saves a non-empty app valid time that AppVersionTimeChecker accepts.
        assertTrue(AppVersionTimeChecker.isAppTimeValid(prefs().getAppValidTime()));
        assertFalse(prefs().getAppValidTime().isEmpty());
    }

    @Test
    public void loginSendsTheCredentialsInTheBodyNotInTheUrl() throws Exception {
        java.util.List<String> seen = new java.util.ArrayList<>();
        // A throwaway server on a free port records each request's raw query and then its body. It
        // answers 200 with a length of -1, which sends no body.
        com.sun.net.httpserver.HttpServer recorder = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/app/", ex -> {
            seen.add(ex.getRequestURI().getRawQuery());
            // The "\\A" delimiter reads the whole body as one token, and an empty body is recorded
            // as "".
            java.util.Scanner body = new java.util.Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            seen.add(body.hasNext() ? body.next() : "");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        recorder.start();
        // The property is pointed at the recorder for this one call, and stopServer() clears it
        // afterwards.
        System.setProperty("psaudit.server", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/app/");
        try {
            PhpConnectivity2.Login(0, USER, PASSWORD, COMPANY);
        } finally {
            recorder.stop(0);
        }
        // Only the request type and company are in the query. The user name and password are in
        // the body, with '@' encoded as %40.
        assertEquals("type=Login&c=" + COMPANY, seen.get(0));
        assertEquals("u=ali%40demo.example&p=" + PASSWORD, seen.get(1));
    }

    @Test
    public void loginChecksTheFieldsBeforeAsking() {
        AppDriver driver = enterCompany(COMPANY);
        // The fields are checked in this order: empty user name, a malformed user name, empty
        // password, then a password shorter than 5 characters. "1234" has 4.
        driver.click("btn_login");
        assertEquals("Please enter the username!", error(driver, "et_user_name"));
        driver.type("et_user_name", "ali").click("btn_login");
        assertEquals("Please enter the correct user nam!", error(driver, "et_user_name"));
        driver.type("et_user_name", USER).click("btn_login");
        assertEquals("Please enter the password!", error(driver, "et_password"));
        driver.type("et_password", "1234").click("btn_login");
        assertEquals("password length must be minimum 5!", error(driver, "et_password"));
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        AppDriver driver = enterCompany(COMPANY);
        driver.type("et_user_name", USER).type("et_password", "wrong-password").click("btn_login");
        assertTrue(driver.waitFor(() -> "Invalid user name or password".equals(driver.lastToast()), 10000));
        assertFalse(prefs().isLoggedIn());
        assertTrue(driver.current() instanceof LoginActivityMvp);
    }

    @Test
    public void loginWithoutAnAnswerShowsTheNetworkError() {
        AppDriver driver = enterCompany(COMPANY);
        // With the server gone after the company check, the login request gets no answer.
        server.stop();
        LoginActivityMvp activity = (LoginActivityMvp) driver.current();
        // The task is given a callback into the activity's presenter, which is read from the
        // private loginPresenter field.
        new LoginAsyncTask(activity, 0, USER, PASSWORD, COMPANY, logincheck ->
                ((com.dorvenia.psaudit.LoginActivityMvp.presenter.LoginPresenter) getPresenter(activity)).onLoginCompleted(logincheck));
        String expected = activity.getString(R.string.error_network_connection);
        assertTrue(driver.waitFor(() -> expected.equals(driver.lastToast()), 10000));
    }

    private Object getPresenter(LoginActivityMvp activity) {
        try {
            java.lang.reflect.Field field = LoginActivityMvp.class.getDeclaredField("loginPresenter");
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aNewerRequiredVersionOpensTheUpdateScreen() {
        // A required version of 3.05 is above the installed 2.91, so login stops on
        // OldAppVersionActivity and does not log in.
        server.seed().addProperty("AppVersion", "3.05");
        AppDriver driver = enterCompany(COMPANY);
        driver.type("et_user_name", USER).type("et_password", PASSWORD).click("btn_login");
        assertTrue(driver.waitFor(() -> driver.current() instanceof OldAppVersionActivity, 10000));
        assertTrue(text(driver, "tv_current_version").contains("2.91"));
        assertTrue(text(driver, "tv_updated_version").contains("3.05"));
        driver.click("btn_saveAnswers");
        // The update button's intent is the last one recorded, and its data ends with this
        // package's id.
        Intent store = driver.pendingExternal.get(driver.pendingExternal.size() - 1).intent;
        assertTrue(store.getData().toString().endsWith("id=" + RuntimeEnvironment.getApplication().getPackageName()));
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void aBackupFromAnEarlierRunCanBeRestored() throws Exception {
        // The backup is the preferences file UserPrefs and a copy of the dorvenia_db database file
        // called dorvenia, both kept in DorveNiaData.
        File dir = new File(Environment.getExternalStorageDirectory(), "DorveNiaData");
        dir.mkdirs();
        prefs().saveCompanyCode(COMPANY);
        prefs().saveUserId(101);
        prefs().saveIsLoggedIn(true);
        new DataRecovery(RuntimeEnvironment.getApplication()).saveSharedPreferencesToFile(new File(dir, "UserPrefs"));
        // One category is inserted before the copy, so a restored database shows 1 row where the
        // wiped one has 0.
        db().execSQL("INSERT INTO Categories (categoryId, categoryName) VALUES (7, 'Backed up')");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "dorvenia"))) {
            java.nio.file.Files.copy(RuntimeEnvironment.getApplication().getDatabasePath("dorvenia_db").toPath(), out);
        }
        db().execSQL("DELETE FROM Categories");
        // The local data is then wiped and the first-run flag set, which makes the launch offer
        // RecoverDataActivity.
        prefs().clear();
        prefs().saveIsLoggedIn(false);
        prefs().setFirstRun(true);

        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.current() instanceof RecoverDataActivity);
        driver.click("btn_accept");
        assertTrue(driver.current() instanceof MainActivity || driver.current() instanceof MasterSyncDown);
        assertTrue(prefs().isLoggedIn());
        assertEquals(1, count("Categories"));
    }

    @Test
    public void cancellingTheRecoveryReturnsToTheLogin() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DorveNiaData");
        dir.mkdirs();
        // The saved preferences file holds only the current values, and cancelling the offer leads
        // to the login screen.
        new DataRecovery(RuntimeEnvironment.getApplication()).saveSharedPreferencesToFile(new File(dir, "UserPrefs"));
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.current() instanceof RecoverDataActivity);
        driver.click("btn_cancel");
        assertTrue(driver.current() instanceof LoginActivityMvp);
    }

    @Test
    public void logoutWithoutAuditorSettings() {
        // Logged in and synced with no auditor settings saved, the app opens MainActivity
        // directly.
        prefs().saveCompanyCode(COMPANY);
        prefs().saveIsLoggedIn(true);
        prefs().saveIsSyncDown(true);
        prefs().setFirstRun(false);
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.current() instanceof MainActivity);
        // Drawer item 4, confirmed with Ok, logs out.
        driver.openDrawer().select("lv", 4).clickText("Ok");
        assertTrue(driver.current() instanceof LoginActivityMvp);
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void theConfigurationAndVersionScreensOpenByName() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Started by explicit component name, the configuration screen saves the typed domain as
        // the company code and moves on to login.
        AppDriver driver = new AppDriver().start(new Intent().setComponent(new ComponentName(pkg, ConfigurationAcitivity.class.getName())));
        driver.type("et_domain", COMPANY).click("btn_next");
        assertTrue(driver.waitFor(() -> driver.current() instanceof LoginActivityMvp, 10000));
        assertEquals(COMPANY, prefs().getCompanyCode());
        driver.start(new Intent().setComponent(new ComponentName(pkg, ChangeAppVersionActivity.class.getName())));
        // The version change button hands an intent with data outside the app.
        driver.click("bt_app_version_change");
        assertNotNull(driver.pendingExternal.get(driver.pendingExternal.size() - 1).intent.getData());
    }
}
