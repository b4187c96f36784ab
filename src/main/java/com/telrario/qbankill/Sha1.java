/*
 * Computes a SHA-1 digest of a byte array and turns the checked NoSuchAlgorithmException into an
 * IllegalStateException.
 */
package com.telrario.qbankill;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digests for OSSConst.getHmacSHA1.
 */
public class Sha1 {
    public byte[] getDigestOfBytes(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
