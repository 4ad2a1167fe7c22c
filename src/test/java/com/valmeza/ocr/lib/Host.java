/*
 * Holds a one-shot latch that the first OCRCallback call releases, after it stores the result and
 * which path it took, for await() to return. The static helpers act as the host app. nextStarted
 * pops the next intent the library started from the application shadow, and open builds that
 * screen through setup(). answerPermission feeds a grant straight to the camera screen, shoot
 * chains these and clicks the shutter, and picture writes a test JPEG.
 */
package com.valmeza.ocr.lib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ifaa.esfaceauth.R;
import com.valmeza.ocr.lib.activity.OCRCameraActivity;
import com.valmeza.ocr.lib.callback.OCRCallback;
import com.valmeza.ocr.lib.constants.OcrResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The host's part in a run under Robolectric: it builds the screens that the library started,
 * answers the permission request and presses the shutter; and a callback that waits for the answer.
 */
public final class Host implements OCRCallback {
    /**
     * Count 1: later callbacks still overwrite result and flags, so each run needs its own Host.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Volatile because the callback may run on a different thread from the one reading these
     * fields.
     */
    public volatile boolean success;
    public volatile boolean failed;
    public volatile OcrResult result;

    @Override
    public void onSuccess(OcrResult result) {
        this.success = true;
        this.result = result;
        done.countDown();
    }

    @Override
    public void onError(OcrResult result) {
        this.failed = true;
        this.result = result;
        done.countDown();
    }

    public OcrResult await() throws InterruptedException {
        // Turns a run that never reports into an AssertionError after 20 seconds instead of a
        // hang.
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("no callback");
        }
        return result;
    }

    public static Intent nextStarted() {
        // Null when nothing was started, which OCRManagerTest checks to prove nothing opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create through resume, so requests made in onCreate have already been sent.
        return Robolectric.buildActivity(screen, nextStarted()).setup().get();
    }

    public static void answerPermission(OCRCameraActivity camera, int grant) {
        // Calls the handler directly with request code 1 and one CAMERA entry, as the system would
        // after the prompt.
        camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{grant});
    }

    public static OCRCameraActivity shoot() {
        OCRCameraActivity camera = open(OCRCameraActivity.class);
        answerPermission(camera, PackageManager.PERMISSION_GRANTED);
        camera.findViewById(R.id.camera_take).performClick();
        return camera;
    }

    public static File picture(File dir, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        // The image starts black; the orange rectangle fills the middle half, e.g. 1600x900 gives
        // x 400 to 1200 and y 225 to 675.
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        // Always card.jpg, so a second call in the same folder overwrites the first.
        File file = new File(dir, "card.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
