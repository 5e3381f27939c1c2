/*
 * Receives SMS Retriever broadcasts and passes a one-time code or a timeout to a registered
 * OtpListener. A listener must be set through setListener before the broadcast arrives; without
 * one, codes are only logged and timeouts are dropped.
 */
package com.gallerex.elearning.otpread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.gallerex.elearning.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadCastReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called.
     */
    OtpListener listener = null;

    public void setListener(OtpListener listener) {

        LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: InterFace *==");

        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: *==");

        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);

            LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: status code *==" + status.getStatusCode());

            // Only SUCCESS and TIMEOUT are handled; other status codes do nothing.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: Success message *==" + message);

                    // Extract one-time code from the message and complete verification
                    if (listener != null) {

                        // The empty alternative lets a match start anywhere, so this finds the
                        // first four consecutive digits: "Your code 4821 expires" gives "4821",
                        // and "123456" gives "1234".
                        String pattern = "(|^)\\d{4}";
                        Pattern p = Pattern.compile(pattern);
                        Matcher matcher = p.matcher(message);
                        // A message with no run of four digits never reaches the listener.
                        if (matcher.find()) {
                            String otp = matcher.group(0);
                            listener.onOtpReceived(otp);
                        }
                    } else
                        LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: getOtpInterface=null *==");
                    break;

                case CommonStatusCodes.TIMEOUT:
                    LogUtils.logInfo("SmsBroadcastReceiver", "onReceive: failure TIMEOUT*==");
                    // The timeout is forwarded so the listener can react to it.
                    if (listener != null) {
                        listener.onOtpTimeout();
                    }
                    break;

            }
        }
    }
}
