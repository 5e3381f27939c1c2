package com.parse;

/**
 * Stand-in for the Parse SDK: the answer to a save.
 */
public interface SaveCallback {

    void done(ParseException e);
}
