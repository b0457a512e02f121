/*
 * Static holder that gives code without a Context access to the Application.
 */
package com.welmenix.util;

import android.app.Application;

public class AppUtil {
    /** The running Application, set first thing in Application.onCreate. */
    public static Application INSTANCE;
}
