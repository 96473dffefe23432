package com.renrirex.feature.common.widget.patternlockview;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PatternLockUtils {

    /**
     * MD5 (lower-case hex) of the dot ids joined in order, the id being row * dotCount + column:
     * the pattern 0,1,2,5 hashes the text "0125".
     */
    public static String patternToMD5(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder ids = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            ids.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(ids.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
