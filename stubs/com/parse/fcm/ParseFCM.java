package com.parse.fcm;

import com.parse.ParseInstallation;

/**
 * Stand-in for the Parse SDK's FCM module: stores the device token on the installation and saves it.
 */
public class ParseFCM {

    public static void register(String token) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("deviceToken", token);
        installation.saveInBackground(null);
    }
}
