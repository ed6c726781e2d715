/*
 * Robolectric tests that build an ll from the application context and a new lk.b, register a
 * callback that records each (poi, errorCode) pair, then call a with an id. search polls 200
 * rounds of 10 ms, running the main looper each round, and requires exactly one callback. The
 * tests check the title and code recorded for a known id, and the codes recorded for an empty id
 * and an unknown id.
 */
package com.amap.api.col.sln3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class llTest {
    private final List<Object[]> heard = new ArrayList<>();

    private void search(String id) throws Exception {
        ll search = new ll(RuntimeEnvironment.getApplication(), new lk.b());
        search.a((poi, errorCode) -> heard.add(new Object[]{poi, errorCode}));
        // Cleared after registering, so each call to search starts with no recorded pairs,
        // including the second call within one test.
        heard.clear();
        search.a(id);
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, heard.size());
    }

    @Test
    public void searchByIdDeliversThePoi() throws Exception {
        search("B0FFG5N1QK");
        assertEquals("伴居宝社区物业服务中心", ((lh) heard.get(0)[0]).getTitle());
        assertEquals(1000, heard.get(0)[1]);
    }

    @Test
    public void listenerHearsTheErrorForAnEmptyOrUnknownId() throws Exception {
        search("");
        assertNull(heard.get(0)[0]);
        assertEquals(kp.CODE_INVALID_PARAMETER, heard.get(0)[1]);
        search("B0NOTHERE");
        assertEquals(kp.CODE_ID_NOT_EXIST, heard.get(0)[1]);
    }
}
