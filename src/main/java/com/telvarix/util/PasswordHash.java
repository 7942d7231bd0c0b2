package com.telvarix.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The form a password is stored in: "salt$hash", a random salt and the password's PBKDF2 hash
 * under it, both in Base64.
 */
public class PasswordHash {
    private static final int ITERATIONS = 10000;

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + "$" + Base64.encodeToString(derive(password, salt), Base64.NO_WRAP);
    }

    /** Whether the password is the one that stored, a value of hash(), was made from. */
    public static boolean matches(String password, String stored) {
        String[] parts = stored.split("\\$");
        return parts.length == 2 && MessageDigest.isEqual(Base64.decode(parts[1], Base64.NO_WRAP),
                derive(password, Base64.decode(parts[0], Base64.NO_WRAP)));
    }

    private static byte[] derive(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
