/*
 * Starts a loopback HTTP server that echoes the request method, Content-Type and body as three
 * lines. The test checks that HTTPUtil.doPost sends a form-encoded POST and returns the answer
 * lines joined with nothing between them, and that it returns an empty string once nothing is
 * listening.
 */
package com.valmeza.ocr.lib.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HTTPUtilTest {

    @Test
    public void doPostSendsTheFormAndJoinsTheAnswerLines() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/form", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + "\n" + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
        try {
            // The echoed lines "POST", the content type and the form come back with their newlines
            // dropped.
            assertEquals("POSTapplication/x-www-form-urlencodedtoken=t&ocrType=2", HTTPUtil.doPost(url, "token=t&ocrType=2"));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the connection fails and doPost is expected to give "".
        assertEquals("", HTTPUtil.doPost(url, "token=t"));
    }
}
