package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/**
 * Location access as ad requests report it: whether location is off, which providers are on, and
 * the state of the last location request (4 refused, 5 granted, 6 granted once) with a flag
 * telling that it is not reported yet.
 */
public class PermissionHelper {

    public static volatile int state;
    public static volatile boolean statePending;

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isDisabled(Context context) {
        LocationManager lm = locationManager(context);
        return lm == null || !lm.isLocationEnabled();
    }

    public static List<String> getAvailableSources(Context context) {
        LocationManager lm = locationManager(context);
        return lm == null ? Collections.<String>emptyList() : lm.getProviders(true);
    }
}
