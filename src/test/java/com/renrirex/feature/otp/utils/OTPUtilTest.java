/*
 * Checks OTPUtil.genPassword against two published HOTP test vectors, each given as a hex digest.
 */
package com.renrirex.feature.otp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTPUtilTest {

    /**
     * Parses two hex characters per byte, e.g. "ff" gives (byte) 255 = -1; an odd final character
     * is dropped.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void truncatesToSixDigits() {
        // RFC 4226 appendix D, count 0 and count 9 (leading digits dropped, zero padding kept)
        assertEquals("755224", OTPUtil.genPassword(hex("cc82b8cf3a65adc94570ae37f34a9cd41b9ca629")));
        assertEquals("520489", OTPUtil.genPassword(hex("16503b7cc564238aef0a158564b9f8533d77cdb2")));
    }
}
