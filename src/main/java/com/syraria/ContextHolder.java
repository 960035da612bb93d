package com.syraria;

import android.content.Context;

/**
 * The application context of the analytics helpers; UYMManager sets it.
 */
public class ContextHolder {
    public static Context appContext;
}
