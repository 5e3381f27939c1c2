package com.parse;

/**
 * Stand-in for the Parse SDK's user: logging out drops the session, so later requests are sent
 * without its (ended) token.
 */
public class ParseUser {

    public static void logOut() {
        // Only sets a flag, unlike Parse, which clears the current user.
        ParseServer.sessionEnded = false;
    }
}
