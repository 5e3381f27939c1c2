package com.google.android.gms.common.api;

/**
 * Stand-in for the status codes of the SMS retriever service.
 */
public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}
