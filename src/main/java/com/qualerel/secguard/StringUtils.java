/*
 * Small null-tolerant string checks, plus a decoder that turns a hex string into bytes, inverts
 * every bit and builds a String from the result.
 */
package com.qualerel.secguard;

import android.text.TextUtils;

public class StringUtils {

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Blank means null, empty, or made up only of characters that trim removes.
     */
    public static boolean isBlank(String str) {
        return isEmpty(trimToNull(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    /**
     * Needs an even-length string of hex digits: "4a" gives {74}. An odd length overruns data and
     * throws, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] data = hex.getBytes();
        byte[] out = new byte[(data.length / 2)];
        for (int i = 0; i < data.length; i += 2) {
            out[i / 2] = (byte) Integer.parseInt(new String(data, i, 2), 16);
        }
        return out;
    }

    public static byte[] invertBytes(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Bitwise NOT per byte, e.g. 0x00 becomes 0xFF; applying it twice restores the input.
            out[i] = (byte) (~data[i]);
        }
        return out;
    }

    // Decodes a hex string whose bytes were stored bitwise inverted.
    public static String fromHex(String str) {
        // Both the hex text and the final String use the platform default charset.
        return new String(invertBytes(hexToBytes(str)));
    }
}
