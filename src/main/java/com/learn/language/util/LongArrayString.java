package com.learn.language.util;

import java.util.Arrays;

/**
 * Text kept as an array of longs. toString gives the array's own text.
 */
public class LongArrayString {
    private final long[] values;

    public LongArrayString(long[] values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
