/*
 * nextInt excludes its upper bound, so max+1 makes max reachable: (1, 6) yields 1 to 6.
 */
package com.vc.utils.convertvalues;

import java.util.concurrent.ThreadLocalRandom;

public class Numbers {

    public static int generateRandom(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
