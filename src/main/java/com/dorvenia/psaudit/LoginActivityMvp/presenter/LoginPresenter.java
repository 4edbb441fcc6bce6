/*
 * Handles the login screen's logic. loginButtonClick checks the typed fields in a fixed order and,
 * when online, starts an app version time check through AndroidNetworking plus the version check
 * and login through LoginModel. The model reports back through loginResponse, which closes the
 * progress dialog and shows errors, and through onLoginCompleted, which opens MainActivity on
 * success. viewCreated fills the screen only once a company code is saved in
 * LocalStoragePreferences, which also supplies the logo path.
 */
package com.dorvenia.psaudit.LoginActivityMvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dorvenia.customclasses.AnimationStuff;
import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FieldVerifier;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.psaudit.LoginActivityMvp.LoginContractor;
import com.dorvenia.psaudit.LoginActivityMvp.model.LoginModel;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.R;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.lang.ref.WeakReference;

public class LoginPresenter implements LoginContractor.ViewToPresenter,LoginContractor.ModelToPresenter {
    /**
     * Despite its name this is a strong reference to the activity. It is taken from the view once
     * in the constructor and then used for preferences, network checks, toasts and resources.
     */
    Context weakContext;
    LocalStoragePreferences lsp;
    private String AUTHFAIL = "AUTHFAIL";
    private String INTERNETFAIL = "INTERNETFAIL";
    private String AUTHSUCCESS="AUTHSUCCESS";
    private String INACTIVEUSER="INACTIVE";
    /**
     * The view is held weakly; each mView.get() call below relies on it still being alive.
     */
    private WeakReference<LoginContractor.PresenterToView> mView;
    String domainvalidation;
    String username;
    String password;
    private String TAG = "LoginPresenter";
    LoginModel loginModel;
    public LoginPresenter(LoginContractor.PresenterToView mView) {

       // The view must be non-null and able to return its activity at construction time.
       this.mView = new WeakReference<LoginContractor.PresenterToView>(mView);
        weakContext = this.mView.get().getActivityContext() ;
        lsp = LocalStoragePreferences.getInstance(weakContext);
        loginModel=new LoginModel(this);
    }

    @Override
    public void loginButtonClick(EditText name, EditText password, Vibrator vibrator) {
        username=name.getText().toString();
        this.password=password.getText().toString();
        String emailTokenValidation= FieldVerifier.isValidEmail(name.getText().toString());
        String passTokenValidation= FieldVerifier.isValidPassword(password.getText().toString());

        domainvalidation= lsp.getCompanyCode();
        Log.e("==","UserTypeId:"+0+
                "==UserName:"+name+"==Password"+password+
                "CompanyCode:"+domainvalidation);
        // Only the first failing rule marks its field. The rules are: empty name, name not rated
        // "valid" by FieldVerifier, empty password, password under five characters, then password
        // not "valid". For example, the password "abcd" gets the length error.
        if (name.getText().toString().isEmpty()) {
            AnimationStuff.emptyFieldAnimation(name,vibrator);
            name.setError("Please enter the username!");
        } else if (!emailTokenValidation.equals("valid")) {
            AnimationStuff.emptyFieldAnimation(name,vibrator);
            name.setError("Please enter the correct user nam!");
        } else if (password.getText().toString().isEmpty()) {
            AnimationStuff.emptyFieldAnimation(password,vibrator);
            password.setError("Please enter the password!");

        } else if (password.getText().toString().length()<5) {
            AnimationStuff.emptyFieldAnimation(password,vibrator);
            password.setError("password length must be minimum 5!");

        }

        else if (!passTokenValidation.equals("valid")) {
            AnimationStuff.emptyFieldAnimation(password,vibrator);
            password.setError("Please enter the password!");
        }
        else if (!domainvalidation.equals("") && !passTokenValidation.equals("")
                && !emailTokenValidation.equals("")) {
            Log.e("==","UserTypeId:"+0+
                    "==UserName:"+emailTokenValidation+"==Password"+passTokenValidation+
                    "CompanyCode:"+domainvalidation);

            mView.get().enableViews();

            if (CustomMethods.isNetworkAvailable(weakContext)) {
                Log.i("internet", "Available");
                // The version time check runs alongside the model's version task, and neither
                // waits on the other.
                saveAppTime();

                mView.get().disableViews();
                mView.get().showProgressDialog("Checking App version");
                loginModel.executeAppVersionTask(mView.get().getActivityContext(), domainvalidation,name.getText().toString(),password.getText().toString());

            } else {
                mView.get().enableViews();
                Log.i("internet", "UnAvailable");
                mView.get().showDialog("Please Connect to the Internet");
            }
        }
    }

