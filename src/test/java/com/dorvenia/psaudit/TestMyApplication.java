package com.dorvenia.psaudit;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * Robolectric runs this in place of MyApplication (its "Test" name): it starts WorkManager as the
 * manifest's androidx.startup provider does on a device, since Robolectric installs no providers.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        WorkManager.initialize(this, new Configuration.Builder().setExecutor(Runnable::run).build());
        super.onCreate();
    }
}
