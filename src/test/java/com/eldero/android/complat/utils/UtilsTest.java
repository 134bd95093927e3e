/*
 * Checks the string, encryption and double-click helpers with fixed inputs; the expected answers
 * are written in the asserts.
 */
package com.eldero.android.complat.utils;

import com.eldero.android.product.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void encryptionRules() {
        // A well-known MD5 value, returned here as upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptUtils.encryptMD5ToString("abc"));
        String secret = EncryptUtils.encryptAES2Base64("门户", "0123456789abcdef", "fedcba9876543210");
        assertNotEquals("门户", secret);
        assertEquals("门户", EncryptUtils.decryptBase64AES(secret, "0123456789abcdef", "fedcba9876543210"));
        // A key that differs in one character yields null, not an exception or garbled text.
        assertNull(EncryptUtils.decryptBase64AES(secret, "0123456789abcdeX", "fedcba9876543210"));
    }

    @Test
    public void inputChecks() {
        assertTrue(StringUtils.isEmail("a.b@example.com"));
        assertFalse(StringUtils.isEmail("a.b@example"));
        assertTrue(StringUtils.isMobileExact("13912345678"));
        // The exact check rejects this number while the simple check below accepts it, so the two
        // differ in what they allow.
        assertFalse(StringUtils.isMobileExact("12912345678"));
        assertTrue(StringUtils.isMobileSimple("12912345678"));
        assertTrue(StringUtils.containsEmoji("好\uD83D\uDE00"));
        assertFalse(StringUtils.containsEmoji("好a1"));
        assertTrue(StringUtils.isSpace(" \t"));
        assertTrue(StringUtils.isTrimEmpty("  "));
        assertTrue(StringUtils.isChinese("ab中"));
    }

    @Test
    public void secondClickCountsOnlyInsideTheWindow() {
        TestServer.freshTap();
        // Within the 2000 ms window the first call is not a double click and the immediate second
        // one is. After the clock moves on 2500 ms, past the window, the next call counts as a
        // first click again.
        assertFalse(DoubleClickUtils.isDoubleClick(2000));
        assertTrue(DoubleClickUtils.isDoubleClick(2000));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertFalse(DoubleClickUtils.isDoubleClick(2000));
    }
}
