/*
 * Tests strings for emptiness, whitespace, email and mainland mobile number shapes, Chinese
 * characters and emoji. Every check treats null as empty, and the pattern checks return false for
 * it before matching.
 */
package com.eldero.android.complat.utils;

import java.util.regex.Pattern;

/**
 * 字符串判断工具
 */
public final class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 去掉首尾空白后是否为空
     */
    public static boolean isTrimEmpty(CharSequence s) {
        // trim only strips characters up to U+0020, so a string of ideographic spaces U+3000 is
        // not trim-empty though isSpace calls it blank.
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * 是否为 null 或全部是空白字符
     */
    public static boolean isSpace(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isWhitespace covers Unicode space separators except non-breaking ones, so
            // it catches more than trim does.
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(CharSequence s) {
        return !isEmpty(s) && EMAIL.matcher(s).matches();
    }

    /**
     * 11 位手机号，号段 13x-19x
     */
    public static boolean isMobileExact(CharSequence s) {
        // The second digit must be 3 to 9, so an 11-digit number starting 12 fails here but passes
        // isMobileSimple.
        return !isEmpty(s) && MOBILE_EXACT.matcher(s).matches();
    }

    /**
     * 以 1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence s) {
        return !isEmpty(s) && MOBILE_SIMPLE.matcher(s).matches();
    }

    /**
     * 是否含有中文
     */
    public static boolean isChinese(CharSequence s) {
        // find succeeds on any single ideograph in the basic CJK range, so mixed text counts.
        return !isEmpty(s) && CHINESE.matcher(s).find();
    }

    /**
     * 是否含有表情符号（输入法的 emoji 与其他补充平面及符号区字符）
     */
    public static boolean containsEmoji(CharSequence s) {
        if (isEmpty(s)) {
            return false;
        }
        String str = s.toString();
        // The index advances by code point, so a surrogate pair is tested once as a full
        // supplementary value.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            // Any character above U+FFFF counts, as do the two symbol ranges, the zero-width
            // joiner and variation selector U+FE0F.
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
