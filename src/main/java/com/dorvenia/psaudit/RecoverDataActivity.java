/*
 * Lets the user restore saved data or back out. Accept does nothing unless CustomMethods reports
 * every permission granted. With permissions, it reads shared preferences back from a UserPrefs
 * file in a data folder on external storage and has DatabaseHelper recover the database. It then
 * restarts at MainActivity with the existing activity stack cleared. Cancel only closes the
 * screen.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.DataRecovery;
import com.dorvenia.databases.DatabaseHelper;

import java.io.File;

public class RecoverDataActivity extends AppCompatActivity {
    Button btn_accept, btn_cancel;
    File source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_data);
        ButterKnife.bind(this);
        btn_accept = findViewById(R.id.btn_accept);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the check fails the click does nothing; a grant for request 123 recreates
                // the screen below.
                if (CustomMethods.checkAllPermissions(RecoverDataActivity.this)) {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DorveNiaData");
                    if (!mediaStorageDir.exists()) {
                        // mkdir creates only this one folder, under the external storage root.
                        mediaStorageDir.mkdir();
                    }
                    source = new File(mediaStorageDir, "UserPrefs");
                    DataRecovery dataRecovery = new DataRecovery(RecoverDataActivity.this);
                    // Preferences are restored first, then the database.
                    dataRecovery.loadSharedPreferencesFromFile(source);
                    DatabaseHelper mydb = DatabaseHelper.getInstance(RecoverDataActivity.this);
                    mydb.RecoverDatabase();

                    Intent intent = new Intent(RecoverDataActivity.this, MainActivity.class);
                    // Closing all the Activities
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecoverDataActivity.this.finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result of request 123 is checked before the screen is recreated.
        if (requestCode == 123 && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            recreate();
        }
    }
}
