/*
 * Integer constants used as stored codes: five status values from 0 to 4, two gender values, and
 * two contact types for calls and SMS.
 */
package com.com.common.utils;

public final class Keys {
    public static  Integer NONE = 0;
    public static  Integer AWAY = 1;
    public static  Integer BUSY = 2;
    public static  Integer DRIVING = 3;
    public static  Integer SLEEPING = 4;

    public static  Integer MALE = 1;
    public static  Integer FEMALE = 2;

    public static  Integer CALL = 1;
    public static  Integer SMS = 2;


    private Keys(){}
}
