// Stand-in for Fast Android Networking's AndroidNetworking (the registry does not serve the library):
// form POSTs through OkHttp.
package com.androidnetworking;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
