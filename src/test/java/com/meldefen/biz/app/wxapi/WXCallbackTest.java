/*
 * Checks that WXEntryActivity and WXPayEntryActivity, when created with the extra
 * _wxapi_command_type set to 1, answer RESULT_CANCELED and finish.
 */
package com.meldefen.biz.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {

    private void answersCanceledAndCloses(Class<? extends Activity> screen) {
        Intent fromWeChat = new Intent().putExtra("_wxapi_command_type", 1);
        // Only create() runs, so both the result and the finish must happen inside onCreate.
        Activity activity = Robolectric.buildActivity(screen, fromWeChat).create().get();
        // The Robolectric shadow exposes the result code the activity passed to setResult.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInAndPaymentScreensAnswerCanceled() {
        answersCanceledAndCloses(WXEntryActivity.class);
        answersCanceledAndCloses(WXPayEntryActivity.class);
    }
}
