package com.dorvenia.psaudit;

import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.acra.ACRA;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * MyApplication as Android starts it: the manifest's content providers (androidx.startup's, which
 * initialises WorkManager) are created before Application.onCreate, a step Robolectric leaves out.
 * Each start is a new process: its name is the package's, and ACRA's, androidx.startup's and
 * WorkManager's singletons start afresh. A crash is reported through ACRA as on a device, but without ending the test JVM.
 */
public class HostApplication extends MyApplication {

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    private static void fresh(Class<?> type, String... fields) {
        try {
            for (String name : fields) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        fresh(ACRA.class, "mApplication", "configProxy", "errorReporterSingleton");
        fresh(WorkManagerImpl.class, "sDelegatedInstance", "sDefaultInstance");
        fresh(AppInitializer.class, "sInstance");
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
