package com.fr.stable;

/**
 * Stand-in for FineReport's class of this name; holds only what this plugin calls.
 */
public class ArrayUtils {
    public static boolean contains(Object[] array, Object value) {
        return indexOf(array, value) >= 0;
    }

    /** Position of value in array, -1 when absent. */
    public static int indexOf(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
