/*
 * Parses an integer from text, allowing surrounding spaces; null, malformed or out-of-range input
 * gives 0.
 */
package com.zennovex.yongswipe.Util;

public class MathUtils {

    //转为整数，无法转换时返回0
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
