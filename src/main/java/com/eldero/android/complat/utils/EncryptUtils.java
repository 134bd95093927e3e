/*
 * Hashes strings to uppercase hex MD5 and encrypts or decrypts strings with AES in CBC mode,
 * carrying ciphertext as Base64 without line breaks. Both AES methods build a fresh Cipher through
 * aes(), and every public method catches its errors and returns a sentinel instead of throwing.
 */
package com.eldero.android.complat.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具：MD5 与 AES（CBC/PKCS5Padding）+ Base64
 */
public final class EncryptUtils {
    private static final String AES = "AES/CBC/PKCS5Padding";

    private EncryptUtils() {
    }

    /**
     * @return 大写十六进制的 MD5 值
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X prints a negative byte as its unsigned value, so -1 becomes FF and the
                // result is always 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null data, yields an empty string.
            return "";
        }
    }

    /**
     * @return AES 加密后 Base64 编码的密文，失败时返回 null
     */
    public static String encryptAES2Base64(String data, String key, String iv) {
        try {
            byte[] bytes = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return Base64 密文解密后的明文，失败时返回 null
     */
    public static String decryptBase64AES(String data, String key, String iv) {
        try {
            // The Base64 is decoded with NO_WRAP to match encryptAES2Base64; any exception while
            // decoding or decrypting becomes null.
            byte[] bytes = aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Key and IV are the UTF-8 bytes of the strings as given, so the key must encode to 16, 24 or
     * 32 bytes and the IV to 16, or init throws and the caller returns null.
     */
    private static Cipher aes(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
