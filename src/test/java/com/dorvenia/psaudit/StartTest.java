/*
 * Launches the app with nothing stored and checks that it opens on the login screen with its input
 * fields and version label.
 */
package com.dorvenia.psaudit;

import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    /** With nothing stored, the launcher's activity sends the person to the login screen. */
    @Test
    public void startShowsTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.current() instanceof LoginActivityMvp);
        driver.find("et_comp_code");
        driver.find("et_user_name");
        driver.find("et_password");
        driver.find("btn_login");
        // The label is built from BuildConfig.VERSION_NAME, so it follows the build.
        assertEquals("Version " + BuildConfig.VERSION_NAME, ((android.widget.TextView) driver.find("tvVersion")).getText().toString());
    }
}
