/*
 * Feeds SMS Retriever broadcasts straight into MySMSBroadCastReceiver and records what reaches its
 * OtpListener. A retrieved message must pass on its first four digits. A timeout status must pass
 * on a timeout. A broadcast with another action, or any broadcast that arrives before a listener
 * is set, must cause no calls.
 */
package com.gallerex.elearning.otpread;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MySMSBroadCastReceiverTest {

    final List<String> heard = new ArrayList<>();
    /**
     * Writes both callbacks into one list, with timeouts recorded as the literal "timeout", so a
     * single assertion checks both which events arrived and their order.
     */
    final OtpListener listener = new OtpListener() {
        @Override
        public void onOtpReceived(String otp) {
            heard.add(otp);
        }

        @Override
        public void onOtpTimeout() {
            heard.add("timeout");
        }
    };

    /**
     * Builds a broadcast with the given action, a Status with the given code, and the fixed
     * message "Your code is 482913", from which the expected OTP is 4829.
     */
    static Intent retrieved(String action, int status) {
        Intent intent = new Intent(action);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 482913");
        return intent;
    }

    @Test
    public void aRetrievedSmsHandsTheFirstFourDigitsToTheListener() {
        MySMSBroadCastReceiver receiver = new MySMSBroadCastReceiver();
        receiver.setListener(listener);

        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(SmsRetriever.SMS_RETRIEVED_ACTION, CommonStatusCodes.SUCCESS));

        assertEquals(Arrays.asList("4829"), heard);
    }

    @Test
    public void aTimeoutIsHandedOnAndOtherBroadcastsChangeNothing() {
        MySMSBroadCastReceiver receiver = new MySMSBroadCastReceiver();
        // This first broadcast arrives before any listener is set and must pass quietly. The
        // BOOT_COMPLETED one has a different action and must also be ignored, so nothing is
        // recorded until the timeout.
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(SmsRetriever.SMS_RETRIEVED_ACTION, CommonStatusCodes.SUCCESS));
        receiver.setListener(listener);
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved("android.intent.action.BOOT_COMPLETED", CommonStatusCodes.SUCCESS));
        assertEquals(0, heard.size());

        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(SmsRetriever.SMS_RETRIEVED_ACTION, CommonStatusCodes.TIMEOUT));

        assertEquals(Arrays.asList("timeout"), heard);
    }
}
