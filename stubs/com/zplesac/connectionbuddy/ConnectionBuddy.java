/*
 * Stand-in for the ConnectionBuddy library (no registry here serves it). It answers whether the
 * device has a connected network from the ConnectivityManager, on the caller's thread.
 */
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public class ConnectionBuddy {

    private static ConnectionBuddy instance;
    private Context context;

    public static ConnectionBuddy getInstance() {
        if (instance == null) {
            instance = new ConnectionBuddy();
        }
        return instance;
    }

    /** Must run once, from the Application, before any check. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        if (context == null) {
            throw new IllegalStateException("ConnectionBuddy is not properly initialized");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
