package com.dorvenia.psaudit;

import android.content.Context;

import androidx.startup.InitializationProvider;

import org.acra.ACRA;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * MyApplication as Android starts it: the manifest's content providers (androidx.startup's, which
 * initialises WorkManager) are created before Application.onCreate, a step Robolectric leaves out.
 * Each start is a new process: its name is the package's, and ACRA's singletons start afresh.
 * A crash is reported through ACRA as on a device, but without ending the test JVM.
 */
public class HostApplication extends MyApplication {

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void attachBaseContext(Context base) {
        try {
            for (String name : new String[]{"mApplication", "configProxy", "errorReporterSingleton"}) {
                Field field = ACRA.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.attachBaseContext(base);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            ACRA.getErrorReporter().handleSilentException(e);
        });
    }

    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
