/*
 * Two outcomes of one wait for a code: the code arrives, or the time runs out.
 */
package com.gallerex.elearning.otpread;

/**
 * Handed to MySMSBroadCastReceiver by the screen that asks for the code.
 */
public interface OtpListener {

    void onOtpReceived(String otp);

    void onOtpTimeout();
}
