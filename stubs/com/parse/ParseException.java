package com.parse;

/**
 * Stand-in for the Parse SDK: an error answered by the server.
 */
public class ParseException extends Exception {

    public static final int INVALID_SESSION_TOKEN = 209;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
