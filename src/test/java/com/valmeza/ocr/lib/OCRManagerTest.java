/*
 * Checks OCRManager's argument handling and which screen it starts. A bad type, token or from
 * value reaches onError with EXCEPTION before anything opens. A null callback is only logged, and
 * a null context throws. A valid request starts the camera screen with the type extra, or the
 * picker when from is 1.
 */
package com.valmeza.ocr.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.valmeza.ocr.lib.activity.OCRCameraActivity;
import com.valmeza.ocr.lib.activity.OCRPickPictureActivity;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.exception.OCREeception;
import com.valmeza.ocr.lib.utils.MyLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OCRManagerTest {
    private OCRManager manager;

    @Before
    public void setUp() throws OCREeception {
        manager = new OCRManager(RuntimeEnvironment.getApplication());
    }

    private OcrResult rejected(int type, String token, int from) throws InterruptedException {
        Host callback = new Host();
        manager.processOcr(type, token, from, callback);
        OcrResult result = callback.await();
        // Every rejection uses EXCEPTION and must leave no started activity behind.
        assertEquals(OCRErrorCode.EXCEPTION.getValue(), result.getCode());
        assertNull("nothing opens", Host.nextStarted());
        return result;
    }

    @Test
    public void badRequestsReachOnErrorBeforeAnythingOpens() throws InterruptedException {
        assertEquals("不支持类型，ocrType=3", rejected(3, "token", 0).getMsg());
        // An empty token fails like a null one.
        assertEquals("token is null", rejected(0, "", 0).getMsg());
        // The token is checked for the picker route too.
        assertEquals("token is null", rejected(2, null, 1).getMsg());
        // Type 666 passes the token check with null, so the bad from of 2 is what gets reported.
        assertEquals("from=2 it must be 0 or 1", rejected(666, null, 2).getMsg());
    }

    @Test
    public void nullCallbackIsOnlyLogged() {
        manager.processOcr(0, "token", 0, null);
        assertNull(Host.nextStarted());
        // The message is found in MyLog.logBuffer, as there is no callback to receive it.
        assertTrue(MyLog.logBuffer.toString().contains("传入的 ocrCallBack 为空"));
    }

    @Test
    public void nullContextThrows() {
        try {
            new OCRManager(null);
            fail();
        } catch (OCREeception expected) {
            assertEquals("参数异常，context 字段为空", expected.getMessage());
        }
    }

    @Test
    public void goodRequestOpensCameraForItsTypeOrThePicker() {
        manager.processOcr(2, "token", 0, new Host());
        Intent camera = Host.nextStarted();
        assertEquals(OCRCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The type travels as the int extra named type; -1 would show that it is absent.
        assertEquals(2, camera.getIntExtra("type", -1));
        // The new-task flag lets the library start screens from the application context.
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        manager.processOcr(666, null, 1, new Host());
        assertEquals(OCRPickPictureActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
