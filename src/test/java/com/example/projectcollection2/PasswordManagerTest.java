/*
 * One Robolectric test of PasswordManager against the photo_password preferences. It plants a
 * plain value under password_value directly, then checks how verifyPassword and setPassword change
 * the stored value. Order matters: the wrong guess runs first to show that a mismatch leaves the
 * plain value untouched, and the re-set runs last, against the hash.
 */
package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.example.projectcollection2.utils.PasswordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagerTest {

    // 旧版明文密码：错误密码不改动；第一次匹配后改存 pbkdf2 哈希，之后仍按哈希校验
    @Test
    public void plainStoredPasswordUpgradedOnFirstMatch() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("photo_password", 0);
        // commit() writes synchronously, so the value is stored before PasswordManager reads it.
        prefs.edit().putString("password_value", "1234").commit();
        assertTrue(PasswordManager.hasPassword(app));

        assertFalse(PasswordManager.verifyPassword(app, "4321"));
        assertEquals("1234", prefs.getString("password_value", null));

        assertTrue(PasswordManager.verifyPassword(app, "1234"));
        String stored = prefs.getString("password_value", null);
        // Passing stored as the message shows the actual stored value if the prefix check fails.
        assertTrue(stored, stored.startsWith("pbkdf2$10000$"));
        assertTrue(PasswordManager.verifyPassword(app, "1234"));
        assertFalse(PasswordManager.verifyPassword(app, "4321"));

        // 加盐：同一密码再设一次，存储值不同
        PasswordManager.setPassword(app, "1234");
        // The same password stored twice gives different values because each setPassword uses a
        // new salt.
        assertNotEquals(stored, prefs.getString("password_value", null));
        assertTrue(PasswordManager.verifyPassword(app, "1234"));
    }
}
