/*
 * Checks that SNtpClientAndroid.requestTime returns false when the host never answers, and returns
 * well within a few seconds.
 */
package com.renrirex.feature.otp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class SNtpClientAndroidTest {

    @Test
    public void silentServerTimesOut() throws Exception {
        // The bound socket never reads or replies; 300 is passed as the wait, and the 3000 ms
        // bound leaves room for scheduling.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            long start = System.nanoTime();
            assertFalse(new SNtpClientAndroid().requestTime("127.0.0.1:" + silent.getLocalPort(), 300));
            assertTrue((System.nanoTime() - start) / 1_000_000 < 3000);
        }
    }
}
