/*
 * Holds the five payment type codes 1 to 5, with helpers that copy the first few of them and turn
 * a type code into a zero-based index.
 */
package com.m3839.sdk.pay;

public final class IntArrays {

    public static final int[] DEFAULT_TYPES = new int[]{1, 2, 3, 4, 5};

    /**
     * count must be between 0 and 5, or arraycopy throws.
     */
    public static int[] copyTypes(int count) {
        int[] copy = new int[count];
        System.arraycopy(DEFAULT_TYPES, 0, copy, 0, count);
        return copy;
    }

    public static int toIndex(int type) {
        if (type == 0) {
            throw null;
        }
        return type - 1;
    }
}
