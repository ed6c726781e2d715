/*
 * Blocking HTTP helpers that send GET, form, JSON and multipart requests and return the response
 * body as a UTF-8 string, or null on a caught exception or a non-200 status. Every request is
 * opened by open, which sets 15-second connect and read timeouts and an Authorization header from
 * the shared AppValue.token. The response is then read by read, which disconnects when it
 * finishes. All POST variants go through send with a body already built as bytes, and
 * sendPostWithFile assembles its whole multipart body in memory first. Each call blocks until the
 * server answers or a timeout passes.
 */
package com.privinex.banjubaowy.net;

import com.privinex.banjubaowy.utils.AppValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 网络请求，失败时返回null；请求头带登录token
 */
public class HTTP {
    private static final int TIMEOUT = 15000;
    /**
     * Taken from the clock once when the class loads and shared by every multipart body sent
     * afterwards.
     */
    private static final String BOUNDARY = "----bjbwy" + System.currentTimeMillis();

    public static String sendGet(String url, String para) {
        try {
            // para is appended as given, so callers must already have encoded it, for example with
            // Utils.encodeParam. With url "a/b?x=1" and para "y=2", the request goes to
            // "a/b?x=1&y=2".
            HttpURLConnection conn = open(url + (url.contains("?") ? "&" : "?") + para);
            conn.setRequestMethod("GET");
            return read(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sendPost(String url, String para) {
        // para.getBytes runs before send's try, so a null para throws NullPointerException to the
        // caller instead of returning null.
        return send(url, "application/x-www-form-urlencoded; charset=UTF-8", para.getBytes(StandardCharsets.UTF_8));
    }

    public static String sendJson(String url, String json) {
        return send(url, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 上传文件：para的各参数为表单字段，每个文件为一个file字段
     */
    public static String sendPostWithFile(List<String> files, String url, String para) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Each name=value pair becomes its own form-data part, and the value is URL-decoded
            // because para arrives form-encoded. A pair with no '=' or with an empty name (eq <=
            // 0) is dropped. For "a=1&b=x%20y", the parts are a with "1" and b with "x y".
            for (String pair : para.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                part(body, "Content-Disposition: form-data; name=\"" + pair.substring(0, eq) + "\"\r\n\r\n");
                body.write(URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // Every path becomes a part named "file" that carries its file name and a generic
            // binary type. A missing file throws, and the outer catch turns that into a null
            // result.
            for (String path : files) {
                File file = new File(path);
                part(body, "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, body);
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The boundary followed by "--" marks the end of the multipart body.
            body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return send(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts a part with the delimiter line followed by the caller's headers, which must end with
     * the blank line that separates headers from content.
     */
    private static void part(ByteArrayOutputStream body, String head) throws Exception {
        body.write(("--" + BOUNDARY + "\r\n" + head).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Method, output mode and content type are set before getOutputStream, because that call
     * begins the request. The whole body is then written in one go.
     */
    private static String send(String url, String contentType, byte[] body) {
        try {
            HttpURLConnection conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return read(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // The token is read on every request, so a login that changes AppValue.token applies from
        // the next call on. While the token is null, the header is sent empty.
        conn.setRequestProperty("Authorization", AppValue.token == null ? "" : AppValue.token);
        return conn;
    }

    /**
     * Any status other than 200, including other 2xx codes, returns null without reading the body;
     * the finally disconnects on both paths.
     */
    private static String read(HttpURLConnection conn) throws Exception {
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, out);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        // With an 8 KB buffer, read never returns 0, so the > 0 test stops exactly at end of
        // stream (-1).
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
