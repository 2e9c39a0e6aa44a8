/*
 * Holds two date pattern strings for callers to format with, and returns the current time as a new
 * Date object.
 */
package com.com.common.utils;

import java.util.Date;

public class DateHelper {
    public String PROCESS_FORMAT = "dd/MM/yyyy HH:mm";
    public String DISPLAY_FORMAT  = "EEEE, dd-MMMM-yyyy hh:mm aaa";


    public DateHelper(){

    }

    public Date GetCurrentDate(){
        return new Date();
    }
}
