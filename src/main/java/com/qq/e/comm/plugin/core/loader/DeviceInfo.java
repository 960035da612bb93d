/*
 * Collects device, display, locale, network and telephony facts, mostly reading each on first use
 * and caching it in a field. Display values stay zero or null until loadDisplayInfo fills them, so
 * the screen getters and isFullScreenEnabled depend on that call coming first. Telephony reads are
 * gated by the host's consent setting. The cell id is further gated by a location-permission check
 * that is limited in time and in attempt count, using a value from the plugin's data cache. Some
 * lazy fields use volatile with double-checked locking, while others are set without any locking.
 * Several getters pass their work to gdtadv.getobjresult and cast its result.
 */
package com.qq.e.comm.plugin.core.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class DeviceInfo {

  /**
   * Static, so the first cell id read is kept for every instance and returned unchanged
   * afterwards, whether the later location is CDMA or GSM.
   */
  private static Integer cellId;

  public final String model;
  private final Context context;
  /**
   * Overwritten by every getOrientation call; it is not a cache.
   */
  private String orientationName;
  private String language;
  private volatile String cachedId;
  private DisplayMetrics displayMetrics;
  private int screenDensityDpi;
  private int screenWidthPx;
  private int screenHeightPx;
  private int statusBarHeight;
  private volatile String gathererId;
  /** Cached build ID */
  private volatile String buildId;
  /** Cached OS release version */
  private volatile String osRelease;
  /** Cached OS codename */
  private volatile String osCodename;
  private volatile String userAgent;
  private volatile String platformTag;

  /**
   * Time of the last permission query in ms; it starts at 0, so the first check always queries.
   */
  private long lastLocationPermissionCheck;
  /**
   * Number of permission queries still allowed; it is created on first use from the data cache.
   */
  private AtomicInteger locationPermissionAttempts;
  private boolean locationPermissionGranted;

  public DeviceInfo(Context context) {
    this.model = Build.MODEL;
    // Keeps the application context, so this instance does not hold a reference to an activity.
    this.context = context.getApplicationContext();
  }

  /**
   * With bit 8192 set in the app's flags, pixels are divided by density and truncated, so 1080 px
   * at density 2.75 gives 392; otherwise the raw pixel count is returned.
   */
  private int scaleByDensity(float density, int value) {
    ApplicationInfo appInfo = this.context.getApplicationInfo();
    if ((appInfo.flags & 8192) != 0) {
      return (int) ((float) value / density);
    }

    return value;
  }

  /** A network the host presets in place of the carrier fields; the host hands none in. */
  public String getPresetNetwork() {
    return null;
  }

  /** The SIM slots the device has, 0 when the telephony service tells none. */
  public int getSimCount() {
    TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm == null ? 0 : tm.getPhoneCount();
  }

  /** The network's country code, where the host agreed that the device may be read. */
  public String getCountryCode() {
    TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm == null || !GlobalSetting.isAgreeReadDeviceId() ? null : tm.getNetworkCountryIso();
  }

  /** The serving cell's id, once read, where the host agreed and the location permission is held. */
  public String getCellInfo() {
    TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    // Returns null unless the telephony service exists, consent has been given, and the
    // time-limited permission check passes.
    if (tm == null || !GlobalSetting.isAgreeReadDeviceId() || !checkLocationPermission()) {
      return null;
    }
    CellLocation location = tm.getCellLocation();
    if (location instanceof CdmaCellLocation) {
      return String.valueOf(getCdmaCellId((CdmaCellLocation) location));
    }
    if (location instanceof GsmCellLocation) {
      return String.valueOf(getGsmCellId((GsmCellLocation) location));
    }
    // Any other location type, or no location at all, gives null.
    return null;
  }

  private int getCdmaCellId(CdmaCellLocation cdmaCellLocation) {
    // Only the first call reads the station id; later calls return the static value.
    if (cellId == null) {
      cellId = cdmaCellLocation.getBaseStationId();
    }

    return cellId;
  }

  private int getGsmCellId(GsmCellLocation gsmCellLocation) {
    if (cellId == null) {
      cellId = gsmCellLocation.getCid();
    }

    return cellId;
  }

  private int getDisplayDensityDpi(DisplayMetrics displayMetrics) {
    // When getSdkInt falls back to 3, this returns the fixed 120 instead of reading densityDpi.
    return this.getSdkInt() > 3 ? displayMetrics.densityDpi : 120;
  }

  private DisplayMetrics getDisplayMetrics(Context context) {
    Resources resources = context.getResources();
    return resources.getDisplayMetrics();
  }

  private int getDisplayHeightDp(DisplayMetrics displayMetrics) {
    // Follows the same rule as the width: scaled through scaleByDensity when the SDK level can be
    // read, raw pixels otherwise.
    return this.getSdkInt() > 3
        ? this.scaleByDensity(displayMetrics.density, displayMetrics.heightPixels)
        : displayMetrics.heightPixels;
  }

  private int getDisplayWidthDp(DisplayMetrics displayMetrics) {
    return this.getSdkInt() > 3
        ? this.scaleByDensity(displayMetrics.density, displayMetrics.widthPixels)
        : displayMetrics.widthPixels;
  }

  private String getSerialNumberInternal() {
    return (String) gdtadv.getobjresult(457, 0, this);
  }

  private int loadStatusBarHeight() {
    int statusBarHeight = 0;
    // When DeviceUtil's version is below 460, no lookup is done and 0 is returned.
    if (DeviceUtil.getSdkVersion() < 460) {
      return statusBarHeight;
    } else {
      try {
        Resources res = this.context.getResources();
        // Looks up the resource by name in this package; a 0 from getIdentifier means the resource
        // does not exist.
        int resourceId = res.getIdentifier(
            decrypt_string.decrypt(new int[]{8248, 85, 81, 86, 103, 75, 91, 74, 93, 93, 86, 103, 79, 81, 92, 76, 80, 103, 90, 77, 91, 83, 93, 76}),
            decrypt_string.decrypt(new int[]{28187, 114, 117, 111, 126, 124, 126, 105}),
            this.context.getPackageName());
        if (resourceId != 0) {
          // Read as an integer resource rather than a dimension, so the stored value is used as it
          // is.
          statusBarHeight = this.context.getResources().getInteger(resourceId);
        }
      } catch (Throwable var5) {
        // Lookup failures are ignored, which leaves the height at 0.
        ;
      }

      return statusBarHeight;
    }
  }

  public static boolean isDeviceIdAllowed() {
    // Both conditions are required: the named feature must be off and the host must have agreed to
    // device-id reads.
    return !DeviceUtils.isFeatureEnabled(decrypt_string.decrypt(new int[]{34662, 2, 3, 16, 15, 5, 3, 57, 15, 2}))
        && GlobalSetting.isAgreeReadDeviceId();
  }

  /** Whether this holder may read and send the device's ids (the first bit of a request's flags). */
  public boolean isEnabled() {
    return isDeviceIdAllowed();
  }

  public String getBuildId() {
    // A lazy cache without locking; racing threads may both write, but they write the same Build
    // value.
    if (this.buildId == null) {
      this.buildId = Build.ID;
    }

    return this.buildId;
  }

  public void setUserAgentPrefix(String userAgent) {
    // Only the first non-empty agent is kept; later calls are ignored.
    if (!TextUtils.isEmpty(userAgent) && TextUtils.isEmpty(this.userAgent)) {
      int mobileIndex = userAgent.indexOf(decrypt_string.decrypt(new int[]{42256, 87, 84, 68, 93, 127, 114, 67, 84, 91}));
      // Cuts the agent before the marker and drops one more character, so a marker at index 40
      // keeps characters 0 to 38; a marker at 0, or no marker, keeps the whole string.
      if (mobileIndex > 0) {
        userAgent = userAgent.substring(0, mobileIndex - 1);
      }

      this.userAgent = userAgent;
    }

  }

  public DeviceBrand getNetworkType() {
    // Compares the delegated getUserAgent result, not the cached prefix, against fixed values; a
    // null or unmatched value gives OTHER.
    String ua = this.getUserAgent();
    if (ua != null) {
      if (ua.equals(decrypt_string.decrypt(new int[]{5146, 46, 44, 42, 42, 42}))
          || ua.equals(decrypt_string.decrypt(new int[]{59073, 245, 247, 241, 241, 243}))
          || ua.equals(decrypt_string.decrypt(new int[]{47621, 49, 51, 53, 53, 50}))
          || ua.equals(decrypt_string.decrypt(new int[]{17977, 13, 15, 9, 11, 9}))) {
        return DeviceBrand.PRIMARY;
      }

      if (ua.equals(decrypt_string.decrypt(new int[]{36416, 116, 118, 112, 112, 113}))
          || ua.equals(decrypt_string.decrypt(new int[]{59116, 216, 218, 220, 220, 218}))) {
        return DeviceBrand.SECONDARY;
      }

      if (ua.equals(decrypt_string.decrypt(new int[]{5870, 218, 216, 222, 222, 221}))
          || ua.equals(decrypt_string.decrypt(new int[]{49561, 173, 175, 169, 169, 172}))) {
        return DeviceBrand.TERTIARY;
      }
    }

    return DeviceBrand.OTHER;
  }

  public String getGathererId() {
    // Double-checked locking: the volatile read skips the lock once the id is set.
    if (this.gathererId != null) {
      return this.gathererId;
    } else {
      synchronized(this) {
        if (this.gathererId == null) {
          com.tencent.gatherer.a.a.a.GathererConfig config = new com.tencent.gatherer.a.a.a.GathererConfig.Builder().setAllowed(true).setEnabled(true).build();
          // Built with a config marked allowed and enabled; computed once per instance.
          this.gathererId = com.tencent.gatherer.a.a.a.Gatherer.getApkVersion(this.context, config);
        }

        return this.gathererId;
      }
    }
  }

  public String getOsCodename() {
    if (this.osCodename == null) {
      this.osCodename = Build.VERSION.CODENAME;
    }

    return this.osCodename;
  }

  public String getConnectionTypeName() {
    ConnectionType ct = NetworkUtil.getNetworkType();
    // A null network type gives null; any type other than the two named cases maps to the default
    // label.
    if (ct == null) {
      return null;
    } else {
      switch(ct) {
        case LATEST:
          return decrypt_string.decrypt(new int[]{25502, 233, 247});
        case ADVANCED:
          return decrypt_string.decrypt(new int[]{53559, 66, 89, 92, 89, 88, 64});
        default:
          return decrypt_string.decrypt(new int[]{8655, 170, 171});
      }
    }
  }

  public int getDensityDpi() {
    return this.screenDensityDpi;
  }

  public int getScreenHeight() {
    return this.screenHeightPx;
  }

  public String getDeviceUniqueId() {
    int key = 458;
    return (String)gdtadv.getobjresult(key, 0, this);
  }

  public int getScreenWidth() {
    return this.screenWidthPx;
  }

  public DisplayMetrics getDisplayMetrics2() {
    return this.displayMetrics;
  }

  public Map<String, String> getExtraInfo() {
    return (Map)gdtadv.getobjresult(459, 0, this);
  }

  public String getLanguage4() {
    if (this.language == null) {
      Locale locale = Locale.getDefault();
      String lang = locale.getLanguage();
      // Lowercased with Locale.US, so the result does not depend on the device's own case rules.
      this.language = lang.toLowerCase(Locale.US);
      // An empty language is replaced with a fixed code.
      if (this.language.length() == 0) {
        this.language = decrypt_string.decrypt(new int[]{35681, 4, 15});
      }
    }

    return this.language;
  }

  public int getStatusBarHeight() {
    return this.statusBarHeight;
  }

  public ConnectionType getConnectionType() {
    return NetworkUtil.getNetworkType();
  }

  public String getUserAgent() {
    return (String)gdtadv.getobjresult(460, 0, this);
  }

  public String getOsRelease() {
    if (this.osRelease != null) {
      return this.osRelease;
    } else {
      synchronized(this) {
        // Checked again under the lock, so only one thread computes the value.
        if (this.osRelease == null) {
          try {
            // On R and later, the release-or-codename field is used; any error falls back to the
            // plain release.
            this.osRelease = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Build.VERSION.RELEASE_OR_CODENAME : Build.VERSION.RELEASE;
          } catch (Throwable var3) {
            this.osRelease = Build.VERSION.RELEASE;
          }
        }

        return this.osRelease;
      }
    }
  }

  public String getOrientation() {
    Configuration config = this.context.getResources().getConfiguration();
    // Anything other than landscape, including undefined, maps to the second label.
    this.orientationName = config.orientation == Configuration.ORIENTATION_LANDSCAPE ?
        decrypt_string.decrypt(new int[]{37452, 32}) :
        decrypt_string.decrypt(new int[]{23725, 221});
    return this.orientationName;
  }

  /** The device's own description (this holder is it). */
  public DeviceInfo getDeviceInfo() {
    return this;
  }

  /** The server (cloud) config the plugin runs with: the data cache that keeps it. */
  public ConfigManager getCloudConfig() {
    // Fetched from the plugin's singleton on every call rather than cached.
    return PluginManager.getInstance().getDataCache();
  }

  /** One line naming the device: maker, model, system release and API level. */
  public String describe() {
    return Build.MANUFACTURER + " " + model + ", Android " + getOsRelease() + " (" + getSdkInt() + ")";
  }

  public int getSdkInt() {
    try {
      // Falls back to 3 if the field cannot be read, which sends the display helpers down their
      // old-SDK branches.
      return Build.VERSION.SDK_INT;
    } catch (Exception var2) {
      return 3;
    }
  }

  public String getCachedUserAgent() {
    return this.userAgent;
  }

  public boolean checkLocationPermission() {
    long now = System.currentTimeMillis();
    // Within 60 seconds of the last query, the previous answer is returned without asking again.
    if (now - this.lastLocationPermissionCheck < 60000L) {
      return this.locationPermissionGranted;
    } else {
      this.lastLocationPermissionCheck = now;
      // Before M, permissions are granted at install time, so this returns true.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return this.locationPermissionGranted = true;
      } else {
        if (this.locationPermissionAttempts == null) {
          // The limit is read once from the data cache and defaults to Integer.MAX_VALUE, which is
          // in effect unlimited.
          this.locationPermissionAttempts = new AtomicInteger(PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{53542, 84, 86, 85, 86, 69}), 2147483647));
        }

        // getAndDecrement counts each query; once the counter reaches 0, the last known answer is
        // reused, which is false if the permission was never granted.
        if (this.locationPermissionAttempts.getAndDecrement() > 0) {
          try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; an exception leaves the previous
            // value in place.
            this.locationPermissionGranted = this.context.checkSelfPermission(
                decrypt_string.decrypt(new int[]{18875, 218, 213, 223, 201, 212, 210, 223, 149, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 149, 233, 254, 250, 255, 228, 235, 243, 244, 245, 254, 228, 232, 239, 250, 239, 254}))
                == 0;
          } catch (Throwable var4) {
            ;
          }
        }

        return this.locationPermissionGranted;
      }
    }
  }

  public void loadDisplayInfo() {
    // The screen getters return 0 until this runs; the stored values are snapshots and change only
    // when this runs again.
    this.displayMetrics = this.getDisplayMetrics(this.context);
    this.screenDensityDpi = this.getDisplayDensityDpi(this.displayMetrics);
    this.screenWidthPx = this.getDisplayWidthDp(this.displayMetrics);
    this.screenHeightPx = this.getDisplayHeightDp(this.displayMetrics);
    this.statusBarHeight = this.loadStatusBarHeight();
  }

  public boolean isPortrait() {
    String orientation = this.getOrientation();
    // Recomputes the orientation and compares it with one of the labels that getOrientation
    // produces.
    return decrypt_string.decrypt(new int[]{49728, 44}).equals(orientation);
  }

  public boolean isLandscape() {
    String orientation = this.getOrientation();
    return decrypt_string.decrypt(new int[]{64212, 164}).equals(orientation);
  }

  /** A long screen (at least 18:9) shows the full-screen variant of dialogs. */
  public boolean isFullScreenEnabled() {
    int longSide = Math.max(this.screenWidthPx, this.screenHeightPx);
    int shortSide = Math.min(this.screenWidthPx, this.screenHeightPx);
    // For example, 1080x2340 gives 21060 >= 19440, which is true; 1080x1920 gives 17280 < 19440,
    // which is false; zero sizes before loadDisplayInfo give false.
    return shortSide > 0 && longSide * 9 >= shortSide * 18;
  }

  /** A host on a system too old for the SDK's layouts, so it falls back from the dynamic layout. */
  public boolean isDowngraded() {
    return !isSdkEnabled();
  }

  /** The device's Android runs the SDK's layouts: API 21 or later. */
  public boolean isSdkEnabled() {
    return getSdkInt() >= 21;
  }
}
