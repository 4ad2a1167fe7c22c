/*
 * Drives OCRManager.processOcr under Robolectric to check MyLog. Its static logBuffer holds only
 * the latest request, while eSandOcr.log in the app's external files directory keeps every
 * request. A "businessId" line appears for a manager built with ServiceType.ALI_CLOUD, but not
 * after LogManager.init(context, false) with the one-argument constructor.
 */
package com.valmeza.ocr.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valmeza.ocr.lib.Host;
import com.valmeza.ocr.lib.OCRManager;
import com.valmeza.ocr.lib.constants.ServiceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachRequestStartsTheBufferAndNamesItsBusinessId() throws Exception {
        OCRManager manager = new OCRManager(context, ServiceType.ALI_CLOUD);
        // The two calls differ only in their token, which lets the buffer and the file be searched
        // for each request.
        manager.processOcr(0, "first-token", 1, new Host());
        manager.processOcr(0, "second-token", 1, new Host());

        // logBuffer is static and shared between tests; the assertFalse below holds only because
        // the second request restarts it.
        String buffer = MyLog.logBuffer.toString();
        assertTrue(buffer.contains("businessId: second-token"));
        assertFalse(buffer.contains("first-token"));
        String file = new String(Files.readAllBytes(new File(context.getExternalFilesDir(null), "eSandOcr.log").toPath()), "UTF-8");
        assertTrue(file.contains("businessId: first-token"));
        assertTrue(file.contains("businessId: second-token"));
    }

    @Test
    public void noBusinessIdWithoutLogManager() throws Exception {
        LogManager.init(context, false);
        new OCRManager(context).processOcr(0, "plain-token", 1, new Host());
        assertTrue(MyLog.logBuffer.toString().contains("plain-token"));
        assertFalse(MyLog.logBuffer.toString().contains("businessId"));
    }

    @Test
    public void unwritableLogFileLeavesTheBufferAndLogcat() {
        MyLog.init(context);
        // Creating a directory at the log file's path keeps MyLog from writing the file.
        // MyLog.info must still fill the buffer without throwing.
        assertTrue(new File(context.getExternalFilesDir(null), "eSandOcr.log").mkdirs());
        MyLog.info("kept");
        assertTrue(MyLog.logBuffer.toString().contains("kept"));
    }
}
