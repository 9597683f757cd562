/*
 * Stand-in for the ALOG SDK's cipher (see AlogLogger).
 */
package com.android.alog;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES in CBC mode; the logs are stored encrypted under the key that AlogProvider decrypts with. */
final class AlogCipher {

    private AlogCipher() {
    }

    static byte[] encryptBytes(byte[] plain, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, plain, key, iv);
    }

    /** Null when the bytes don't decrypt under this key. */
    static byte[] decryptBytes(byte[] encrypted, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, encrypted, key, iv);
    }

    private static byte[] run(int mode, byte[] input, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            AlogLogger.warn("AlogCipher", e.toString());
            return null;
        }
    }
}
