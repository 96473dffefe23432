/*
 * A single static helper that RSA-encrypts UTF-8 text with a public key given as Base64-encoded
 * X.509 bytes and returns the result as Base64 without line breaks.
 */
package com.renrirex.xm.thrid;

import android.util.Base64;

import com.renrirex.xm.log.XLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * RSA/ECB/PKCS1Padding with a Base64 X.509 public key; the result is Base64, null on failure.
     */
    public static String encrypt(String plain, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS1 padding limits the input to the key size in bytes minus 11, for example 245
            // bytes for a 2048-bit key; longer text throws and the method returns null.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return null;
        }
    }
}
