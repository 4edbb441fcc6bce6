/*
 * Runs the navigation drawer of MainActivity: a six-row menu, the user's name and app version, and
 * a profile picture that the user can view or replace from camera or gallery, or that is fetched
 * from the auditor settings URL when none is stored locally. A tap on a row either opens a screen
 * directly or passes the position to MainActivity. For sync down and sync up, a tap shows a
 * progress dialog and runs GetAppVersionTask, whose answer arrives in fetchDataCallback, where the
 * isFromSyncDown flag decides which confirmation dialog appears. A new picture goes from camera or
 * gallery to onActivityResult, then to a square crop, then to saveAndUploadImage, which writes a
 * JPEG, records its path in LocalStoragePreferences and uploads it when online. init and onResume
 * read that stored path to choose between the local file, a remote download and the empty
 * placeholder.
 */
package com.dorvenia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;
import com.dorvenia.adapters.DrawerItemArrayAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.ResultFullIntentHelper;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.LogsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.dataclasses.DrawerItemData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.interfaces.FetchDataCallbackInterface;
import com.dorvenia.psaudit.AboutActivity;
import com.dorvenia.psaudit.FullScreenProfileImage;
import com.dorvenia.psaudit.InvalidTimeActivity;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.MasterSyncDown;
import com.dorvenia.psaudit.MasterSyncUpNew;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.VideoBroadcast.view.MoreActivity;
import com.dorvenia.serverconnectivity.GetAppVersionTask;
import com.dorvenia.syncup_managment.FileUploaderHelper;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Listens for clicks on drawer rows, and implements FetchDataCallbackInterface so that
 * GetAppVersionTask can report its version check result back here.
 */
public class MainDrawerFragment extends Fragment implements AdapterView.OnItemClickListener, FetchDataCallbackInterface {

    private TextView tvuserName;
    private ListView lvStoresToVisit;
    private MainActivity mainActivity;
    private ArrayList<DrawerItemData> drawerList;
    public static final String TIME_SERVER = "pk.pool.ntp.org";
    /**
     * Created only by the sync down and sync up taps; fetchDataCallback dismisses it, so that
     * callback relies on one of those taps having run first.
     */
    CustomProgressDialog progressDialog;
    private DrawerItemArrayAdapter storesAdapter;
    /**
     * Records which sync row started the version check, since both rows share one callback: true
     * after the sync down tap, false after the sync up tap.
     */
    private boolean isFromSyncDown = false;
    private static final String TAG = "MainDrawerFragment";
    public LocalStoragePreferences localStoragePreferences;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult alongside
     * Crop.REQUEST_CROP.
     */
    private static final int CASE_CAMERA = 1;
    private static final int CASE_GALLERY = 2;
    /**
     * Latest decoded profile picture, taken from the stored path in init or from a finished crop.
     */
    Bitmap bmp;
    FileUploaderHelper fileUploaderHelper;
    String savedUserImage;
    String iamgeName;
    ResultFullIntentHelper resultFullIntentHelper;
    /**
     * Camera output location, set each time the selection dialog opens and read again when the
     * camera result arrives, so that the crop can find the photo.
     */
    Uri tempUri;
    CircleImageView ico_user;
    ImageView ico_small;

