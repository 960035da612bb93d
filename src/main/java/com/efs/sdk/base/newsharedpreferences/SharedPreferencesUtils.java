package com.efs.sdk.base.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The prefs file of the efs base's counters. */
public final class SharedPreferencesUtils {
  private SharedPreferencesUtils() {
  }

  public static SharedPreferences getSharedPreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
