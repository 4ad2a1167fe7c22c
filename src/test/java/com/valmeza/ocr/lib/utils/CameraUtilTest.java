/*
 * Checks that CameraUtil.getBestSize returns the widest exact 16:9 size as the very object passed
 * in, and null when no size is 16:9 or the list is empty.
 */
package com.valmeza.ocr.lib.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilTest {

    @Test
    public void bestSizeIsTheWidestSixteenByNine() {
        // Camera.Size is an inner class, so a Camera instance is needed only to build the sizes.
        Camera camera = CameraUtil.openCamera();
        Camera.Size hd = camera.new Size(1280, 720);
        Camera.Size fullHd = camera.new Size(1920, 1080);
        // Of the four sizes, 2048x1536 is 4:3 and 1920x1088 is just off 16:9, which leaves
        // 1280x720 and 1920x1080; the wider one must win.
        assertSame(fullHd, CameraUtil.getBestSize(Arrays.asList(hd, camera.new Size(2048, 1536), fullHd, camera.new Size(1920, 1088))));
        assertNull(CameraUtil.getBestSize(Collections.singletonList(camera.new Size(640, 480))));
        assertNull(CameraUtil.getBestSize(Collections.<Camera.Size>emptyList()));
    }
}
