/*
 * Stand-in for the host runtime's WeChat sign-in callback screen (io.dcloud), which is not served
 * here. It does not sign in: when WeChat's answer arrives it answers that nobody is signed in
 * (RESULT_CANCELED) and closes itself.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
