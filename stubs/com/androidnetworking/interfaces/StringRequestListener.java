// Stand-in for Fast Android Networking's StringRequestListener (the registry does not serve the library).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
