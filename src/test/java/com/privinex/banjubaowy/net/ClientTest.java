package com.privinex.banjubaowy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.privinex.banjubaowy.utils.AppValue;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Client's JSON and file uploads reach a loopback server of the test's own, as sent. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    private HttpServer http;
    private String received;
    private String contentType;
    private String authorization;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; the URL is built from the port actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/up", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            // A body containing "fail" gets status 500, which drives the failure path tested last.
            exchange.sendResponseHeaders(received.contains("fail") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/up";
        // The token is static state; the requests send it in the Authorization header.
        AppValue.token = "token-1";
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    /**
     * Polls for up to 500 × 10 ms, about 5 s, idling the main looper each turn so the handler
     * posted there runs; on timeout it returns null and the caller's getString throws.
     */
    private Bundle await(Bundle[] box) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return box[0];
    }

    /**
     * Keeps the message's data bundle; sendJson puts its reply under "json" and sendFile under
     * "file".
     */
    private Handler into(Bundle[] box) {
        return new Handler(Looper.getMainLooper(), msg -> {
            box[0] = msg.getData();
            return true;
        });
    }

    @Test
    public void sendJsonPostsTheJsonBodyWithTheToken() throws Exception {
        Bundle[] box = new Bundle[1];
        Client.sendJson(url, "{\"title\":\"停水通知\"}", into(box));
        assertEquals("{\"success\":true}", await(box).getString("json"));
        assertEquals("{\"title\":\"停水通知\"}", received);
        assertTrue(contentType.startsWith("application/json"));
        assertEquals("token-1", authorization);
    }

    @Test
    public void sendFileUploadsTheFieldsAndEachFile() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        }
        Bundle[] box = new Bundle[1];
        Client.sendFile(url, "name=张三", Collections.singletonList(photo.getPath()), into(box));
        assertEquals("{\"success\":true}", await(box).getString("file"));
        assertTrue(contentType.startsWith("multipart/form-data"));
        assertTrue(received.contains("name=\"name\"\r\n\r\n张三\r\n"));
        // A cellId field is sent, although the fields passed hold only name.
        assertTrue(received.contains("name=\"cellId\""));
        assertTrue(received.contains("filename=\"" + photo.getName() + "\""));
        assertTrue(received.contains("JPEG-BYTES"));
    }

    @Test
    public void aFailedRequestHandsOnNull() throws Exception {
        Bundle[] box = new Bundle[1];
        Client.sendJson(url, "{\"fail\":1}", into(box));
        // On a 500 the handler is still called, but with no "json" value.
        assertNull(await(box).getString("json"));
    }
}
