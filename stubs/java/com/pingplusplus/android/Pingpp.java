package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK (com.pingxx, not served). No payment is made: the payment
 * screen answers "cancel" at once, unless a test has set another answer with setTestResult.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x1eb;
    static String payResult = "cancel";
    static String errorMsg = "user_cancelled";

    /**
     * Starts the payment of charge (the charge JSON); the result comes back to activity's
     * onActivityResult under REQUEST_CODE_PAYMENT with the extras pay_result and error_msg.
     */
    public static void createPayment(Activity activity, String charge) {
        // The charge is passed on but never read, whereas the real SDK reads it to choose the
        // payment channel.
        Intent intent = new Intent(activity, PaymentActivity.class).putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * For tests only: the answer the payment screen gives from now on.
     */
    public static void setTestResult(String result, String error) {
        payResult = result;
        errorMsg = error;
    }
}
