package com.ss.union.game.sdk.base.utils;

/**
 * Text length as a nickname counts it: a Chinese character counts 2, any other character 1.
 */
public class TextLengthUtils {

    private static int charLength(char c) {
        return c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
    }

    public static int getCharLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charLength(text.charAt(i));
        }
        return length;
    }

    /**
     * The end index of the longest prefix whose length is at most max.
     */
    public static int getCutIndex(String text, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charLength(text.charAt(i));
            if (length > max) {
                return i;
            }
        }
        return text.length();
    }
}
