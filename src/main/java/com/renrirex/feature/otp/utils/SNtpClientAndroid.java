/*
 * A requestTime call sends one 48-byte client packet stamped with the device time and waits for
 * the reply. The reply is rejected unless its header fields and the echoed originate stamp check
 * out; otherwise the estimated server time is stored in ntpTime. The round trip is timed with
 * nanoTime, so a device clock change mid-request does not skew it. ntpTime keeps its previous
 * value when a request fails.
 */
package com.renrirex.feature.otp.utils;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330) over UDP: asks one server for its time and keeps the server's clock as
 * read at the moment the answer came in.
 */
public class SNtpClientAndroid {

    private static final String TAG = "SNtpClientAndroid";

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_VERSION = 3;
    private static final int NTP_LEAP_NOSYNC = 3;
    private static final int NTP_STRATUM_MAX = 15;

    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    /** Seconds from 1900-01-01 (the NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;

    /**
     * @param host    "name" or "name:port" (port 123 when none is given)
     * @param timeout milliseconds to wait for the answer
     * @return true when a valid answer came in time; then {@link #getNtpTime()} holds the server time
     */
    public boolean requestTime(String host, int timeout) {
        String name = host;
        int port = NTP_PORT;
        int colon = host.lastIndexOf(':');
        // A port is split off only at a single colon after the first character, so a host with
        // several colons is used whole as the name. A non-numeric port throws and is caught below
        // as a failure.
        if (colon > 0 && host.indexOf(':') == colon) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            socket.connect(InetAddress.getByName(name), port);
            byte[] request = new byte[NTP_PACKET_SIZE];
            // The low three bits hold mode 3 and bits 3 to 5 hold version 3, giving a first byte
            // of 27.
            request[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime();
            writeTimeStamp(request, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(request, request.length));

            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            // Arrival time is the send time plus the monotonic elapsed time. For example, sent at
            // 1,000,000 ms with 40 ms elapsed gives 1,000,040.
            long responseTime = requestTime + (System.nanoTime() - requestTicks) / 1_000_000L;

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Rejects short packets, an unsynchronized leap indicator, modes other than server or
            // broadcast, and a stratum outside 1 to 15. Also rejects a zero transmit stamp and any
            // reply whose originate stamp is not the exact bytes sent, which ties the reply to
            // this request.
            if (response.getLength() < NTP_PACKET_SIZE || leap == NTP_LEAP_NOSYNC
                    || (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST)
                    || stratum < 1 || stratum > NTP_STRATUM_MAX || transmitTime == 0
                    || !sameTimeStamp(request, TRANSMIT_TIME_OFFSET, buffer, ORIGINATE_TIME_OFFSET)) {
                Log.w(TAG, "invalid answer from " + host);
                return false;
            }
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            // Offset is ((T2-T1)+(T3-T4))/2. With T1 1000, T2 1600, T3 1610 and T4 1050, that is
            // (600+560)/2 = 580, so ntpTime becomes 1630.
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            return true;
        } catch (Exception e) {
            Log.w(TAG, "request time from " + host + " failed: " + e);
            return false;
        }
    }

    /** The server's time (ms since 1970) at the moment the answer arrived. */
    public long getNtpTime() {
        return ntpTime;
    }

    private static boolean sameTimeStamp(byte[] a, int offsetA, byte[] b, int offsetB) {
        for (int i = 0; i < 8; i++) {
            if (a[offsetA + i] != b[offsetB + i]) {
                return false;
            }
        }
        return true;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero timestamp means unset in NTP, so 0 is returned, which the caller rejects for
        // the transmit stamp.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Multiplying the 32-bit fraction by 1000 and shifting right by 32 turns it back into
        // whole milliseconds, truncating.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + ((fraction * 1000L) >>> 32);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        // The millisecond part is scaled to a 32-bit binary fraction, so 500 ms becomes 2^31. The
        // loop writes both words big-endian, lowest byte at the highest index.
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = ((time % 1000L) << 32) / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
