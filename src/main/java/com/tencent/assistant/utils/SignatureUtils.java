package com.tencent.assistant.utils;

import java.security.MessageDigest;

/**
 * Signature digests, for comparing with the signatureMd5 sent by the server.
 */
public class SignatureUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of a signature's chars string (Signature.toCharsString()) as upper-case hex; null for a
     * null input.
     */
    public static String hashSignature(String signature) {
        if (signature == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
