/*
 * Decrypts Base64 text with AES; the key is the first 16 bytes of the SHA-256 digest of the key
 * text's UTF-8 bytes, a 128-bit key.
 */
package com.learn.language.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the bundled database's enciphered columns: AES keyed from the given text, Base64 text.
 */
public class TextCipher {
    private final SecretKeySpec key;

    public TextCipher(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public String decrypt(String text) throws Exception {
        if (text == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A wrong key or damaged text makes doFinal throw, and the exception reaches the caller.
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
}
