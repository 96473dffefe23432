/*
 * Returns a random non-negative int below Integer.MAX_VALUE from one shared Random.
 */
package com.renrirex.xm.utils;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    public static int randInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
