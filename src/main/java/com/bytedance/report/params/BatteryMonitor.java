package com.bytedance.report.params;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery level, in percent, from the sticky battery broadcast; -1 when none is known.
 */
public class BatteryMonitor {
    private final Context context;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    public Integer getBatteryLevel() {
        try {
            Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (status != null) {
                int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    return level * 100 / scale;
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }
}
