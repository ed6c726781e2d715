package com.privinex.banjubaowy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.privinex.banjubaowy.AppTest;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;

public class AsyncHttpClientManagerTest extends AppTest {
    /**
     * Arrays let the anonymous handler hand results back to the test.
     */
    private final String[] answer = new String[1];
    private final int[] status = new int[1];

    private final TextHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            status[0] = statusCode;
            answer[0] = responseString;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            status[0] = statusCode;
            answer[0] = "failed";
        }
    };

    private String call(Runnable request) {
        // Cleared first so the wait ends on this request's reply and not on the previous one.
        answer[0] = null;
        request.run();
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** The client carries the token of the login made before its first use; failures reach onFailure. */
    @Test
    public void getAndPostCarryTheTokenHeader() {
        login();
        String base = "http://127.0.0.1:" + server.port() + "/community/";
        RequestParams params = new RequestParams();
        params.put("page", "1");
        params.put("rows", "5");
        assertTrue(call(() -> AsyncHttpClientManager.post(base + "pushInfo", params, handler)).contains("\"success\":true"));
        assertTrue(call(() -> AsyncHttpClientManager.get(base + "pushInfo?page=2&rows=5", handler)).contains("\"success\":true"));
        // An unknown path answers 404, which reaches onFailure and is recorded as "failed".
        assertEquals("failed", call(() -> AsyncHttpClientManager.get(base + "nowhere", handler)));
        assertEquals(404, status[0]);
    }
}
