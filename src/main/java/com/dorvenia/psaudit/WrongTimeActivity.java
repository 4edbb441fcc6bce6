/*
 * Shows the device clock beside an actual time passed in the "actualTime" extra, with a button
 * that opens the system date and time settings.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.customclasses.CustomMethods;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WrongTimeActivity extends AppCompatActivity {
    ImageView icoClockTime;
    TextView description;
    TextView tvDevicedate;
    TextView tvActualdate;
    Button btnSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_time);
        ButterKnife.bind(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvActualdate.setText("Actual date and time\n" + CustomMethods.getMonth(getIntent().getStringExtra("actualTime")));
        // The device time is rendered as yyyy-MM-dd HH:mm:ss and then goes through the same
        // CustomMethods.getMonth call as the actual time.
        tvDevicedate.setText("Device date and time\n" + CustomMethods.getMonth(sdf.format(new Date())));
        Log.i("+++", "----" + getIntent().getStringExtra("actualTime") + "----");
    }

    /**
     * Invoked through the view binding when the settings button is tapped; it opens the system
     * date settings screen so the user can correct the clock.
     */
    public void btnSettings() {

        int SETTINGS_CODE = 0;
        startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), SETTINGS_CODE);
    }
}
