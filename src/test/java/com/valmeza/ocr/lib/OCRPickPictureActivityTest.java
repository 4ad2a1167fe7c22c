/*
 * Drives OCRPickPictureActivity through a custom-type picker run. Each test feeds the pick request
 * a result, either a real file, a cancel or a file that does not exist, and checks the code it
 * reaches.
 */
package com.valmeza.ocr.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valmeza.ocr.lib.activity.OCRPickPictureActivity;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OCRPickPictureActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Host callback = new Host();

    private OcrResult pick(int resultCode, Intent data) throws Exception {
        // Type 666 with from 1 needs no token and opens the picker.
        new OCRManager(RuntimeEnvironment.getApplication()).processOcr(666, null, 1, callback);
        OCRPickPictureActivity picker = Host.open(OCRPickPictureActivity.class);
        // The pick request sent during onCreate, recorded by the shadow rather than shown.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        // Delivers the chosen result to onActivityResult as the system would.
        shadowOf(picker).receiveResult(request, resultCode, data);
        // The screen finishes whatever the outcome.
        assertTrue(picker.isFinishing());
        return callback.await();
    }

    @Test
    public void customTypeReturnsThePickedPicture() throws Exception {
        // A 300x200 JPEG on disk, read back through a file URI.
        File picture = Host.picture(folder.getRoot(), 300, 200);
        OcrResult result = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(callback.success);
        assertEquals(OCRErrorCode.SUCCESS.getValue(), result.getCode());
        // The base64 has no line breaks because the encoding uses NO_WRAP.
        assertFalse(result.getImage().contains("\n"));
    }

    @Test
    public void cancelledPickReportsCancel() throws Exception {
        // A cancel with no data maps to CANCEL.
        assertEquals(OCRErrorCode.CANCEL.getValue(), pick(Activity.RESULT_CANCELED, null).getCode());
    }

    @Test
    public void unreadablePictureReportsException() throws Exception {
        // The file is never written, so opening the URI fails and the run reports EXCEPTION.
        File missing = new File(folder.getRoot(), "deleted.jpg");
        OcrResult result = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertEquals(OCRErrorCode.EXCEPTION.getValue(), result.getCode());
    }
}
