/*
 * Builds the signature for PPT service requests. It takes the MD5 of appId joined with the
 * timestamp as lowercase hex, HMAC-SHA1 signs that hex text with the secret, and returns the
 * result in Base64.
 */
package com.norvenia.xclieirts.ppt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs PPT service requests: Base64(HmacSHA1(secret, hex(MD5(appId + ts)))). */
public class ApiAuthAlgorithm {

    public String getSignature(String appId, String secret, long ts) {
        try {
            // The timestamp is appended in decimal, so appId "a" with ts 123 digests the string
            // "a123".
            byte[] md5 = MessageDigest.getInstance("MD5").digest((appId + ts).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff keeps negative bytes from sign-extending, and %02x pads each
                // byte to two digits, so the hex is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(hex.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature on one line with no trailing newline, as an HTTP header
            // value needs.
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // MD5 and HmacSHA1 are standard JCA names, so this is reached only if the platform
            // lacks them or rejects the key.
            throw new IllegalStateException(e);
        }
    }
}
