/*
 * Stores and checks a single password in private SharedPreferences, saving it as a salted PBKDF2
 * string rather than as the raw text. setPassword derives a hash with a fresh random salt.
 * verifyPassword re-derives it with the salt and iteration count read back from the stored string.
 * A stored value without the hash prefix is compared as plain text, and on a match it is rewritten
 * in hashed form.
 */
package com.example.projectcollection2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 负责保存和校验相册访问密码。
 */
public class PasswordManager {

    private static final String PREFS_NAME = "photo_password";
    private static final String KEY_PASSWORD = "password_value";
    /**
     * Stored form is pbkdf2$<iterations>$<Base64 salt>$<Base64 hash>; with 16 salt bytes and a
     * 256-bit (32-byte) key, the Base64 parts are 24 and 44 characters.
     */
    private static final String HASH_PREFIX = "pbkdf2$";
    private static final String HASH_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int HASH_ITERATIONS = 10000;
    private static final int SALT_LENGTH = 16;
    private static final int KEY_LENGTH = 256;

    private PasswordManager() {
        // no instance
    }

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns KEY_LENGTH bits of PBKDF2 output. The password chars held in the spec are cleared in
     * finally, even when key generation throws.
     */
    private static byte[] derive(String password, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH);
        try {
            return SecretKeyFactory.getInstance(HASH_ALGORITHM).generateSecret(spec).getEncoded();
        } finally {
            spec.clearPassword();
        }
    }

    /**
     * A new salt per call means setting the same password twice stores two different strings.
     * Returns null when the algorithm is unavailable, and setPassword then leaves the old value in
     * place.
     */
    private static String encode(String password) {
        try {
            byte[] salt = new byte[SALT_LENGTH];
            new SecureRandom().nextBytes(salt);
            byte[] hash = derive(password, salt, HASH_ITERATIONS);
            return HASH_PREFIX + HASH_ITERATIONS + "$"
                    + Base64.encodeToString(salt, Base64.NO_WRAP) + "$"
                    + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static boolean matches(String password, String stored) {
        // Precondition: stored starts with HASH_PREFIX. After stripping it, exactly three
        // $-separated fields must remain, or the check fails.
        String[] parts = stored.substring(HASH_PREFIX.length()).split("\\$");
        if (parts.length != 3) {
            return false;
        }
        try {
            // Iterations come from the stored string, not HASH_ITERATIONS, so values saved with
            // another count still verify. A bad number throws NumberFormatException, which the
            // IllegalArgumentException catch turns into false.
            int iterations = Integer.parseInt(parts[0]);
            byte[] salt = Base64.decode(parts[1], Base64.NO_WRAP);
            byte[] expected = Base64.decode(parts[2], Base64.NO_WRAP);
            // MessageDigest.isEqual compares the whole arrays in time independent of where they
            // first differ.
            return MessageDigest.isEqual(expected, derive(password, salt, iterations));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }

    public static void setPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        String encoded = encode(password);
        if (encoded == null) {
            return;
        }
        prefs.edit().putString(KEY_PASSWORD, encoded).apply();
    }

    public static boolean hasPassword(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null && !TextUtils.isEmpty(prefs.getString(KEY_PASSWORD, null));
    }

    public static boolean verifyPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return false;
        }
        String stored = prefs.getString(KEY_PASSWORD, "");
        if (stored == null) {
            return false;
        }
        // Prefixed values go through the hash check. Any other non-empty value is treated as the
        // raw password and is upgraded to the hashed form on the first correct entry.
        if (stored.startsWith(HASH_PREFIX)) {
            return matches(password, stored);
        }
        if (password.equals(stored)) {
            setPassword(context, password);
            return true;
        }
        return false;
    }
}