    /**
     * Sends an AppVersion request for the saved company code and lets AppVersionTimeChecker store
     * and check the reply. Nothing is sent when no company code is saved or there is no
     * connection.
     */
    void saveAppTime() {
        final LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(weakContext);
        if (!lsp.getCompanyCode().equals("")) {
            if(lsp.getCompanyCode().length()>0) {
                if (CustomMethods.isNetworkConnected(weakContext)) {
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(weakContext);
                    customProgressDialog.setIcon(R.drawable.sync);
                    customProgressDialog.setTitle("Checking app version");
                    customProgressDialog.setCancelable(true);
                    customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    customProgressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                    String realpass = PhpConnectivity2.devServerConnect(lsp.getCompanyCode());
                    String url = PhpConnectivity2.getDomain(lsp.getCompanyCode()) + "sync/?type=AppVersion" + "&clientcode=" + realpass;
                    Log.d(TAG, "Check App Version URL: " + url);
                    AndroidNetworking.post(url)
                            .setTag(TAG)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "Response: " + response);
                                    // Any exception from parsing or saving the reply is caught and
                                    // dropped, so a malformed response never reaches the user.
                                    try {
                                        new AppVersionTimeChecker(response).saveAndCheckAppValidTime(lsp);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onError(ANError e) {
                                    // A request error only shows a long network error toast; the
                                    // login flow already started goes on.
                                    showToast(makeToast(3, weakContext.getString(R.string.error_network_connection)));
                                }
                            });
                }

            }
        }
    }
    public void showToast(Toast toast) {
        toast.show();
    }

    private Toast makeToast(int color, String message) {
        return Toast.makeText(weakContext, message, Toast.LENGTH_LONG);
    }

    @Override
    public void viewCreated() {


        // The logo, font and loader animation are set only after a company code has been saved;
        // otherwise the view is left as it is.
        if (checkPrefrences()){
            Bitmap mbit = BitmapFactory.decodeFile(lsp.getImagePath());
            mView.get().setImage(mbit);

            Typeface font = Typeface.createFromAsset(weakContext.getAssets(), "font/RobotoCondensed-Regular.ttf");
            // The loader view's background must be an AnimationDrawable, or this cast throws.
            AnimationDrawable frameAnimation = (AnimationDrawable) mView.get().getLoaderImageView().getBackground();


            mView.get().setViews(font,R.drawable.loading,frameAnimation);
        }
    }

    @Override
    public void onLoginCompleted(String logincheck) {
        Log.i("logindone", "psdd in presenter");
        Log.i("LoginCheck"," : "+logincheck);
        // A null result is replaced by the network error text, which then fails the AUTHSUCCESS
        // test and is shown as a toast.
        if (logincheck == null)
            logincheck = weakContext.getString(R.string.error_network_connection);
        if (logincheck.equals(AUTHSUCCESS)) {

                        mView.get().navigateActivity(mView.get().getActivityContext(), MainActivity.class);


        }
        else {

            mView.get().showToast(logincheck,1);

        }

    }

    @Override
    public void loginResponse(String veryficationStatus) {

        // The progress dialog is dismissed for every status. Only "IO" and "SOMETHING" also show a
        // dialog; "old" and any other status close it silently.
        mView.get().dismissProgressDialog();
        if (veryficationStatus.equals("IO")) {
            mView.get().dismissProgressDialog();
            mView.get().showDialog("Internet Connection Error!");
        } else if (veryficationStatus.equals("old")){
            mView.get().dismissProgressDialog();

        }else if (veryficationStatus.equals("SOMETHING")){
            mView.get().dismissProgressDialog();
            mView.get().showDialog("Some thing went wrong please be patient!, we are on it");
        }else{
            mView.get().dismissProgressDialog();

        }

    }

    /**
     * True only for a non-null, non-empty saved company code.
     */
    boolean checkPrefrences(){
        if(lsp.getCompanyCode()!=null && !lsp.getCompanyCode().equals(""))
            return true;
        else return false;
    }
}
