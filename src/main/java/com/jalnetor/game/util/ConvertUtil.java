/*
 * Lenient conversions of arbitrary objects to primitives. Each one parses the object's toString
 * and falls back to parsing it as a double and narrowing when the direct parse fails. It returns
 * the caller's default for null, blank or unparsable input.
 */
package com.jalnetor.game.util;

public class ConvertUtil {
    public static final float convertToFloat(Object obj, float defaultValue) {
        // The blank check trims, so "  " returns the default, but the parse below uses the
        // untrimmed text.
        if (obj == null || "".equals(obj.toString().trim())) {
            return defaultValue;
        }
        try {
            return Float.valueOf(obj.toString());
        } catch (Exception e) {
            try {
                return Double.valueOf(obj.toString()).intValue();
            } catch (Exception e2) {
                return defaultValue;
            }
        }
    }

    public static final int convertToInt(Object obj, int defaultValue) {
        if (obj == null || "".equals(obj.toString().trim())) {
            return defaultValue;
        }
        try {
            // Integer.valueOf rejects "3.7" and " 5", but the double fallback accepts both and
            // truncates toward zero, giving 3 and 5.
            return Integer.valueOf(obj.toString());
        } catch (Exception e) {
            try {
                return Double.valueOf(obj.toString()).intValue();
            } catch (Exception e2) {
                return defaultValue;
            }
        }

    }

    public static final byte convertToByte(Object obj, byte defaultValue) {
        if (obj == null || "".equals(obj.toString().trim())) {
            return defaultValue;
        }
        try {
            // Values outside the byte range wrap instead of failing: "300" parses as 300, and
            // byteValue keeps the low eight bits, giving 44.
            return Integer.valueOf(obj.toString()).byteValue();
        } catch (Exception e) {
            try {
                return Double.valueOf(obj.toString()).byteValue();
            } catch (Exception e2) {
                return defaultValue;
            }
        }
    }

    public static final long convertToLong(Object obj, long defaultValue) {
        if (obj == null || "".equals(obj.toString().trim())) {
            return defaultValue;
        }
        try {
            return Long.valueOf(obj.toString());
        } catch (Exception e) {
            try {
                return Double.valueOf(obj.toString()).longValue();
            } catch (Exception e2) {
                return defaultValue;
            }
        }
    }

    public static final boolean convertToBoolean(Object obj, boolean defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Boolean.valueOf yields true only for "true" in any letter case and false for every
            // other text, so the default applies only to null.
            return Boolean.valueOf(obj.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
