/*
 * Runs one full camera recognition from the command line. It starts an OcrServiceStub, points the
 * library at it through system properties and gives the camera shadow the chosen picture. It then
 * opens the camera screen, presses the shutter and prints the outcome.
 */
package com.valmeza.ocr.example;

import com.valmeza.ocr.lib.Host;
import com.valmeza.ocr.lib.OCRManager;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.constants.ServiceType;
import com.valmeza.ocr.stub.OcrServiceStub;
import com.valmeza.ocr.stub.ShadowPictureCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Runs the OCR library as an app would, under Robolectric:
 * mvn -q test -Dtest=OcrExample -Dpicture=card.jpg [-Dtype=0] [-Dservice=ALI_CLOUD] [-Dtoken=example-token]
 * The stand-in service accepts the token example-token alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class, qualifiers = "land")
public class OcrExample {

    @Test
    public void run() throws Exception {
        OcrServiceStub service = new OcrServiceStub(0, "example-token");
        System.setProperty("ocr.ali.url", service.aliUrl());
        System.setProperty("ocr.esand.url", service.esandUrl());
        // -Dpicture is required; without it getProperty returns null and new File throws
        // NullPointerException.
        ShadowPictureCamera.setPicture(new File(System.getProperty("picture")));
        // An unknown name makes valueOf throw IllegalArgumentException.
        ServiceType serviceType = ServiceType.valueOf(System.getProperty("service", "ALI_CLOUD"));
        int type = Integer.parseInt(System.getProperty("type", "0"));

        Host callback = new Host();
        // from is 0, so the library starts the camera screen that Host.shoot() builds next.
        new OCRManager(RuntimeEnvironment.getApplication(), serviceType).processOcr(type, System.getProperty("token", "example-token"), 0, callback);
        Host.shoot();
        // Waits at most 20 seconds for either callback.
        OcrResult result = callback.await();
        service.stop();

        System.out.println("code: " + result.getCode());
        System.out.println("msg: " + result.getMsg());
        System.out.println("data: " + result.getData());
        // Prints only the base64 length, not the image text.
        System.out.println("image: " + (result.getImage() == null ? 0 : result.getImage().length()) + " base64 characters");
    }
}
