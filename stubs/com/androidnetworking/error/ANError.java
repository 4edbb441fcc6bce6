// Stand-in for Fast Android Networking's ANError (the registry does not serve the library).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
