/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.evdevan.finalprojsecretary;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evdevan.finalprojsecretary.permission.C2D_MESSAGE";
    }
}
