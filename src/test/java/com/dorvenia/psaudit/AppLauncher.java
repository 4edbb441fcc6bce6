package com.dorvenia.psaudit;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;

import com.dorvenia.databases.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric as Android would and then the steps given in -Dapp.steps
 * (separated by ';'), printing the screen and saving target/screenshots/app-N-*.png after each.
 * Not a test (surefire's default includes skip it): mvn -B test -Dtest=AppLauncher -Dapp.steps='…'
 *
 * Steps: type ID TEXT | enter TEXT | click ID | clicktext TEXT | leave ID | check ID | uncheck ID | select ID POSITION |
 * back | drawer | camera | cancelcamera | video | pick FILE | stroke ID | playtoend ID | gps LAT LNG [ACCURACY] | wait MILLIS |
 * start ACTIVITY-CLASS | visit N (the modules list of today's Nth store) | sql SELECT… (prints the rows of the app's database)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() {
        AppDriver driver = new AppDriver().launch();
        show(driver, 0, "start");
        String steps = System.getProperty("app.steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            n++;
            System.out.println("\n>> " + step);
            try {
                run(driver, step);
            } catch (RuntimeException e) {
                System.out.println("STEP FAILED: " + e);
            }
            show(driver, n, step);
        }
    }

    private void run(AppDriver driver, String step) {
        String[] parts = step.split("\\s+", 3);
        String arg = parts.length > 1 ? parts[1] : "";
        String rest = parts.length > 2 ? parts[2] : "";
        switch (parts[0]) {
            case "type": driver.type(arg, rest); break;
            case "click": driver.click(arg); break;
            case "clicktext": driver.clickText(step.substring(step.indexOf(' ') + 1)); break;
            case "leave": driver.leave(arg); break;
            case "check": driver.check(arg, true); break;
            case "uncheck": driver.check(arg, false); break;
            case "select": driver.select(arg, Integer.parseInt(rest.trim())); break;
            case "back": driver.back(); break;
            case "drawer": driver.openDrawer(); break;
            case "camera": driver.camera(); break;
            case "enter": driver.enter(step.substring(step.indexOf(' ') + 1)); break;
            case "video": driver.video(); break;
            case "pick": driver.pick(new File(arg)); break;
            case "stroke": driver.stroke(arg); break;
            case "playtoend": driver.playToEnd(arg); break;
            case "cancelcamera": driver.cancelExternal(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); break;
            case "gps": {
                String[] at = (arg + " " + rest).trim().split("\\s+");
                driver.gps(Double.parseDouble(at[0]), Double.parseDouble(at[1]), at.length > 2 ? Float.parseFloat(at[2]) : 10f);
                break;
            }
            case "wait": driver.idleFor(Long.parseLong(arg)); break;
            case "visit": driver.visit(Integer.parseInt(arg)); break;
            case "sql": sql(step.substring(step.indexOf(' ') + 1)); break;
            case "start": {
                String name = arg.startsWith(".") ? "com.dorvenia.psaudit" + arg : arg;
                driver.start(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), name)));
                break;
            }
            default: throw new IllegalArgumentException("unknown step " + parts[0]);
        }
    }

    private void sql(String query) {
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(query, null)) {
            System.out.println(String.join(" | ", c.getColumnNames()));
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.append(i == 0 ? "" : " | ").append(c.getString(i));
                System.out.println(row);
            }
        }
    }

    private void show(AppDriver driver, int n, String step) {
        System.out.println(driver.screen());
        String name = step.replaceAll("[^A-Za-z0-9_]+", "-");
        File png = new File("target/screenshots/app-" + n + "-" + (name.length() > 40 ? name.substring(0, 40) : name) + ".png");
        driver.screenshot(png);
        System.out.println("PNG: " + png.getPath());
    }
}
