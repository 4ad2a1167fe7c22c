/*
 * Runs whole recognitions against an OcrServiceStub that accepts good-token, sending camera and
 * picked pictures through both service types. A recognised result must echo the type and carry a
 * width, an image and code 0000. A rejected token, an unreachable server, or a failed or
 * unreadable gateway answer must each end in SERVER_ERROR. The server addresses reach the library
 * through the ocr.ali.url and ocr.esand.url system properties.
 */
package com.valmeza.ocr.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.valmeza.ocr.lib.activity.OCRPickPictureActivity;
import com.valmeza.ocr.lib.constants.OCRErrorCode;
import com.valmeza.ocr.lib.constants.OcrResult;
import com.valmeza.ocr.lib.constants.ServiceType;
import com.valmeza.ocr.stub.OcrServiceStub;
import com.valmeza.ocr.stub.ShadowPictureCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class, qualifiers = "land")
public class RecognitionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OcrServiceStub service;
    private File picture;
    private final Host callback = new Host();

    @Before
    public void setUp() throws Exception {
        service = new OcrServiceStub(0, "good-token");
        // System properties are global to the JVM, so tearDown clears them for later tests.
        System.setProperty("ocr.ali.url", service.aliUrl());
        System.setProperty("ocr.esand.url", service.esandUrl());
        // The same 1600x900 file serves both the camera shadow and the picker test.
        picture = Host.picture(folder.getRoot(), 1600, 900);
        ShadowPictureCamera.setPicture(picture);
    }

    @After
    public void tearDown() {
        service.stop();
        System.clearProperty("ocr.ali.url");
        System.clearProperty("ocr.esand.url");
    }

    private OcrResult capture(ServiceType serviceType, int type, String token) throws InterruptedException {
        // from 0 opens the camera; Host.shoot grants the permission and presses the shutter.
        new OCRManager(RuntimeEnvironment.getApplication(), serviceType).processOcr(type, token, 0, callback);
        Host.shoot();
        return callback.await();
    }

    private void assertRecognised(OcrResult result, String type) {
        assertTrue(result.getMsg(), callback.success);
        assertEquals("0000", result.getCode());
        // ocrType is expected back as the decimal string of the requested type.
        assertEquals(type, result.getData().get("ocrType"));
        // Camera pictures are cropped first, so only a positive width is checked here.
        assertTrue(Integer.parseInt(result.getData().get("width")) > 0);
        assertFalse(result.getImage().isEmpty());
    }

    @Test
    public void cameraPictureIsRecognisedThroughAliCloud() throws InterruptedException {
        assertRecognised(capture(ServiceType.ALI_CLOUD, 0, "good-token"), "0");
    }

    @Test
    public void cameraPictureIsRecognisedThroughEsandCloud() throws InterruptedException {
        assertRecognised(capture(ServiceType.ESAND_CLOUD, 2, "good-token"), "2");
    }

    @Test
    public void pickedPictureIsRecognised() throws Exception {
        // from 1 opens the picker; type 1 still goes to recognition after the pick.
        new OCRManager(RuntimeEnvironment.getApplication(), ServiceType.ALI_CLOUD).processOcr(1, "good-token", 1, callback);
        OCRPickPictureActivity picker = Host.open(OCRPickPictureActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picker).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        OcrResult result = callback.await();
        assertRecognised(result, "1");
        // A picked picture is sent whole, so the reported size matches the 1600x900 file.
        assertEquals("1600", result.getData().get("width"));
        assertEquals("900", result.getData().get("height"));
    }

    @Test
    public void rejectedTokenIsServerError() throws InterruptedException {
        // The service refusing the token becomes SERVER_ERROR, not EXCEPTION.
        assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), capture(ServiceType.ALI_CLOUD, 1, "bad-token").getCode());
    }

    @Test
    public void rejectedTokenThroughGatewayIsServerError() throws InterruptedException {
        OcrResult result = capture(ServiceType.ESAND_CLOUD, 1, "bad-token");
        assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), result.getCode());
        // The gateway's own code must appear in the message.
        assertTrue(result.getMsg().contains("2001"));
    }

    @Test
    public void unreachableServiceIsServerError() throws InterruptedException {
        // With the server stopped, both service types must fail the same way.
        service.stop();
        assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), capture(ServiceType.ESAND_CLOUD, 0, "good-token").getCode());
        // A fresh Host is needed, since the first one's latch has already been released.
        Host next = new Host();
        new OCRManager(RuntimeEnvironment.getApplication(), ServiceType.ALI_CLOUD).processOcr(0, "good-token", 0, next);
        Host.shoot();
        assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), next.await().getCode());
    }

    @Test
    public void failedOrUnreadableGatewayAnswerIsServerError() throws Exception {
        // An array so the handler lambda can read a value the test changes later.
        final String[] answer = {"{\"code\":\"5000\",\"msg\":\"busy\"}"};
        // Port 0 lets the system choose a free loopback port.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context at / handles every path, including /gateways, and always replies with status
        // 200.
        gateway.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        System.setProperty("ocr.esand.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateways");
        try {
            // HTTP 200 with code 5000 in the body must still count as SERVER_ERROR.
            assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), capture(ServiceType.ESAND_CLOUD, 0, "good-token").getCode());
            // A body that is not JSON must also end in SERVER_ERROR.
            answer[0] = "<html>busy</html>";
            Host next = new Host();
            new OCRManager(RuntimeEnvironment.getApplication(), ServiceType.ESAND_CLOUD).processOcr(0, "good-token", 0, next);
            Host.shoot();
            assertEquals(OCRErrorCode.SERVER_ERROR.getValue(), next.await().getCode());
        } finally {
            // In finally so the port is freed even when an assertion fails.
            gateway.stop(0);
        }
    }
}
