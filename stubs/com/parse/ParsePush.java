package com.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Parse SDK's push channels: removes a channel from the installation and saves it.
 */
public class ParsePush {

    public static void unsubscribeInBackground(String channel) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        List<Object> channels = new ArrayList<>(installation.getList("channels"));
        channels.remove(channel);
        installation.put("channels", channels);
        installation.saveInBackground(null);
    }
}
