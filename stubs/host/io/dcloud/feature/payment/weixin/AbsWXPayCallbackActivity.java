/*
 * Stand-in for the host runtime's WeChat payment callback screen (io.dcloud), which is not served
 * here. It takes no payment: when WeChat's answer arrives it answers unpaid (RESULT_CANCELED) and
 * closes itself.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
