/*
 * Provides shared helpers for an Android app: date and clock checks against a stored server time,
 * MD5 hashing of strings and files, device and network details, image compression, runtime
 * permission requests, styled dialogs, and writing exceptions as rows in a local error table
 * through errorLog. Most methods are static and take their own Context. An instance is needed to
 * acquire a GPS fix with a progress dialog. getLocation(LocationInterface) runs a one-second
 * Handler countdown in timer, and both it and the location listener read and reset the shared
 * counters delayCount and location_delay. The static context field is overwritten by each
 * constructor, so static code that reads it, such as getMonth and shouldUpdateAppValidTime via
 * lsp, sees the most recently built instance. Construct with CustomMethods(Activity) before
 * calling getLocation(LocationInterface) or getLocation(), because only that constructor creates
 * pd and lsp.
 */
package com.dorvenia.customclasses;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvenia.databases.ErrorLogTableHelper;
import com.dorvenia.databases.VideoTableHelper;
import com.dorvenia.dataclasses.AuditorTracking;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageQuality;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.interfaces.LocationInterface;
import com.dorvenia.psaudit.InvalidTimeActivity;
import com.dorvenia.psaudit.R;

import id.zelory.compressor.Compressor;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Mixes static utilities with per-instance location state. Instance fields belong to one location
 * flow, while the static fields context and lsp are shared by every instance.
 */
public class CustomMethods {
    /**
     * Request code for the camera activity started in dispatchTakePictureIntent. The hosting
     * Activity's onActivityResult must check for this value to pick up the captured image.
     */
    final static int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code used by both GPS-checking getLocation overloads when they open the location
     * settings screen because GPS is off.
     */
    final static int REQUEST_CODE_GPS = 102;
    /**
     * Static although the constructors assign it through this, so every instance shares the
     * Activity given to the latest constructor. Static methods that take no Context, such as
     * getMonth, use it for their Toast.
     */
    static Activity context;
    public static final String TIME_SERVER = "pk.pool.ntp.org";
    /**
     * Holds the last fix delivered to the listener in getLocation(). getLocation() returns this
     * value on a later call if it is non-null.
     */
    Location loc;
    TextView tvLatitude, tvLongitude;
    /**
     * Stored by getLocation(LocationInterface) so the timer's Retry button can start a new request
     * with the same callback.
     */
    LocationInterface locationInterface;

    /**
     * Initial value of the on-screen countdown in seconds. timer and the listener reset delayCount
     * to the literal 15, so a change here must be matched there.
     */
    private final int MAX_DELAY = 15;
    /**
     * Milliseconds between countdown ticks, and the delay before the first tick.
     */
    private final int INTERVAL = 1000;
    /**
     * Counts timer ticks. timer gives up once the count passes 15. It starts at 1 for a new
     * instance and is reset to 0 after each finished attempt.
     */
    private int location_delay = 1;
    /**
     * Created on the thread that constructs the object, which must have a Looper, normally the UI
     * thread. timer runs on that thread, so it never overlaps with the location callbacks
     * delivered there.
     */
    private Handler handler = new Handler();
    /**
     * Countdown dialog shared by timer, getLocation(LocationInterface) and getLocation(). It stays
     * null unless the Activity-only constructor ran.
     */
    private CustomProgressDialog pd = null;

    private static final String TAG = "CustomMethods";
    static LocalStoragePreferences lsp;

    /**
     * Sets only the two TextViews and the shared static context. pd and lsp are not created here,
     * so with this constructor only the location overload that builds its own dialog,
     * getLocation(boolean), is usable.
     */
    public CustomMethods(Activity context, TextView tvLatitude, TextView tvLongitude) {

        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.context = context;
    }

