package com.dorvenia.psaudit;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * MyApplication as Android starts it: the manifest's content providers (androidx.startup's, which
 * initialises WorkManager) are created before Application.onCreate, a step Robolectric leaves out.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
