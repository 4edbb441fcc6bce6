/*
 * Runs the login screen. The user first enters a company code, and when that field loses focus the
 * code goes to the configuration presenter. On success, the username, password and login button
 * are unlocked. Login clicks go to the login presenter, which calls back through the view
 * interface for errors, toasts, dialogs and navigation. The company code, logo path and language
 * are kept in local preferences, so a stored code skips straight to login on later starts. Up to
 * two progress dialogs can be open at once, and the dismiss and hide methods close both.
 */
package com.dorvenia.psaudit.LoginActivityMvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.DataRecovery;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.DatabaseHelper;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.psaudit.LoginActivityMvp.ConfigurationContratctor;
import com.dorvenia.psaudit.LoginActivityMvp.LoginContractor;
import com.dorvenia.psaudit.LoginActivityMvp.presenter.ConfigurationPresenter;
import com.dorvenia.psaudit.LoginActivityMvp.presenter.LoginPresenter;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.RecoverDataActivity;
import com.dorvenia.retrofit.ApiClient;

import java.io.File;

public class LoginActivityMvp extends AppCompatActivity implements View.OnClickListener, LoginContractor.PresenterToView, ConfigurationContratctor.PublishToView {

    private static final String TAG="LoginActivityMvp";
    /**
     * Result of the permission check in init; only when it is true can the first-run data recovery
     * prompt run.
     */
    boolean isPermission;
    Vibrator vibrator;
    LocalStoragePreferences lsp ;
    EditText et_username;
    EditText et_password;
    TextView btnReset;
    TextView btn_login;
    TextView tvVersion;
    ImageView imageView2;
    ImageView iv_loading;
    EditText et_comp_code;
    CustomAlertDialog customAlertDialog;
    CustomProgressDialog progressDialog;
    LoginPresenter loginPresenter;
    /**
     * Replaced by a new dialog on every showCustomProgressDialog call, so only the latest one is
     * kept for dismissal.
     */
    CustomProgressDialog customProgressDialog;
    ConfigurationPresenter configurationPresenter;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_mvp);
         new SetFont().setFont(this, (ViewGroup) findViewById(R.id.main));
         // Binding has to happen after setContentView and before init, because init reads the
         // bound view fields and would hit nulls otherwise.
         ButterKnife.bind( this);
         context=this;
         // Created before init so the presenter exists before any click listener set up in init
         // can reach it.
         loginPresenter=new LoginPresenter(this);
         loginPresenter.viewCreated();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        String s_username=et_username.getText().toString();
        String s_password=et_password.getText().toString();
        // The presenter gets the EditText fields and the vibrator themselves rather than strings,
        // so it can read the input and set errors or vibrate directly.
        loginPresenter.loginButtonClick(et_username,et_password,vibrator);
    }

    public void showToast(Toast toast) {
        toast.show();
    }

    @Override
    public Activity getActivityContext() {
        return LoginActivityMvp.this;
    }


    @Override
    public void disableViews() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void enableViews() {
    }

    /**
     * Prepares the screen and chooses between two states from the stored company code. Then it
     * wires the code lookup and may open data recovery on first run.
     */
    private void init() {
        tvVersion.setText("Version " + CustomMethods.getAppVersion(this));
        btnReset.setText(Html.fromHtml("<u>Reset</u>"));
        vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        lsp=LocalStoragePreferences.getInstance(this);
        //Pleasewait dialog

        progressDialog=new CustomProgressDialog(this);
        progressDialog.setTitle(R.string.txt_pleasewait);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;


        configurationPresenter=new ConfigurationPresenter(this,this);

        //Check application permission
        isPermission=CustomMethods.checkAllPermissions(this);

        //Check if company code available in sharedprefrences or not.
        if(lsp.getCompanyCode()!=null) {
            if( !lsp.getCompanyCode().isEmpty()) {
                et_comp_code.setText(lsp.getCompanyCode());
                et_comp_code.setEnabled(false);
                btn_login.setEnabled(true);
                et_username.requestFocus();
                // With no stored code the button stays disabled with no listener until setViews or
                // onLogoSuccess attaches one.
                btn_login.setOnClickListener(this);
            }else{
                imageView2.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_storviz));
                btn_login.setEnabled(false);
                et_comp_code.setEnabled(true);
                et_comp_code.requestFocus();
            }
        }else {

            imageView2.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_storviz));
            btn_login.setEnabled(false);
            et_comp_code.setEnabled(true);
            et_comp_code.requestFocus();
        }

        et_comp_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    // The code is lower-cased and trimmed before lookup, e.g. " ABC " becomes
                    // "abc".
                    configurationPresenter.onClick(et_comp_code.getText().toString().toLowerCase().trim());
                }
            }
        });

        File mainDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"DorveNiaData");

        if(!mainDir.exists())
            mainDir.mkdir();
        File UserPrefs=new File(mainDir,"UserPrefs");
        // The first-run flag is cleared only when permissions are granted, so without permission
        // the check is retried on a later start. Recovery opens only if a UserPrefs file exists in
        // the DorveNiaData folder.
        if(isPermission && lsp.isFirstRun()) {
            lsp.setFirstRun(false);
            if(new DataRecovery(this).isPrefsExist(UserPrefs))
                startActivity(new Intent(this, RecoverDataActivity.class));
        }
    }

    @Override
    public void onRequestStarted() {
        showCustomProgressDialog("Loading","Please wait...");
    }




    @Override
    public void setResults() {

    }

    @Override
    public void onRequestSuccess() {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 123 with its first permission granted. The database helper is
        // fetched and the activity recreated, so init runs again with permission now granted.
        if(requestCode==123)
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       DatabaseHelper dbh= DatabaseHelper.getInstance(LoginActivityMvp.this);
                        recreate();
                    }
                });

            }
    }
    /**
     * Attaches the login listener and starts a frame animation on the loader view from the given
     * drawable resource.
     */
    @Override
    public void setViews(Typeface face, int frames, AnimationDrawable animationDrawable) {
        btn_login.setOnClickListener(this);
        iv_loading.setBackgroundResource(frames);
        // The cast only succeeds if the frames resource is an animation list; any other drawable
        // throws ClassCastException here.
        AnimationDrawable loading = (AnimationDrawable) iv_loading.getBackground();
        loading.start();
    }

    @Override
    public void showToast(String message, int gravity) {
        Toast.makeText(this, message, gravity).show();
        hideCustomProgressDialog();
    }

    @Override
    public void navigateActivity(Context context, Class<?> destClass) {
        Intent intent = new Intent(context, destClass);
        // Clearing the task removes this screen from the back stack, so Back doesn't return to
        // login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showDialog(String msg) {
        showCustomAlertDialog("Alert",msg);
    }

    @Override
    public void showProgressDialog(String msg) {
        showCustomProgressDialog("Loading!",msg);
    }

    @Override
    public void dismissProgressDialog() {
        // Closes both dialogs, checking isShowing so that ones already closed are skipped.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (customProgressDialog != null && customProgressDialog.isShowing())
            customProgressDialog.dismiss();
    }


    @Override
    public void setImage(Bitmap bimg) {
        imageView2.setImageBitmap(bimg);
    }

    @Override
    public ImageView getLoaderImageView() {
        return iv_loading;
    }

    @Override
    public void setNameError(String error) {
        et_username.setError(error);
    }

    @Override
    public void setPasswordError(String error) {
        et_password.setError(error);
    }

    /**
     * Called when the company code is accepted: the code field is locked and the login inputs and
     * button become usable.
     */
    @Override
    public void onLogoSuccess(String message)
    {
        hideCustomProgressDialog();
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        et_username.setEnabled(true);
        et_password.setEnabled(true);
        btn_login.setEnabled(true);
        et_comp_code.setEnabled(false);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onRecreate() {
        this.recreate();
    }

    @Override
    public void onLogoFailed(String message) {
        hideCustomProgressDialog();
        showCustomAlertDialog("Alert",message);
    }

    @Override
    public void onInvalidOrganiation(String message) {
        hideCustomProgressDialog();
        showCustomAlertDialog("Alert",message);
    }

    /**
     * Loads the logo from the remote URL and saves the local image path plus the lower-cased code.
     * The saved code is what init checks on the next start.
     */
    @Override
    public void onDownloadCompleted(String imagePath, String fileUrl) {
        Glide.with(this).load(fileUrl).into(imageView2);
       lsp.saveImagePath(imagePath);
        lsp.saveCompanyCode(et_comp_code.getText().toString().toLowerCase().trim());
    }
    @Override
    public void onLanguageSet(String language) {
        lsp.setLanguageLocal(language);
    }

    /**
     * Bound to the reset view: clears all inputs, restores the default logo and reopens code
     * entry. It also nulls the static ApiClient.retrofit field. The stored company code in
     * preferences isn't changed here.
     */
    public void onViewClicked() {
        et_username.setText("");
        et_password.setText("");
        btn_login.setEnabled(false);
        imageView2.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_storviz));
        et_comp_code.setEnabled(true);
        et_comp_code.setText("");
        et_comp_code.requestFocus();
        ApiClient.retrofit=null;
    }

    /**
     * Always builds a fresh dialog, overwriting customProgressDialog, so a dialog shown earlier
     * and not yet dismissed is no longer referenced.
     */
    private void showCustomProgressDialog(String Title,String Msg)
    {
        customProgressDialog=new CustomProgressDialog(this);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        customProgressDialog.setTitle(Title);
        customProgressDialog.setMessage(Msg);
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customProgressDialog.show();
    }
    private void hideCustomProgressDialog()
    {
        // Dismisses both dialogs without an isShowing check, unlike dismissProgressDialog.
        if(customProgressDialog!=null)
            customProgressDialog.dismiss();
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    private void showCustomAlertDialog(String title,String msg)
    {
        // A new non-cancellable alert per call, whose only button, "Ok", just dismisses it.
        customAlertDialog=new CustomAlertDialog(this);
        customAlertDialog.setTitle(title);
        customAlertDialog.setMessage(msg);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setActionButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });

        customAlertDialog.show();
    }
}
