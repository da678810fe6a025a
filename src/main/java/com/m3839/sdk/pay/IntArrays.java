package com.m3839.sdk.pay;

public final class IntArrays {

    public static final int[] DEFAULT_TYPES = new int[]{1, 2, 3, 4, 5};

    /**
     * types must be between 0 and 5, or arraycopy throws.
     */
    public static int[] copyTypes(int types) {
        int[] types2 = new int[types];
        System.arraycopy(DEFAULT_TYPES, 0, types2, 0, types);
        return types2;
    }

    /**
     * Maps a 1-based type to a 0-based index; 0 throws NullPointerException.
     */
    public static int toIndex(int index) {
        if (index == 0) {
            throw null;
        }
        return index - 1;
    }
}
