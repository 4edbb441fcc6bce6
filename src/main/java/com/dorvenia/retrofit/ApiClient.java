/*
 * Caches one Retrofit instance and rebuilds it when the stored company code differs from the one
 * it was built for, so requests go to that company's domain. Example: a client built for code A is
 * rebuilt on a call made with code B, then reused on further calls with B.
 */
package com.dorvenia.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the company's server, kept until the company changes or Reset clears it. */
public class ApiClient {

    /**
     * Public and static, so setting it to null forces a rebuild on the next getClient.
     */
    public static Retrofit retrofit = null;
    private static String companyCode;

    public static Retrofit getClient(Context context) {
        String code = LocalStoragePreferences.getInstance(context).getCompanyCode();
        // code.equals requires getCompanyCode to return non-null; companyCode is null only before
        // the first build.
        if (retrofit == null || !code.equals(companyCode)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(PhpConnectivity2.getDomain(code))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            companyCode = code;
        }
        return retrofit;
    }
}
