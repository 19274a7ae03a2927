/*
 * Holds the C2D_MESSAGE permission name string as a compile-time constant.
 */
package com.zallerex.montowers2jp2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zallerex.montowers2jp2.permission.C2D_MESSAGE";
    }
}
