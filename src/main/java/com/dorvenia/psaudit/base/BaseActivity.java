package com.dorvenia.psaudit.base;

import android.support.v7.app.AppCompatActivity;

/** The parent of the app's screens. */
public class BaseActivity extends AppCompatActivity {
}
