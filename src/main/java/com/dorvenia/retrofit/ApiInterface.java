/*
 * Declares one GET request to the sync endpoint, sending type, token and user id as query
 * parameters, with the response parsed by Gson into ServerResponceParser.
 */
package com.dorvenia.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("sync/")
    Call<ServerResponceParser> getEverything(@Query("type") String type, @Query("token") String token, @Query("aui") String userId);
}
