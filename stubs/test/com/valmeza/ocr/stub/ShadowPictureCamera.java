/*
 * Stand-in for the camera device under Robolectric, whose own camera delivers an empty picture:
 * a shadow of android.hardware.Camera that delivers the JPEG bytes of the picture file it is
 * given. Everything else is Robolectric's ShadowCamera.
 */
package com.valmeza.ocr.stub;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {

    private static File picture;

    @RealObject
    private Camera camera;

    public static void setPicture(File file) {
        picture = file;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            try {
                jpeg.onPictureTaken(Files.readAllBytes(picture.toPath()), camera);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