    //region new getLocation with 15sec timer
    private int delayCount = MAX_DELAY;
    /**
     * Ticks once per second while a fix is awaited. On each tick it advances location_delay,
     * lowers delayCount and redraws the dialog message, and it reposts itself until location_delay
     * exceeds 15. For a new instance, the 15th tick raises location_delay from 15 to 16 while
     * delayCount reaches 0 and the dialog shows "00:00", so the timeout branch runs.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "--timer running location_delay:" + location_delay);
            location_delay++;
            delayCount--;
            // Pads single digits so the text keeps the mm:ss shape: 9 becomes "00:09" and 12
            // becomes "00:12".
            if (delayCount < 10)
                pd.setMessage("00:0" + delayCount);
            else
                pd.setMessage("00:" + delayCount);
            // Timeout: no usable fix arrived in time. The steps below stop the request, reset the
            // counters and let the user retry or give up.
            if (location_delay > 15) {
                // Stops the SmartLocation updates so a late fix cannot reach the listener and
                // report success after the user has been told the lookup failed.
                SmartLocation.with(context).location().stop();
                pd.dismiss();
                delayCount = 15;
                location_delay = 0;
                // Drops any queued copy of this runnable. Because this branch does not repost, the
                // countdown ends here.
                handler.removeCallbacks(timer);

                CustomConfirmationDialog mAlert = new CustomConfirmationDialog(context);
                mAlert.setTitle("Alert");
                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                mAlert.setMessage("Could not find GPS coordinates, Please try again");
                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                // Not cancelable, so the dialog can only be closed through Retry or No.
                mAlert.setCancelable(false);

                mAlert.setPositiveButton("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();
                        // Retry starts a new attempt with the callback saved in locationInterface.
                        // The counters were already reset above, so the countdown restarts from
                        // 15.
                        getLocation(locationInterface);
                    }
                });

                mAlert.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();
                    }
                });

                mAlert.show();
            } else
                handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Main constructor. It also initialises the shared static lsp and the countdown dialog pd,
     * which getLocation(LocationInterface), getLocation() and shouldUpdateAppValidTime depend on.
     */
    public CustomMethods(Activity context) {
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
        pd = new CustomProgressDialog(context);
        // Transparent window background plus the customDialog animation style, the same styling
        // applied to every dialog built in this class.
        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
    }

    //endregion


