/*
 * Asks the platform's connectivity service afresh on each call and caches nothing.
 */
package com.gallerex.elearning.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtils {

    final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network, for example in airplane mode, gives null and so false; a network that
        // exists but is not connected also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
