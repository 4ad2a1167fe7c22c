/*
 * Drives OCRCameraActivity under Robolectric in landscape: each test asks OCRManager for a run and
 * builds the started screen through Host, and the camera shadow returns a 1600x900 picture. The
 * tests cover the cropped custom-type result and the overlay chosen per type. They also cover
 * cancel by the close button and by back, back ignored once the shutter is pressed, a denied
 * permission, and tap-to-focus.
 */
package com.valmeza.ocr.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ifaa.esfaceauth.R;
import com.valmeza.ocr.lib.activity.OCRCameraActivity;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.view.CustomCameraPreview;
import com.valmeza.ocr.stub.ShadowPictureCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class, qualifiers = "land")
public class OCRCameraActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OCRManager manager;
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh one-shot Host.
     */
    private final Host callback = new Host();

    @Before
    public void setUp() throws Exception {
        ShadowPictureCamera.setPicture(Host.picture(folder.getRoot(), 1600, 900));
        manager = new OCRManager(RuntimeEnvironment.getApplication());
    }

    private OCRCameraActivity open(int type) {
        // from 0 selects the camera screen, whose intent Host.open then builds.
        manager.processOcr(type, "token", 0, callback);
        return Host.open(OCRCameraActivity.class);
    }

    @Test
    public void customTypeReturnsTheCroppedPicture() throws InterruptedException {
        OCRCameraActivity camera = open(666);
        View preview = camera.findViewById(R.id.ocr_camera_surface);
        View container = camera.findViewById(R.id.camera_crop_container);
        View crop = camera.findViewById(R.id.camera_crop);
        // The custom type shows no overlay before capture.
        assertNull(((ImageView) crop).getDrawable());
        Host.answerPermission(camera, PackageManager.PERMISSION_GRANTED);
        camera.findViewById(R.id.camera_take).performClick();

        OcrResult result = callback.await();
        assertTrue(callback.success);
        assertEquals(OCRErrorCode.SUCCESS.getValue(), result.getCode());
        byte[] jpeg = Base64.decode(result.getImage(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Crop edges as fractions of the preview; e.g. a 1000-wide preview at 0 with the container
        // from 100 to 900 gives 0.1 and 0.9, so the width is (int)(0.8 * 1600) = 1280.
        float left = (float) (container.getLeft() - preview.getLeft()) / preview.getWidth();
        float right = (float) container.getRight() / preview.getWidth();
        // Height uses the crop view's own height over the preview's, scaled to 900 rows.
        float height = (float) (crop.getBottom() - crop.getTop()) / preview.getHeight();
        assertEquals((int) ((right - left) * 1600), image.getWidth());
        // One pixel of slack allows for rounding in the height.
        assertEquals((int) (height * 900), image.getHeight(), 1);
        // Confirms the picture was cut down, not returned whole.
        assertTrue(image.getWidth() < 1600 && image.getHeight() < 900);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void overlayFollowsTheType() {
        int[] overlays = {R.drawable.ocr_camera_front, R.drawable.ocr_camera_back, R.drawable.ocr_bank};
        // overlays is indexed by type, so 0, 1 and 2 map to the front, back and bank drawables.
        for (int type = 0; type < 3; type++) {
            ImageView crop = open(type).findViewById(R.id.camera_crop);
            BitmapDrawable drawable = (BitmapDrawable) crop.getDrawable();
            // The shadow records which resource the bitmap was decoded from.
            assertEquals(overlays[type], shadowOf(drawable.getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void closeReportsCancel() throws InterruptedException {
        OCRCameraActivity camera = open(0);
        Host.answerPermission(camera, PackageManager.PERMISSION_GRANTED);
        camera.findViewById(R.id.camera_close).performClick();
        assertEquals(OCRErrorCode.CANCEL.getValue(), callback.await().getCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void backReportsCancel() throws InterruptedException {
        OCRCameraActivity camera = open(1);
        // No permission answer is given; back alone must still cancel.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(OCRErrorCode.CANCEL.getValue(), callback.await().getCode());
        // Confirms the cancel came through onError and onSuccess was not called.
        assertFalse(callback.success);
    }

    @Test
    public void backIsIgnoredWhileCapturing() throws InterruptedException {
        // Type 666 accepts a null token.
        manager.processOcr(666, null, 0, callback);
        OCRCameraActivity camera = Host.shoot();
        // Back arrives after the shutter click; the run must still end in success.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(OCRErrorCode.SUCCESS.getValue(), callback.await().getCode());
        assertFalse(callback.failed);
    }

    @Test
    public void deniedPermissionReportsAndCloses() throws InterruptedException {
        OCRCameraActivity camera = open(2);
        // setup() alone has already asked for the camera permission.
        assertNotNull(shadowOf(camera).getLastRequestedPermission());
        Host.answerPermission(camera, PackageManager.PERMISSION_DENIED);
        assertEquals(OCRErrorCode.CAMERA_PERMISSION_EXCEPTION.getValue(), callback.await().getCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void tapOnPreviewFocuses() throws ReflectiveOperationException {
        OCRCameraActivity camera = open(0);
        Host.answerPermission(camera, PackageManager.PERMISSION_GRANTED);
        View preview = camera.findViewById(R.id.ocr_camera_surface);
        preview.performClick();
        // Reads the private field by name, so renaming it in CustomCameraPreview breaks this test.
        Field device = CustomCameraPreview.class.getDeclaredField("camera");
        device.setAccessible(true);
        // The shadow flag is set once autoFocus is called, which the preview tap must cause.
        assertTrue(shadowOf((Camera) device.get(preview)).hasRequestedAutoFocus());
    }
}