    public static String getDateOnly() {
        // Today's date as yyyy-MM-dd. Locale.US keeps the digits ASCII on any device locale, so
        // checkForTodayToexpires can parse the result back with the same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date dt = new Date();
        String date = sdf.format(dt);
        return date;
    }
    /**
     * Whole days from fromDate to toDate, worked out from the millisecond difference and truncated
     * toward zero: 36 hours gives 1 and minus 36 hours gives -1. Either argument null returns the
     * sentinel -1111111, which never equals a real same-day result of 0.
     */
    public static int getDaysDifference(Date fromDate, Date toDate) {
        if (fromDate == null || toDate == null)
            return -1111111;

        // 1000*60*60*24 is 86,400,000 and fits in an int. The long millisecond difference is
        // divided first, and only the day count is cast to int.
        return (int) ((toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
    }
    /**
     * Lowercase hex MD5 of the string's bytes in the platform default charset, always 32
     * characters when the algorithm is available. It returns null only if MD5 cannot be obtained.
     */
    public static String getMD5_String(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input.getBytes());
            byte[] digest = md.digest();
            int i, digestLength = digest.length;

            // Two hex characters per digest byte, so the 16-byte MD5 needs 32 characters of
            // capacity.
            StringBuilder hexString = new StringBuilder(digestLength << 1);
            for (i = 0; i < digestLength; i++) {
                // Writes the high nibble, then the low one. For byte 0xAB, which is -85 as a Java
                // byte, masking with 0xf0 gives 0xA0 and shifting gives 10, which is 'a'. The mask
                // removes sign extension before the shift.
                hexString.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit(digest[i] & 0x0f, 16));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns true as soon as one stored video has an end date equal to today, is mandatory ("1")
     * and has viewed status "0". Otherwise it returns false. A video whose fields fail to parse or
     * are null is skipped by the inner catch, and the loop continues with the next one.
     */
    public static boolean checkForTodayToexpires(Context context) {
        boolean result = false;
        VideoTableHelper mVideoTableHelper = new VideoTableHelper(context);
        ArrayList<VideoBroadcast> videoArrayList = mVideoTableHelper.getAllVideos();

        for (VideoBroadcast item : videoArrayList) {
            String endDate = item.getEndDate();
            try {
                // Uses the same pattern as getDateOnly, so both dates parse to midnight. Their day
                // difference is 0 only when the end date is today.
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = myFormat.parse(endDate);

                Date date2 = null;
                try {
                    // If today's string fails to parse, date2 stays null and getDaysDifference
                    // returns its sentinel, so this video cannot match.
                    date2 = myFormat.parse(CustomMethods.getDateOnly());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long diff12 = CustomMethods.getDaysDifference(date2, date1);
                // A null mandatory or viewed-status value throws inside the try, which the catch
                // below absorbs, so that video is simply not counted.
                if (diff12 == 0 && item.getMandatory().equalsIgnoreCase("1")) {
                    /// mandatory video
                    if (item.getVideoViewedStatus().equalsIgnoreCase("0"))
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Resolves a content Uri through the ContentResolver and reads only the first row. With no
     * cursor, it falls back to the Uri's own path. On API 24 and above it returns the DISPLAY_NAME
     * column, which is a file name rather than a full path. On older releases it returns the DATA
     * column.
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        String FilePath = "";
        Cursor returnCursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (returnCursor == null) {
            FilePath = contentUri.getPath();
        } else {
            /*
             * Get the column indexes of the data in the Cursor,
             * move to the first row in the Cursor, get the data,
             * and display it.
             */
            returnCursor.moveToFirst();
            int column_index = 0;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                column_index = returnCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            } else {
                column_index = returnCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            }
            FilePath = returnCursor.getString(column_index);
            returnCursor.close();
        }
        return FilePath;
    }
    /**
     * Lowercase hex MD5 of a file's contents, read in 1 KB chunks. If anything throws, such as a
     * missing file, the hex string is never built and "" is returned, so callers should treat ""
     * as failure.
     */
    public static String getMd5OfFile(String path) {
        String md5 = "";
        int BUFFER_SIZE = 1024;
        try {
            FileInputStream fis = new FileInputStream(path);
            byte[] buffer = new byte[BUFFER_SIZE];
            MessageDigest complete = java.security.MessageDigest.getInstance("MD5");

            int numRead = 0;
            // read returns -1 at end of stream. A read of 0 bytes is skipped by the numRead > 0
            // test instead of being fed to the digest.
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            fis.close();
            byte[] b = complete.digest();
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
                // keeps leading zeros. Byte 0x0A becomes 0x10A, which is "10a", then "0a".
                md5 += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return md5;
    }
    /**
     * Device ID from TelephonyManager. A thrown exception, such as a SecurityException when
     * READ_PHONE_STATE is not granted, is written to the error table through errorLog and "0" is
     * returned. A null returned by the platform is passed through unchanged.
     */
    public static String getIMEINumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEINumber = null;
        try {
            IMEINumber = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            errorLog(ex, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            IMEINumber = "0";
        }
        return IMEINumber;
    }
    /**
     * versionName of this package, or "" if the lookup throws. errorLog stores this value with
     * every error row.
     */
    public static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Classifies the active connection: "WIFI", "2G"/"3G"/"4G" by mobile subtype (for example
     * HSPAP gives "3G" and LTE gives "4G"), "?" for unknown subtypes or other transports, and "-"
     * when no network is connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return "?";
                    default:
                        return "?";
                }
            } else {
                return "?";
            }
        }
        return "-";
    }
    /**
     * Returns the first non-loopback address found, in the order the interfaces and their
     * addresses are enumerated, which may be IPv4 or IPv6. It returns null when only loopback
     * addresses exist or the enumeration throws.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        Log.i(TAG, "***** IP=" + ipAddress);
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            // The failure is also saved to the error table, under the label passed as methodName.
            errorLog(ex, "getAppVersion", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            Log.e(TAG, ex.toString());
        }
        return null;
    }
    /**
     * Builds one ErrorLogBean and inserts it through ErrorLogTableHelper. The bean holds the
     * stored user id as auditor, the type and reference flags, the stack trace, the method label,
     * a timestamp and the app version. Many methods call this from inside their catch blocks, so
     * anything thrown here, such as a database error, escapes to the caller.
     */
    public static void errorLog(Exception exception, String methodName, int apiFlag, int customFlag,Context mContext) {
        /*
         * apiFlag is stored as the error type,
         * customFlag is stored as the error reference.
         */

        ErrorLogBean mErrorLogBean = new ErrorLogBean();
        // Auditor ID from local storage
        LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(mContext);

        // The user id saved in LocalStoragePreferences, written to the bean as the auditor id.
        int customer_id = lsp.getUserId();

        mErrorLogBean.setAuditorId(customer_id);

        mErrorLogBean.setErrorType(apiFlag);

        // set error Reference Flag
        mErrorLogBean.setErrorReference(customFlag);

        // A null exception still writes a row, but without error content, which leaves only the
        // label, flags and metadata.
        if (exception != null) {
            String exception_string = getExceptionStackTrace(exception);
            mErrorLogBean.setErrorContent(exception_string);
        }

        mErrorLogBean.setErrorDetails(methodName);
        // 24-hour timestamp in the device default locale, from getCurrentDateTime.
        mErrorLogBean.setErrorAddedOn(getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));

        String appname = CustomMethods.getAppVersion(mContext);
        mErrorLogBean.setVersionNumber(appname);
        new ErrorLogTableHelper(mContext).addRecord(mErrorLogBean);
    }
    /**
     * Captures the full printStackTrace output, including any "Caused by" sections, as one string
     * for storage in the error table.
     */
    public static String getExceptionStackTrace(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        String str = stringWriter.toString();
        return str;
    }
    /**
     * Formats the current time with the caller's pattern in the device default locale. An invalid
     * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String getCurrentDateTime(String formatString) {
        Date c = Calendar.getInstance().getTime();
        Log.i("++++","getAppVersion: "+new SimpleDateFormat(formatString, Locale.getDefault()).format(c));
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(c);
    }
    /**
     * Heap currently in use by this process's VM, in bytes, computed as totalMemory minus
     * freeMemory: 64 MB total with 16 MB free gives 48 MB. It returns -1 only if the Runtime calls
     * throw.
     */
    public static long getUsedMemorySize() {
        long freeSize = 0L;
        long totalSize = 0L;
        long usedSize = -1L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;
            Log.i(TAG, "-- getUsedMemorySize: freeSize:  " + freeSize);
            Log.i(TAG, "-- getUsedMemorySize: totalSize: " + totalSize);
            Log.i(TAG, "-- getUsedMemorySize: usedSize:  " + usedSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usedSize;
    }
    /**
     * Compresses an image file to a WEBP Bitmap bounded by the width, height and quality stored in
     * preferences. It returns null on failure: an Exception is also written to the error table,
     * while an OutOfMemoryError is only printed.
     */
    public static Bitmap compressBitmap(Context context, String imagePath) {

        ImageQuality mImageQuality = LocalStoragePreferences.getInstance(context).getImageWidthHeight();

        Bitmap thumb_bitmap = null;

        try {
            Compressor compressor = new Compressor(context)
                    .setMaxWidth(mImageQuality.getWidth())
                    .setMaxHeight(mImageQuality.getHeight())
                    .setQuality(mImageQuality.getQuality())
                    .setCompressFormat(Bitmap.CompressFormat.WEBP);
            thumb_bitmap = compressor.compressToBitmap(new File(imagePath));
        } catch (Exception ex) {
            ex.printStackTrace();
            errorLog(ex, "getZeloryCompressBitmap", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        return thumb_bitmap;
    }
    /**
     * Like compressBitmap, but writes the compressed WEBP to a file first and then decodes that
     * file. Only Exception is caught here, so an OutOfMemoryError propagates to the caller. It
     * returns null on failure.
     */
    public static Bitmap getZeloryCompressBitmap(Context context, String imagePath) {
        Bitmap thumb_bitmap = null;
        try {
            ImageQuality mImageQuality = LocalStoragePreferences.getInstance(context).getImageWidthHeight();

            Log.i(TAG, "getZeloryCompressBitmap: " + new Gson().toJson(mImageQuality));

            Compressor compressor = new Compressor(context)
                    .setMaxWidth(mImageQuality.getWidth())
                    .setMaxHeight(mImageQuality.getHeight())
                    .setQuality(mImageQuality.getQuality())
                    .setCompressFormat(Bitmap.CompressFormat.WEBP);
            File compressedImageFile = compressor.compressToFile(new File(imagePath));
            // Decode the compressed file into a Bitmap
            thumb_bitmap = BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath());
            // If decodeFile returned null, this dereference throws, the catch logs it and null is
            // returned. Integer division reports whole kilobytes: 3,145,728 bytes prints 3072KB.
            Log.i(TAG, "getZeloryCompressBitmap: " + thumb_bitmap.getByteCount() / 1024 + "KB");
        } catch (Exception ex) {
            errorLog(ex, "getZeloryCompressBitmap", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }

        return thumb_bitmap;
    }
    /**
     * True only when an active network exists and reports connected. Unlike isNetworkConnected, it
     * has no guard for a null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    /**
     * Checks the device clock against the stored server time, which must match the pattern below.
     * It returns true when they differ by at most 5 whole minutes and false when the value is
     * missing or empty. diff is server minus device. With the server 7 minutes ahead, diff is
     * 420,000 ms, which is 7 minutes, so both flags are set and the result is false. If parsing
     * throws, both flags are still false and the method returns true.
     */
    static boolean isDateIsValid(final Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
        boolean isLowerFalg = false;
        boolean isGreaterFalg = false;
        try {
            LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(context);
            String savedDate = lsp.getGlobalServerTime();
            if (savedDate == null || savedDate.isEmpty())
                return false;

            Date date = sdf.parse(savedDate);
            Date date1 = new java.util.Date();
            long diff = date.getTime() - date1.getTime();
            // Positive diff means the server time is ahead of the device clock. This flag covers
            // only that direction.
            if (getMints(diff) > 5) {
                isLowerFalg = true;
            } else {
                isLowerFalg = false;
            }

            // more than 5 minutes off in either direction
            if (Math.abs(getMints(diff)) > 5) {
                isGreaterFalg = true;
            } else {
                isGreaterFalg = false;
            }

            if (isLowerFalg) {
                System.out.println("Date is Lower then current date");
            } else if (isGreaterFalg) {
                System.out.println("Date is greater then current date");
            } else {
                System.out.println("Your Time is good");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Valid only when neither flag is set, which means |getMints(diff)| is at most 5.
        if (isLowerFalg || isGreaterFalg)
            return false;
        else
            return true;
    }
    /**
     * Converts milliseconds to whole minutes by truncating toward zero in both divisions: 359,999
     * ms gives 359 s and then 5, and -90,000 ms gives -1. A skew just under 6 minutes therefore
     * still counts as 5.
     */
    static long getMints(long diff) {
        long seconds = diff / 1000;
        return seconds / 60;
    }

    /**
     * Reads the AuditorTracking JSON from preferences. It returns true only when tracking is
     * required (getMustTrackAuditor equals 1) and the current time of day lies strictly between
     * the day start and end times. Missing JSON, a different flag, unparsable times or any
     * exception all give false.
     */
    public static boolean shouldTrack(Context context) {
        try {
            LocalStoragePreferences localStorage = LocalStoragePreferences.getInstance(context);
            Gson gson = new Gson();
            AuditorTracking tracking = gson.fromJson(localStorage.getAuditorTracking(), AuditorTracking.class);
            if (tracking == null) {
                return false;
            } else {
                if (tracking.getMustTrackAuditor() != 1) {
                    return false;
                } else {
                    // "H:mm:ss" parses only a time of day, so all three Dates fall on the same
                    // base day and the comparison ignores the calendar date.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");

                    // Formatting now and parsing it back drops today's date, so now can be
                    // compared with start and end. With start "9:00:00" and end "18:00:00", a
                    // current time of 12:30 gives true. A time exactly equal to start or end gives
                    // false because both tests are strict, and a window with start later than end
                    // never matches.
                    String current = timeFormat.format(new Date());
                    Date currentTime = timeFormat.parse(current);
                    Date startTime = timeFormat.parse(tracking.getDayStartTime());
                    Date endTime = timeFormat.parse(tracking.getDayEndTime());

                    if (currentTime.after(startTime) && currentTime.before(endTime)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
    /**
     * True only when the date part of the stored server time is today's date on the device.
     * SimpleDateFormat.parse(String) reads from the beginning and ignores trailing text, so a
     * stored value with a time after the date still parses. A ParseException returns false.
     */
    public static boolean isValidDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isValid = false;
        try {
            LocalStoragePreferences localStoragePreferences = LocalStoragePreferences.getInstance(context);
            Date localDate = sdf.parse(localStoragePreferences.getGlobalServerTime());
            // Formatting and parsing today truncates it to midnight, so equals compares calendar
            // days instead of instants.
            Date mobDate = sdf.parse(sdf.format(new Date()));
            Log.i("+++", "mobDate: " + mobDate);
            Log.i("+++", "savedDate: " + localDate);
            isValid = mobDate.equals(localDate);
            if (isValid) {
                return true;
            } else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * True if any of the passive, GPS or network providers is enabled. The getLocation overloads
     * check only GPS_PROVIDER, so this can be true while they still send the user to the settings
     * screen.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        boolean provider = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return provider;
    }
    /**
     * Adds one calendar day with Calendar.DATE, so month and year boundaries roll over correctly.
     * The formatted string is only logged, and the returned Date keeps the input's time of day.
     */
    private static Date getDateTomorrow(Date today) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(today);
        c.add(java.util.Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
        String tomorrow = sdf.format(c.getTime());
        Log.d(TAG, "Date tomorrow will be: " + tomorrow);
        return c.getTime();
    }
    /**
     * Depends on the static lsp, which only the Activity constructor sets. It returns true when no
     * server date is stored or when newDate is strictly after the stored one. The stored string
     * must use the "yyyy-MM-dd hh:mm:ss a" US pattern, which getAppValidTimeFormat also returns.
     * If that string fails to parse, the result is false.
     */
    public static boolean shouldUpdateAppValidTime(Date newDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
        Log.d(TAG, "New Time: " + sdf.format(newDate));
        String current = lsp.getServerDate();

        if (current == null || current.length() < 1)   //preferences returns null or empty
            return true;

        Log.d(TAG, "App valid time is: " + current);

        try {
            if (newDate.after(sdf.parse(current))) {
                Log.d(TAG, "shouldUpdateAppValidTime :: newDate.after(current_date) : TRUE");
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "shouldUpdateAppValidTime : FALSE");
        return false;
    }

    /**
     * Rewrites a yyyy-MM-dd string as the full month name, a two-digit day, a comma and the year,
     * with no space before the year. The month name comes from the device default locale.
     * Unparsable input returns null.
     */
    public static String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MMMM dd,yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date d = null;
        String str = null;
        try {
            d = inputFormat.parse(time);
            str = outputFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    //region location
    public void getLocation(boolean f) {
        // One-shot location request that does not hand the fix to the caller. If GPS is off, it
        // shows a Toast and opens the location settings screen for a result. Otherwise it starts
        // SmartLocation and, on a non-null fix, sends an "ACTION_UPDATE_GPS" broadcast that
        // carries no extras.
        boolean statusOfGPS = false;
        String service = Context.LOCATION_SERVICE;
        final boolean[] showProgress = {f};
        LocationManager locationManager = (LocationManager) context.getSystemService(service);
        statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            Toast.makeText(context, "GPS Disabled, kindly enable to get the location.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent, REQUEST_CODE_GPS);
        } else {
            // This local dialog hides the instance field pd, so this overload works with either
            // constructor and does not affect the countdown used by
            // getLocation(LocationInterface).
            final CustomProgressDialog pd=new CustomProgressDialog(context);
            pd. setTitle("Getting GPS Coordinates.");
            pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            pd.setCanceledOnTouchOutside(false);
            // The dialog is shown only when the caller passed true. It is dismissed on the first
            // update either way.
            if (showProgress[0])
                pd.show();

            SmartLocation.with(context).location()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            if (pd.isShowing())
                                pd.dismiss();
                            if (location !=null){
                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_GPS");
                                context.sendBroadcast(intent);
                            }
                        }
                    });

        }
    }
    /**
     * Prepares an output file in an image folder under external storage and launches the camera to
     * write into it. It returns the Uri even when no camera app can handle the intent, in which
     * case nothing is started. The caller keeps the Uri so it can read the file after
     * REQUEST_IMAGE_CAPTURE returns.
     */
    public Uri dispatchTakePictureIntent(@NonNull String uniqueFileName) {
        //Create the directory to store the image
        File file = new File(Environment.getExternalStorageDirectory() + "/oBeeImages");
        if (!file.exists()) {
            // Creates any missing parent folders before the output file is placed inside them.
            file.mkdirs();
        }
        File outputFile = new File(file, uniqueFileName);
        Uri outputFileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "retailistan.dorvenia.fileprovider", outputFile) : Uri.fromFile(outputFile);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Ensure that there's a camera activity to handle the intent
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
        }
        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
        return outputFileUri;
    }

    /**
     * Timed location request. It checks that GPS is on, starts the countdown timer and dialog,
     * then asks for continuous high-accuracy updates. The first update ends the attempt. An
     * accuracy radius of 1000 m or more calls listner.onFailure and offers Retry. Otherwise it
     * calls onSuccess, broadcasts "ACTION_UPDATE_GPS" and stops updates. If no update arrives,
     * timer ends the attempt after about 15 seconds.
     */
    public void getLocation(LocationInterface listner) {
        locationInterface = listner;
        boolean statusOfGPS = false;
        String service = Context.LOCATION_SERVICE;
        LocationManager locationManager = (LocationManager) context.getSystemService(service);
        statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            Toast.makeText(context, "GPS Disabled, kindly enable to get the location.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent, REQUEST_CODE_GPS);
        } else {
            // countdown until the location is found or the timer gives up
            handler.postDelayed(timer, INTERVAL);
            pd.setTitle("Getting GPS Coordinates");
            // No zero padding is needed for the starting value: 15 shows as "00:15".
            pd.setMessage("00:"+delayCount);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

            // Uses Google Play Services location when available and falls back to another provider
            // otherwise.
            LocationGooglePlayServicesWithFallbackProvider pr = new LocationGooglePlayServicesWithFallbackProvider(context);
            SmartLocation.with(context).location(pr)
                    .continuous()   // Keep getting Location updates
                    .config(LocationParams.NAVIGATION)
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            // Every update closes the countdown dialog, whether the fix is
                            // accepted or rejected.
                            pd.dismiss();
                            Log.d(TAG, "--accuracy :" + location.getAccuracy());
                            Log.d(TAG, "--location_delay :" + location_delay);
                            // getAccuracy is an estimated radius in metres. 1200 m is rejected as
                            // unusable, and 35 m is accepted.
                            if (location.getAccuracy() >= 1000) {
                                SmartLocation.with(context).location().stop();
                                // delayCount is not reset in this branch. Both dialog buttons
                                // below reset it before anything else can use it.
                                location_delay = 0;
                                handler.removeCallbacks(timer);
                                // The listener hears about the failure before the dialog opens. If
                                // the user then taps Retry, the same listener can later receive
                                // onSuccess, so it must handle a failure followed by a success.
                                listner.onFailure("Could not find GPS coordinates, Please try again");

                                CustomConfirmationDialog mAlert = new CustomConfirmationDialog(context);
                                mAlert.setTitle("Alert");
                                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                                mAlert.setMessage("Could not find GPS coordinates, Please try again");
                                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                                mAlert.setCancelable(false);

                                mAlert.setPositiveButton("Retry", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mAlert.dismiss();
                                        // The counters are reset and any pending tick is removed
                                        // before restarting, so the new attempt counts down from
                                        // 15 instead of continuing the old count.
                                        delayCount = 15;
                                        location_delay = 0;
                                        handler.removeCallbacks(timer);
                                        getLocation(listner);
                                    }
                                });

                                mAlert.setNegativeButton("No", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        delayCount = 15;
                                        location_delay = 0;
                                        handler.removeCallbacks(timer);
                                        mAlert.dismiss();
                                    }
                                });

                                mAlert.show();
                            } else {
                                // The counters are reset and the timer cancelled before the
                                // listener runs, so a tick cannot reach the timeout branch after a
                                // success has been reported.
                                delayCount = 15;
                                location_delay = 0;
                                handler.removeCallbacks(timer);
                                listner.onSuccess(location);
                                Intent intent = new Intent();
                                intent.setAction("ACTION_UPDATE_GPS");
                                context.sendBroadcast(intent);
                                SmartLocation.with(context).location().stop();
                            }
                        }
                    });
        }
    }

    /**
     * Starts a new request but returns at once. The fix from this call arrives later through the
     * listener and broadcast. The return value is a fix stored by an earlier callback or
     * SmartLocation's last known location, whichever applies. pd must exist, so this needs the
     * Activity constructor.
     */
    public Location getLocation() {
        SmartLocation.with(context).location()
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        if (pd.isShowing())
                            pd.dismiss();
                        if (location != null) {
                            loc = location;
                            Intent intent = new Intent();
                            intent.setAction("ACTION_UPDATE_GPS");
                            context.sendBroadcast(intent);
                        }
                    }
                });
        return loc != null ? loc : SmartLocation.with(context).location().getLastLocation();
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "<Month name> dd, yyyy hh:mm a". For example, "YYYY-07-09
     * 14:05:00" becomes "July 09, YYYY 02:05 PM". An unknown month code leaves only the time, with
     * a leading space. A time that fails to parse leaves the date followed by a trailing space. A
     * missing space or date part throws, which shows a Toast through the static context and
     * returns "".
     */
    public static String getMonth(String text) {
        String text2 = "";
        String text3 = "";
        try {
            String[] parts = text.split(" ");
            Log.i(TAG, "getMonth: " + text);
            String date[] = parts[0].split("-");
            Log.i("+++", "getMonth: " + text);
            // Matches only two-digit month codes, so "7" falls to the default branch and produces
            // no month text.
            switch (date[1]) {
                case "01":
                    text2 = "January " + date[2] + ", " + date[0];
                    break;
                case "02":
                    text2 = "February " + date[2] + ", " + date[0];
                    break;
                case "03":
                    text2 = "March " + date[2] + ", " + date[0];

                    break;
                case "04":
                    text2 = "April " + date[2] + ", " + date[0];

                    break;
                case "05":
                    text2 = "May " + date[2] + ", " + date[0];

                    break;
                case "06":
                    text2 = "June " + date[2] + ", " + date[0];

                    break;
                case "07":
                    text2 = "July " + date[2] + ", " + date[0];

                    break;
                case "08":
                    text2 = "August " + date[2] + ", " + date[0];

                    break;
                case "09":
                    text2 = "September " + date[2] + ", " + date[0];

                    break;
                case "10":
                    text2 = "October " + date[2] + ", " + date[0];

                    break;
                case "11":
                    text2 = "November " + date[2] + ", " + date[0];

                    break;
                case "12":
                    text2 = "December " + date[2] + ", " + date[0];
                    break;
                default:
                    text2 = "";
            }

            final String PATTERN24 = "HH:mm:ss";
            final String PATTERN12 = "hh:mm a";

            SimpleDateFormat sdf24 = new SimpleDateFormat(PATTERN24);
            SimpleDateFormat sdf12 = new SimpleDateFormat(PATTERN12);

            try {
                Date date24 = sdf24.parse(parts[1]);
                System.out.println("Time Display: " + sdf12.format(date24));
                text3 = sdf12.format(date24);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            text2 = text2.concat(" " + text3);
            return text2;
        } catch (Exception ex) {
            // Uses the static Activity from the most recently constructed instance, because this
            // static method has no Context parameter.
            Toast.makeText(context, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * Null-safe network check. A null context or no active network gives false. Otherwise the
     * result reflects whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                // There are no active networks.
                return false;
            } else {
                return ni.isConnected();
            }

        } else {
            return false;
        }
    }

    /*
    * Date Format with time and Meridiem Indicator (AM or PM)
    * */
    public static SimpleDateFormat getAppValidTimeFormat() {
        // Returns a new instance on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the AM/PM marker in English, matching the strings parsed in
        // shouldUpdateAppValidTime.
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
    }

    /**
     * Always returns true. checkInvalidTime uses AppVersionTimeChecker.isAppTimeValid instead of
     * this method.
     */
    public static boolean isAppTimeValid() {
        return true;
    }

    /**
     * Asks AppVersionTimeChecker whether the stored app-valid time is acceptable. If it is not, it
     * starts InvalidTimeActivity in a new, cleared task. CLEAR_TASK only takes effect together
     * with NEW_TASK, and NEW_TASK also allows a non-Activity context to start the screen. Together
     * they empty the back stack so the user cannot go back past it.
     */
    public void checkInvalidTime(Context context) {
        boolean is_valid = AppVersionTimeChecker.isAppTimeValid(LocalStoragePreferences.getInstance(context).getAppValidTime());
        if (!is_valid) {

            Intent intent = new Intent(context, InvalidTimeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds, styles and immediately shows an alert with one Ok button that dismisses it.
     * canBeCanceled controls both the back button and touches outside the dialog. The dialog is
     * returned so the caller can dismiss or adjust it later.
     */
    public static CustomAlertDialog showCustomAlertDialog(String title, String message, Context context, boolean canBeCanceled) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(title);
        customAlertDialog.setMessage(message);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setCancelable(canBeCanceled);
        customAlertDialog.setCanceledOnTouchOutside(canBeCanceled);

        customAlertDialog.setActionButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });

        customAlertDialog.show();

        return customAlertDialog;
    }

    /**
     * Builds and styles a progress dialog but does not show it, unlike showCustomAlertDialog. The
     * caller must call show() itself.
     */
    public static CustomProgressDialog showCustomProgressDialog(Context context, String text, String ok, boolean canBeCanceled) {
        final CustomProgressDialog pd = new CustomProgressDialog(context);
        pd.setTitle(text);
        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        pd.setCancelable(canBeCanceled);
        pd.setCanceledOnTouchOutside(canBeCanceled);
        return pd;
    }

    /**
     * Checks the permissions needed for check-in: both location permissions, camera, and storage
     * read and write. On API 23 and above, if any is missing it requests all five at once with
     * request code 123 and returns false, and the answer arrives later in the Activity's
     * onRequestPermissionsResult. The cast means context must be an Activity. Below API 23
     * permissions are granted at install time, so it returns true.
     */
    public static boolean checkCheckInModulePermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            //Marshmallow+
            if (
                    context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("+++", "Permission is granted");
                return true;
            } else {
                Log.v("+++", "Permission isn't granted");
                ActivityCompat.requestPermissions((Activity) context, new String[]
                        {
                                Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        }, 123);
                return false;
            }
        } else {
            //Pre-Marshmallow
            Log.v("+++", "Permission isn't granted");
            return true;
        }
    }

    /**
     * Same pattern as checkCheckInModulePermissions, limited to camera and storage read/write. It
     * returns false after requesting them with code 123 when any is missing.
     */
    public static boolean checkImagesModulePermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            //Marshmallow+
            if (
                    context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("+++", "Permission is granted");
                return true;
            } else {
                Log.v("+++", "Permission isn't granted");
                ActivityCompat.requestPermissions((Activity) context, new String[]
                        {
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        }, 123);
                return false;
            }
        } else {
            //Pre-Marshmallow
            Log.v("+++", "Permission isn't granted");
            return true;
        }
    }

    /**
     * Checks all eight permissions the app uses, including phone state for getIMEINumber and audio
     * recording. If any is missing it requests the full set with code 123 and returns false. Below
     * API 23 it returns true.
     */
    public static boolean checkAllPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            //Marshmallow+
            if (
                    context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

                            ) {
                return true;
            } else {

                ActivityCompat.requestPermissions((Activity) context, new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.RECORD_AUDIO,
                                android.Manifest.permission.CAMERA,
                                Manifest.permission.VIBRATE
                        }, 123);
                return false;
            }
        } else {
            //Pre-Marshmallow
            Log.v("", "Permission is granted");
            return true;
        }
    }

    /**
     * Checks only fine and coarse location. If either is missing it requests both with code 123
     * and returns false. Below API 23 it returns true.
     */
    public static boolean checkLocationPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            //Marshmallow+
            if (
                    context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("+++", "Permission is granted");
                return true;
            } else {
                Log.v("+++", "Permission isn't granted");
                ActivityCompat.requestPermissions((Activity) context, new String[]
                        {
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION

                        }, 123);
                return false;
            }
        } else {
            //Pre-Marshmallow
            Log.v("+++", "Permission isn't granted");
            return true;
        }
    }

    //endregion

}
