/*
 * Stand-in for the two OCR services, which can't be had here: one small HTTP server on loopback
 * that answers ALI_CLOUD's form POST and ESAND_CLOUD's JSON gateway. It checks what it is sent
 * (the APPCODE header, the token it was started with, a picture in the file field) and answers
 * with fields computed from the request: the ocrType asked for and the picture's width and height.
 * Run by itself: OcrServiceStub <port> <token>.
 */
package com.valmeza.ocr.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class OcrServiceStub {

    private final HttpServer server;
    private final String token;

    public OcrServiceStub(int port, String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ocr/verification", this::handleForm);
        server.createContext("/gateways", this::handleGateway);
        server.start();
    }

    public String aliUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ocr/verification";
    }

    public String esandUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateways";
    }

    public void stop() {
        server.stop(0);
    }

    private void handleForm(HttpExchange exchange) throws IOException {
        String appCode = exchange.getRequestHeaders().getFirst("Authorization");
        if (appCode == null || !appCode.startsWith("APPCODE ")) {
            answer(exchange, 401, result("4010", "APPCODE 缺失").toJSONString());
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        answer(exchange, 200, recognise(fields).toJSONString());
    }

    private void handleGateway(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> fields = JSON.parseObject(JSON.parseObject(body(exchange)).getString("bizContent"), HashMap.class);
            reply = result("0000", "ok");
            reply.put("bizContent", recognise(fields).toJSONString());
        } catch (RuntimeException e) {
            reply = result("4000", "请求格式错误");
        }
        answer(exchange, 200, reply.toJSONString());
    }

    private JSONObject recognise(Map<String, String> fields) {
        if (fields == null || !token.equals(fields.get("token"))) {
            return result("2001", "token 无效");
        }
        BufferedImage picture = null;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(fields.get("file"))));
        } catch (IOException | RuntimeException e) {
            // not a picture
        }
        if (picture == null) {
            return result("3001", "图片无法识别");
        }
        JSONObject data = new JSONObject();
        data.put("ocrType", fields.get("ocrType"));
        data.put("width", String.valueOf(picture.getWidth()));
        data.put("height", String.valueOf(picture.getHeight()));
        JSONObject reply = result("0000", "识别成功");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject result(String code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OcrServiceStub stub = new OcrServiceStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("ALI_CLOUD:   -Docr.ali.url=" + stub.aliUrl());
        System.out.println("ESAND_CLOUD: -Docr.esand.url=" + stub.esandUrl());
    }
}
