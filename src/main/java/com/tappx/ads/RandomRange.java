/*
 * Returns a random long in min..max inclusive; for example nextLong(5, 7) computes nextInt(3) + 5,
 * giving 5, 6 or 7.
 */
package com.tappx.ads;

import java.util.Random;

public class RandomRange {
    private final Random random = new Random();

    public long nextLong(long min, long max) {
        return random.nextInt((int) (max - min + 1)) + min;
    }
}
