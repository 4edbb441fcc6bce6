/*
 * Hosts the configuration screen, where the user enters a company code and picks a language. The
 * Next button passes the text to ConfigurationPresenter, whose callbacks drive the progress dialog
 * and snackbars. On success, the logo path and lower-cased company code are saved to
 * LocalStoragePreferences, and the app moves to LoginActivityMvp in a fresh task. The spinner
 * listener set in init calls the presenter, which is created right after init returns.
 */
package com.dorvenia.psaudit.ConfigurationActivity.view;

import ak.andro.kumaraakash86.akuniversalhelper.Alerts.AKSnackFunctions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.DatabaseHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.psaudit.ConfigurationActivity.ConfigurationContratctor;
import com.dorvenia.psaudit.ConfigurationActivity.presenter.ConfigurationPresenter;
import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;
import com.dorvenia.psaudit.R;
import com.yarolegovich.lovelydialog.LovelyProgressDialog;

import java.io.File;

public class ConfigurationAcitivity extends AppCompatActivity implements ConfigurationContratctor.PublishToView {


    @BindView(R.id.btn_next)
    TextView butonNext;
    @BindView(R.id.et_domain)
    EditText  texCompanyCode;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.sp_language)
    Spinner sp_language;



    /**
     * Created only in onRequestStarted, so it stays null until the first request; onLogoFailed
     * checks for that, while onLogoSuccess relies on a request having started.
     */
    CustomProgressDialog progressDialog;

    LovelyProgressDialog pd;
    ConfigurationPresenter configurationPresenter;

    LocalStoragePreferences lsp;
    String companyCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuration);
        // Must follow setContentView so the bound views exist, because init reads tv_version and
        // sp_language next.
        ButterKnife.bind(this);
        init();
        configurationPresenter =new ConfigurationPresenter(this,this);
        CustomMethods.checkAllPermissions(this);
    }
    private void init() {

        SetFont sf = new SetFont();
        ViewGroup view = (ViewGroup) findViewById(R.id.main);
        sf.setFont(this, view);

        lsp = LocalStoragePreferences.getInstance(this);




        // Creates the data folder at the storage root if it is absent.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DorveNiaData");
        if (!folder.exists()) {
            folder.mkdir();
        }


        try {
            // If the package name cannot be found, the error is logged and the version label keeps
            // its layout text.
            String v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("Version " + v);
        } catch (PackageManager.NameNotFoundException e) {
            CustomMethods.errorLog(e, "onCreate", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
            e.printStackTrace();
        }

        sp_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                configurationPresenter.onLanguageChanged(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is acted on, and only the first result is checked; a grant opens
        // the database helper and recreates the screen.
        switch (requestCode) {

            case 123:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseHelper.getInstance(ConfigurationAcitivity.this);
                            recreate();
                        }
                    });

                }

        }
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Passes the raw, untrimmed text; the presenter rejects only an empty string.
        configurationPresenter.onClick(texCompanyCode.getText().toString());
    }



    @Override
    public void onLogoSuccess(String message) {

        // Relies on onRequestStarted having created the dialog, which the model ensures by calling
        // downloadingStarted before any success.
        progressDialog.dismiss();
        AKSnackFunctions.ShowSnackbar(this, message, AKSnackFunctions.SnackType.Success);
    }
    @Override
    public void onRecreate() {
        recreate();
    }

    @Override
    public void onLogoFailed(String message) {
        // the dialog is not shown yet when validation fails before a request
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AKSnackFunctions.ShowSnackbar(this, message, AKSnackFunctions.SnackType.Alert);
    }

    @Override
    public void onRequestSuccess() {
        AKSnackFunctions.ShowSnackbar(this, "Downloading Company Logo", AKSnackFunctions.SnackType.Info);

    }

    @Override
    public void onDownloadCompleted(String path) {
        lsp.saveImagePath(path);
        // The code is saved lower-cased, while the logo file name was built from the text as
        // typed.
        lsp.saveCompanyCode(texCompanyCode.getText().toString().toLowerCase());
        Intent i = new Intent(this, LoginActivityMvp.class);
        // Clearing the task leaves the login screen as the only activity, so Back does not return
        // here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onLanguageSet(String languageCode) {
        // Persists the language code the presenter has just applied, either "en" or "ur".
        lsp.setLanguageLocal(languageCode);
    }

    @Override
    public void onRequestStarted() {

        // Creates a new dialog for each request, replacing the reference to any earlier one.
        progressDialog= CustomMethods.showCustomProgressDialog(this,"Loading","",true);
        progressDialog.show();
    }
}
