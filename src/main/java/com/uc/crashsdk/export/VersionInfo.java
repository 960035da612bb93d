package com.uc.crashsdk.export;

/**
 * Version of the host app as given to the crash SDK. An empty field falls back to a default
 * (see CrashConfig.getVersion, getSubVersion and getBuildId).
 */
public class VersionInfo {
  public String mVersion;
  public String mSubVersion;
  public String mBuildId;

  public VersionInfo() {
  }

  public VersionInfo(final VersionInfo other) {
    if (other != null) {
      mVersion = other.mVersion;
      mSubVersion = other.mSubVersion;
      mBuildId = other.mBuildId;
    }
  }
}
