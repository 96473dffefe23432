/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, building the key and the vector from the
 * UTF-8 bytes of the given strings. Any failure, such as a key or vector of the wrong length, is
 * logged and yields null instead of an exception.
 */
package com.renrirex.xm.thrid;

import com.renrirex.xm.log.XLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-character key and vector.
 */
public class EncryptUtility {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return null;
        }
    }
}