    /**
     * Decodes the file at the path and turns it by a fixed 90 degrees counter-clockwise. If the
     * ExifInterface constructor throws IOException, the decoded bitmap is returned unturned. If
     * there is no memory for the turned copy, the original is returned.
     */
    public static Bitmap rotateBitmap(String photoPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(photoPath);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90);
            Bitmap rotatedBitmap = null;
            try {
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The original is recycled only after the copy exists, because createBitmap reads
                // from it; on success the caller gets just the turned bitmap.
                bitmap.recycle();
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                return bitmap;
            }
            return rotatedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public MainDrawerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment must be hosted by MainActivity; the reference is used later
        // for logout, row routing, assets and toasts.
        mainActivity = (MainActivity) activity;
        // Set at attach time so that init and onResume can read preferences once the view exists.
        localStoragePreferences = LocalStoragePreferences.getInstance(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        AuditorSettings auditorSettings = localStoragePreferences.getAuditorSettings();
        Log.i("auditorsettingsInResume", new Gson().toJson(auditorSettings));
        // Three cases: settings exist and no local picture path is stored, so the remote picture
        // is downloaded; a local path exists, so that file is shown; otherwise the empty
        // placeholder is shown. Because this runs on each resume, the picture follows whatever
        // path is stored at that moment.
        if (auditorSettings != null && localStoragePreferences.getUserImagePath().equals("")) {
            Log.i("auditorsettings", auditorSettings + "");

            String imageUrl = auditorSettings.getProfilePic();

            if (imageUrl != null && !imageUrl.equals("")) {
                // Glide shows the remote picture at once; the background task below fetches a
                // separate 150 by 150 bitmap so that a local copy can be written and uploaded.
                Glide.with(getActivity()).load(imageUrl)
                        .placeholder(R.drawable.user_profile_empty).into(ico_user);
                new AsyncTask<Bitmap, Bitmap, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Bitmap... voids) {
                        Bitmap bitmap = null;
                        try {
                            // get() blocks, which is why it runs in doInBackground; if the load is
                            // interrupted or fails, the bitmap stays null and saveAndUploadImage
                            // writes nothing.
                            bitmap = Glide.with(getActivity()).load(auditorSettings.getProfilePic())
                                    .asBitmap().into(150, 150).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        // Runs on the main thread. Saving the file stores its path, so the next
                        // resume takes the local-file branch instead of downloading again.
                        saveAndUploadImage(bitmap);
                    }
                }.execute();
            }
        } else if(!localStoragePreferences.getUserImagePath().equals("")){
            Bitmap userImageBitmap = CustomMethods.getZeloryCompressBitmap(getActivity(), localStoragePreferences.getUserImagePath());
            Log.i("presavedImagePath",localStoragePreferences.getUserImagePath());
            ico_user.setImageBitmap(userImageBitmap);
        }else
            ico_user.setImageResource(R.drawable.user_profile_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The stored language is applied before inflation, so layout text and the getString calls
        // in init resolve in that language; an empty value keeps the device locale.
        // Locale.setDefault changes the default for the whole process, not just this fragment.
        if (!LocalStoragePreferences.getInstance(getActivity()).getLanguageLocal().isEmpty()){

            Locale locale = new Locale(LocalStoragePreferences.getInstance(getActivity()).getLanguageLocal());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        }

        return inflater.inflate(R.layout.fragment_main_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init looks up views by id, so it can only run once the layout has been inflated.
        init(view);
    }

    /**
     * Sets up fonts, menu rows, the name and version labels and the picture click handlers. It
     * also forces a first sync down and starts the remote picture fetch when no local picture is
     * stored.
     */
    private void init(View view) {
        fileUploaderHelper = new FileUploaderHelper(getActivity());
        new SetFont().setFontRailway(getActivity(), (RelativeLayout) view);


        // Row order is what onItemClick relies on: 0 home, 1 sync down, 2 sync up, 3 about, 4
        // logout, 5 video broadcast. If these rows are reordered without changing onItemClick,
        // taps run the wrong action.
        drawerList = new ArrayList<>();
        drawerList.add(new DrawerItemData(R.drawable.ico_home,
                getResources().getString(R.string.home),
                R.color.primaryColorDark));
        drawerList.add(new DrawerItemData(R.drawable.ico_doanload,
                getResources().getString(R.string.syncdown),
                R.color.primaryColorDark));
        drawerList.add(new DrawerItemData(R.drawable.ico_upload,
                getResources().getString(R.string.syncup),
                R.color.primaryColorDark));
        drawerList.add(new DrawerItemData(R.drawable.icon_about2,
                getResources().getString(R.string.about),
                R.color.primaryColorDark));
        drawerList.add(new DrawerItemData(R.drawable.ico_logout,
                getResources().getString(R.string.logout),
                R.color.primaryColorDark));
        drawerList.add(new DrawerItemData(R.drawable.ico_camcorder,
                getResources().getString(R.string.videobroadcast),
                R.color.primaryColorDark));
        storesAdapter = new DrawerItemArrayAdapter(getActivity(), drawerList);
        lvStoresToVisit = (ListView) view.findViewById(R.id.lv);
        tvuserName = (TextView) view.findViewById(R.id.userName);
        // Appending an empty string turns a null user name into the text "null" instead of
        // throwing.
        tvuserName.setText(localStoragePreferences.getUserName() + "");
        Typeface typeface = Typeface.createFromAsset(mainActivity.getAssets(), "font/Roboto-Bold.ttf");
        tvuserName.setTypeface(typeface);
        tvuserName.setAllCaps(false);
        lvStoresToVisit.setOnItemClickListener(this);
        lvStoresToVisit.setAdapter(storesAdapter);

        // A logged-in user who has never completed a sync down is sent straight to MasterSyncDown.
        if (!localStoragePreferences.isSyncDown() && localStoragePreferences.isLoggedIn()) {
            startActivity(new Intent(getActivity(), MasterSyncDown.class));

        }
        TextView tv_appVersion = (TextView) view.findViewById(R.id.tv_appVer);
        ico_user = (CircleImageView) view.findViewById(R.id.ico_user);
        ico_small = (ImageView) view.findViewById(R.id.ico_user_small);

        tv_appVersion.setText("Version " + CustomMethods.getAppVersion(getActivity()));
        savedUserImage = localStoragePreferences.getUserImagePath();
        // Only decoded here; onResume is what puts the stored picture on the view.
        if (!savedUserImage.equals("")) {
            bmp = CustomMethods.getZeloryCompressBitmap(getActivity(), savedUserImage);
            Log.i("userimagePath", savedUserImage);
        }

        resultFullIntentHelper = new ResultFullIntentHelper(getActivity());
        ico_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read at click time, so the full-screen screen gets the latest saved
                // picture, or an empty string when none is stored.
                String userimagePath = localStoragePreferences.getUserImagePath();
                Intent intent = new Intent(getActivity(), FullScreenProfileImage.class);
                intent.putExtra("userimagePath", userimagePath);
                startActivity(intent);
            }
        });
        ico_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSelectionDialog();
            }
        });


        // Same check and download as in onResume, run here once while the view is being built.
        AuditorSettings auditorSettings = localStoragePreferences.getAuditorSettings();
        Log.i("auditorsettings", new Gson().toJson(auditorSettings));
        if (auditorSettings != null && localStoragePreferences.getUserImagePath().equals("")) {
            Log.i("auditorsettings", auditorSettings + "");
            String imageUrl = auditorSettings.getProfilePic();
            if (imageUrl != null && !imageUrl.equals("")) {
                Glide.with(getActivity()).load(imageUrl)
                        .placeholder(R.drawable.user_profile_empty).into(ico_user);

                new AsyncTask<Bitmap, Bitmap, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Bitmap... voids) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(getActivity()).load(auditorSettings.getProfilePic())
                                    .asBitmap().into(150, 150).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        saveAndUploadImage(bitmap);
                    }
                }.execute();
            }
        }
    }

    /**
     * Prepares the camera output file and its URI first, then shows a dialog with a camera button
     * and a gallery button.
     */
    void showImageSelectionDialog() {


        // The camera writes to a name with an extra p, apart from the crop destination used in
        // onActivityResult. For user id 12, for example, the camera writes merch_profile_p12 and
        // the crop writes merch_profile_12.
        final String iamgeName = "merch_profile_p" + localStoragePreferences.getUserId() + "";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ShopLensFiles_Data");
        if (!mediaStorageDir.exists()) {
            // The folder is created on demand so the camera has somewhere to write.
            mediaStorageDir.mkdir();

        }
        File tempFile = new File(mediaStorageDir, iamgeName);
        if (Build.VERSION.SDK_INT >= 24) {
            tempUri = FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority), tempFile);
        } else {
            tempUri = Uri.fromFile(tempFile);
        }

        final LovelyCustomDialog lovelyCustomDialog = new LovelyCustomDialog(getActivity());
        lovelyCustomDialog
                .setView(R.layout.user_image_dialog)
                .setListener(R.id.capture_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

                        // The camera starts only when some app can handle the intent; the dialog
                        // closes either way.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivityForResult(intent, CASE_CAMERA);
                        }
                        lovelyCustomDialog.dismiss();
                    }
                })
                .setListener(R.id.choose_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, CASE_GALLERY);
                        lovelyCustomDialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 1 to 4 end in their branch with return. Only rows 0 and 5 reach onDrawerItemClick
        // at the end, and row 5 opens MoreActivity first.
        if (position == 3) {
            startActivity(new Intent(getContext(), AboutActivity.class));
            return;
        } else if (position == 4) {

            final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(getActivity());
            mAlert.setTitle("Logout");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("Are You Sure?");
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            mAlert.setCancelable(false);
            mAlert.setPositiveButton("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Before MainActivity handles the logout, it is recorded in two places. The
                    // activity log gets the host intent's visitId extra, which can be null, and
                    // the current time in milliseconds. The action log gets the text Logout.
                    new ActivityLogsTableHelper(getActivity())
                            .saveActivity(new ActivityLogsBean(getActivity().getIntent().getStringExtra("visitId"), "" + System.currentTimeMillis(), "Logout", 4));
                    new LogsTableHelper(getActivity()).addAction("Logout");
                    mainActivity.onLogout();
                }
            });
            mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlert.dismiss();
                }
            });

            mAlert.show();
            return;

        } else if (position == 1) {
            if (CustomMethods.isNetworkAvailable(getActivity())) {

                // Set before the version check so that fetchDataCallback shows the sync down
                // dialog.
                isFromSyncDown = true;

                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.setTitle("Checking App version");
                progressDialog.setMessage("Please wait...");
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                progressDialog.show();

                // The task reports back through fetchDataCallback, and the progress dialog stays
                // open until then.
                new GetAppVersionTask(getActivity(), MainDrawerFragment.this).execute("");
            } else {
                showInternetConnectionDialog();
            }
            return;
        } else if (position == 2) {
            // Cleared even when the 2G check below blocks the sync.
            isFromSyncDown = false;

            // A 2G connection blocks sync up before the general network check; the sync down row
            // has no such check.
            if (CustomMethods.getNetworkType(getActivity()).equalsIgnoreCase("2G")) {

                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                customAlertDialog.setTitle("Error");
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.setMessage("You Can Not Sync-up On Weak Network Connection");
                customAlertDialog.setActionButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                });

                customAlertDialog.show();

            } else if (CustomMethods.isNetworkAvailable(getActivity())) {

                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.setTitle("Checking App version");
                progressDialog.setMessage("Please wait...");
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                progressDialog.show();

                new GetAppVersionTask(getActivity(), MainDrawerFragment.this).execute("");


            } else {
                showInternetConnectionDialog();
            }
            return;

        } else if (position == 5) {
            startActivity(new Intent(getContext(), MoreActivity.class));
        }
        // Home and video broadcast reach MainActivity with their position, false and an empty
        // string.
        mainActivity.onDrawerItemClick(position, false, "");
    }

    /**
     * Redraws the rows after an item in drawerList has changed; the list itself is not rebuilt.
     */
    public void refreshList() {
        storesAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the GetAppVersionTask result. An invalid device time takes priority and opens
     * InvalidTimeActivity. Otherwise "IO" shows the offline notice, "old" only closes the progress
     * dialog, and "SOMETHING" shows a generic error. Any other value opens the sync down or sync
     * up confirmation, chosen by isFromSyncDown. progressDialog must already exist, which holds
     * after either sync tap.
     */
    @Override
    public void fetchDataCallback(String result) {

        CustomMethods customMethods = new CustomMethods(getActivity());

        if (!CustomMethods.isAppTimeValid()) {
            progressDialog.dismiss();
            startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
        } else {
            if (result.equals("IO")) {
                // isShowing is checked only on this path; the other branches call dismiss
                // directly.
                if (progressDialog.isShowing() == true) {
                    progressDialog.dismiss();
                }
                showInternetConnectionDialog();
            } else if (result.equals("old")) {

                progressDialog.dismiss();

            } else if (result.equals("SOMETHING")) {

                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                customAlertDialog.setTitle("Alert!");
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                customAlertDialog.setMessage("Some thing went wrong please be patient!, we are on it");
                customAlertDialog.setActionButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                });

                customAlertDialog.show();
                progressDialog.dismiss();

            } else {

                progressDialog.dismiss();
                if (isFromSyncDown)
                    showSyncDownDialog();
                else
                    showSynUpDialog();
            }
        }
    }

    /**
     * Asks before syncing up. Yes checks the device time again when tapped and opens
     * MasterSyncUpNew or InvalidTimeActivity.
     */
    private void showSynUpDialog() {

        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(getActivity());
        mAlert.setTitle("Sync up");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Do you really want to sync up?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        // Not cancelable, so only Yes or No closes it.
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlert.dismiss();
                if (CustomMethods.isAppTimeValid()) {
                    startActivity(new Intent(getActivity(), MasterSyncUpNew.class));
                } else {
                    startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
                }

            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });

        mAlert.show();
    }

    /**
     * Same flow as showSynUpDialog, but a confirmed Yes with a valid device time opens
     * MasterSyncDown.
     */
    private void showSyncDownDialog() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(getActivity());
        mAlert.setTitle("Sync Down");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Do you really want to sync down?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlert.dismiss();
                CustomMethods customMethods = new CustomMethods(getActivity());
                if (customMethods.isAppTimeValid()) {
                    startActivity(new Intent(getActivity(), MasterSyncDown.class));
                } else {
                    startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
                }

            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });

        mAlert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancelled camera, gallery or crop, is only
        // logged.
        if (resultCode == Activity.RESULT_OK) {
            // A fixed crop destination per user, such as merch_profile_12 for user id 12, so each
            // new picture overwrites the previous one.
            String iamgeName = "merch_profile_" + localStoragePreferences.getUserId() + "";
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ShopLensFiles_Data");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();

            }
            File tempFile = new File(mediaStorageDir, iamgeName);


            Uri destUri = Uri.fromFile(tempFile);

            Log.i("data", data + "");
            switch (requestCode) {
                case MainDrawerFragment.CASE_CAMERA:
                    // The camera already wrote its photo to tempUri, set when the dialog opened,
                    // so the result intent's data is not read here.
                    Crop.of(tempUri, destUri).asSquare().start(getContext(), this);
                    break;

                case MainDrawerFragment.CASE_GALLERY:
                    // The picked URI is turned into a file path so that the crop gets a file URI;
                    // if the DATA column is missing, the URI's own path is used.
                    String imagepath = getRealPathFromURI(data.getData());

                    Crop.of(Uri.fromFile(new File(imagepath)), destUri).asSquare().start(getContext(), this);
                    break;

                case Crop.REQUEST_CROP:
                    Log.i("crop", "imagecropped" + data.getData());
                    // Reads the cropped file behind destUri and saves its path. saveAndUploadImage
                    // then writes the bitmap to the merch_profile_ file again as a quality 50
                    // JPEG, stores that path and uploads it.
                    String imagePath = getRealPathFromURI(destUri);
                    bmp = CustomMethods.getZeloryCompressBitmap(getActivity(), imagePath);
                    localStoragePreferences.saveUserImagePath(imagePath);
                    saveAndUploadImage(bmp);
                    break;


                default:
                    Log.i("crop", "default" + data.getData());
                    break;
            }
        } else {
            Log.i("crop", "failed" + data);
        }
    }

    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                if (!cursor.moveToFirst()) {
                    return uri.getPath();
                }
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = idx == -1 ? null : cursor.getString(idx);
                return path != null ? path : uri.getPath();
            } finally {
                // Runs on every return from the try block, including the early fallback, so the
                // cursor is always closed.
                cursor.close();
            }
        }
    }

    /**
     * Uploads only when a network is available. Offline, only a toast appears; the file is already
     * on disk by then.
     */
    public void uploadUserImage(String imagePath) {
        if (CustomMethods.isNetworkAvailable(getActivity())) {
            fileUploaderHelper.uploadUserImage(imagePath);
        } else {
            Toast.makeText(mainActivity, "Image saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a quality 50 JPEG to ShopLensFiles_Data/merch_profile_<userId> on
     * external storage, stores that path, shows a re-decoded copy and then uploads it. A null
     * bitmap, such as from a failed download, does nothing. Any exception skips the remaining
     * steps.
     */
    private void saveAndUploadImage(Bitmap bitmap) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ShopLensFiles_Data");
        boolean isOK = mediaStorageDir.exists();
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();

        }
        iamgeName = "merch_profile_" + localStoragePreferences.getUserId() + "";
        File tempFile = new File(mediaStorageDir, iamgeName);

        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
                // Recorded only after flush and close succeed, so a failed write does not store a
                // path here.
                localStoragePreferences.saveUserImagePath(mediaStorageDir.getPath() + "/" + iamgeName);
                Log.i("savedImagePath", mediaStorageDir.getPath() + "/" + iamgeName);
                // The view shows the file as read back from disk, not the bitmap in memory.
                Bitmap userImageBitmap = CustomMethods.getZeloryCompressBitmap(getActivity(), mediaStorageDir.getPath() + "/" + iamgeName);
                ico_user.setImageBitmap(userImageBitmap);
                uploadUserImage(mediaStorageDir.getPath() + "/" + iamgeName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream if an exception skipped the close above; a second close after
                // success has no effect on a FileOutputStream.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
    }

    /**
     * Shared offline notice for the sync taps and for an "IO" version check result; OK or a touch
     * outside closes it.
     */
    public void showInternetConnectionDialog() {

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
        customAlertDialog.setTitle("Alert");
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage("Please connect to the internet connection!");
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });

        customAlertDialog.show();
    }

}
