package com.privinex.banjubaowy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.utils.AddressParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Test
    public void base64EncodesOnOneLineAndDecodesBack() {
        // The text is 116 UTF-8 bytes (5 × 3 + 1 + 100), so 156 Base64 characters: long enough
        // that a line-wrapping encoder would insert a newline.
        String text = "伴居宝物业-" + "0123456789".repeat(10);
        String encoded = Base64.encode(text);
        assertFalse(encoded.contains("\n"));
        assertEquals(text, Base64.decode(encoded));
    }

    @Test
    public void cacheDataKeepsEachTypeAndFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        CacheDataUtils.saveToApp(context, "s", "text");
        CacheDataUtils.saveToApp(context, "i", 7);
        CacheDataUtils.saveToApp(context, "b", true);
        CacheDataUtils.saveToApp(context, "f", 1.5f);
        CacheDataUtils.saveToApp(context, "l", 9L);
        // A type outside the listed ones is stored as its toString text.
        CacheDataUtils.saveToApp(context, "o", new StringBuilder("other"));
        assertEquals("text", CacheDataUtils.getFromApp(context, "s", ""));
        assertEquals(7, CacheDataUtils.getFromApp(context, "i", 0));
        assertEquals(true, CacheDataUtils.getFromApp(context, "b", false));
        assertEquals(1.5f, CacheDataUtils.getFromApp(context, "f", 0f));
        assertEquals(9L, CacheDataUtils.getFromApp(context, "l", 0L));
        assertEquals("other", CacheDataUtils.getFromApp(context, "o", ""));
        assertEquals("none", CacheDataUtils.getFromApp(context, "missing", "none"));
        // A default of an unsupported type yields null, even for a key that exists.
        assertNull(CacheDataUtils.getFromApp(context, "s", new Object()));
    }

    @Test
    public void addressesTurnBetweenDottedAndHex() {
        // The octets are written in reverse order: 8, 1, 168, 192 become 08 01 A8 C0.
        assertEquals("0x0801A8C0", AddressParseUtil.ParseDotAddress("192.168.1.8"));
        assertEquals("192.168.1.8", AddressParseUtil.ParseHexString("0x0801A8C0"));
        // Only the full eight hex digits are accepted; seven give an empty string.
        assertEquals("", AddressParseUtil.ParseHexString("0x801A8C0"));
        // An address counts only with a port attached.
        assertTrue(AddressParseUtil.isIpAddress("10.1.2.3:80"));
        assertFalse(AddressParseUtil.isIpAddress("10.1.2.3"));
        assertFalse(AddressParseUtil.isIpAddress("10.0.2.3:80"));
        assertFalse(AddressParseUtil.isIpAddress(""));
    }
}
