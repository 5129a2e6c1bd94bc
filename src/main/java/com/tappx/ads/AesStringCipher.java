/*
 * Decrypts Base64-encoded AES strings through a lazily created shared instance. The constructor
 * merges a key array and a salt array into the AES key and sets up encrypt and decrypt ciphers.
 * decrypt then runs Base64 decoding, the decrypt cipher and UTF-8 decoding, in that order.
 */
package com.tappx.ads;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher {

    private static volatile AesStringCipher instance;
    private static final byte[] keyPart = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '0', '0', '0', '0'};
    private static final byte[] saltPart = {0, 0, 0, 0, 0, 0};
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public AesStringCipher() {
        this(keyPart, saltPart);
    }

    public static AesStringCipher getInstance() {
        // Double-checked locking: the volatile field is read once outside the lock and again
        // inside it, so at most one instance is created.
        AesStringCipher localInstance = instance;
        if (localInstance == null) {
            synchronized (AesStringCipher.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AesStringCipher();
                }
            }
        }
        return localInstance;
    }

    public static String decryptString(String value) {
        return getInstance().decrypt(value);
    }

    public AesStringCipher(byte[] key, byte[] salt) {
        try {
            byte[] keyConcat = mergeKey(key, salt);
            SecretKeySpec rawKey = new SecretKeySpec(keyConcat, "AES");

            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, rawKey);
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, rawKey);
        } catch (Exception ex) {
            // Empty
        }
    }

    private static byte[] mergeKey(byte[] key, byte[] salt) {
        // A null key or salt returns the other array unchanged. Otherwise the key must be at most
        // 24 bytes and the salt must supply the rest.
        if (null == key)
            return salt;
        else if (null == salt)
            return key;
        // With the default 20-byte key and 6-byte salt, the 24-byte result holds all 20 key bytes
        // followed by the first 4 salt bytes.
        byte[] finalKey = new byte[24];
        System.arraycopy(key, 0, finalKey, 0, key.length);
        System.arraycopy(salt, 0, finalKey, key.length, 24 - key.length);
        return finalKey;
    }

    public String decrypt(String cipherText) {
        String value = null;
        if (null == cipherText)
            return null;

        // Null input yields null, while any decoding, decryption or charset failure yields an
        // empty string.
        try {
            byte[] decode = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] encVal = decryptCipher.doFinal(decode);

            value = new String(encVal, "UTF-8");
        } catch (Exception ex) {
            return "";
        }

        return value;
    }

}
