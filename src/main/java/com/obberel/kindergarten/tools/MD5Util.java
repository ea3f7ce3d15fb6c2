/*
 * Hashes bytes with MD5 and returns 32 lowercase hex characters, or null if the platform has no
 * MD5.
 */
package com.obberel.kindergarten.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each byte to 0–255, so -1 prints as "ff" and 10 as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
