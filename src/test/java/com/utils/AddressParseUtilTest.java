package com.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AddressParseUtilTest {

    @Test
    public void addressWithAPartThatIsNoNumberIsNoIpAddress() {
        // A non-numeric or empty first part is rejected even when a port follows.
        assertFalse(AddressParseUtil.isIpAddress("gate.1.2.3:80"));
        assertFalse(AddressParseUtil.isIpAddress(".1.2.3:80"));
    }
}
