package com.renrirex.feature.otp.utils;

import com.renrirex.feature.otp.R;
import com.renrirex.xm.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Time and code rules of the mobile token. The time is the device clock plus the offset found by
 * the last SNTP calibration.
 */
public class OTPUtil {

    /** SNTP hosts ("name" or "name:port"), from the setting R.array.otp_ntp_services. */
    public static final List<String> NTP_SERVICES = new ArrayList<>(Arrays.asList(
            Utils.getApp().getResources().getStringArray(R.array.otp_ntp_services)));

    private static final int PASSWORD_DIGITS = 6;
    private static final int PASSWORD_MODULO = 1_000_000;

    // server clock minus device clock, in ms
    private static volatile long diffTime;

    public static void setDiffTime(long diffTime) {
        OTPUtil.diffTime = diffTime;
    }

    private static long now() {
        return System.currentTimeMillis() + diffTime;
    }

    /**
     * The corrected time in whole minutes since 1970, so a code lasts from second 0 to second 59.
     */
    public static long getCurrentTime() {
        return now() / 60_000L;
    }

    /** Second of the corrected minute, 0-59. */
    public static int getCurrentSecond() {
        return (int) (now() / 1000L % 60L);
    }

    /** Millisecond of the corrected second, 0-999. */
    public static int getCurrentMillis() {
        return (int) (now() % 1000L);
    }

    public static byte[] genHash(String source) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Six decimal digits from the hash by dynamic truncation: the low 4 bits of the last byte pick
     * the 4 bytes read as a 31-bit number.
     */
    public static String genPassword(byte[] hash) {
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format(Locale.ROOT, "%0" + PASSWORD_DIGITS + "d", binary % PASSWORD_MODULO);
    }
}
