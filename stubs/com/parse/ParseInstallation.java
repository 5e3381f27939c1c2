package com.parse;

/**
 * Stand-in for the Parse SDK's installation: the one installation of this device on the in-memory
 * server.
 */
public class ParseInstallation extends ParseObject {

    static ParseInstallation current;

    ParseInstallation() {
        super("_Installation");
    }

    public static ParseInstallation getCurrentInstallation() {
        // Memory only; the Parse SDK stores it on disk.
        if (current == null) {
            current = new ParseInstallation();
        }
        return current;
    }
}
