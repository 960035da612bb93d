/*
 * Holds client identity fields that cannot change after construction. Objects come either from the
 * Builder, which copies each field it was given and fixes status at 1, or from create, which sets
 * only endpoint and status and leaves every other field null. isInvalid accepts an object only
 * when it is non-null, has status 1 and has a non-empty appId and appKey. Anything made by create
 * is therefore invalid whatever status is passed, because its appId stays null.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

public class ClientInfo {

  public static Builder newBuilder() {
    return new Builder();
  }

  public static ClientInfo create(String endpoint, int status) {
    return new ClientInfo(endpoint, status);
  }

  public final String packageName;
  public final String versionName;
  public final String appId;
  public final String appKey;
  public final String endpoint;
  public final String region;
  public final int status;
  public final String extra;

  private ClientInfo(String endpoint, int status) {
    this.packageName = null;
    this.versionName = null;
    this.appId = null;
    this.appKey = null;
    this.endpoint = endpoint;
    this.region = null;
    this.status = status;
    this.extra = null;
  }

  private ClientInfo(Builder builder) {
    this.packageName = builder.packageName;
    this.versionName = builder.versionName;
    this.appId = builder.appId;
    this.appKey = builder.appKey;
    this.endpoint = builder.endpoint;
    this.region = builder.region;
    // A built object always gets status 1, the only status isInvalid accepts.
    this.status = 1;
    this.extra = builder.extra;
  }

  /**
   * Example: a built object with appId "a" and an empty appKey is invalid, because
   * TextUtils.isEmpty treats both null and "" as empty.
   */
  public static boolean isInvalid(ClientInfo clientInfo) {
    return clientInfo == null
            || clientInfo.status != 1
            || TextUtils.isEmpty(clientInfo.appId)
            || TextUtils.isEmpty(clientInfo.appKey);
  }

  @Override
  public String toString() {
    // Joins fixed text pieces with appId, appKey, endpoint, versionName and packageName in that
    // order; region, status and extra are left out, and null fields print as "null".
    return decrypt_string.decrypt(new int[]{31242, 103, 111, 126, 98, 101, 110, 68, 107, 103, 111, 48, 42})
            + appId
            + decrypt_string.decrypt(new int[]{18957, 33, 45, 125, 108, 127, 108, 96, 126, 55, 45})
            + appKey
            + decrypt_string.decrypt(new int[]{21888, 172, 160, 227, 225, 236, 236, 226, 225, 227, 235, 201, 228, 186, 160})
            + endpoint
            + decrypt_string.decrypt(new int[]{64231, 203, 199, 147, 158, 151, 130, 221, 199})
            + versionName
            + decrypt_string.decrypt(new int[]{42617, 85, 89, 15, 28, 11, 10, 16, 22, 23, 67, 89})
            + packageName
            + decrypt_string.decrypt(new int[]{39483, 23, 27});
  }

  public static final class Builder {
    private String packageName;
    private String versionName;
    private String appId;
    private String appKey;
    private String endpoint;
    private String region;
    private String extra;

    /**
     * Private, so a Builder is only obtained through ClientInfo.newBuilder.
     */
    private Builder() {
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public Builder setEndpoint(String endpoint) {
      this.endpoint = endpoint;
      return this;
    }

    public Builder setRegion(String region) {
      this.region = region;
      return this;
    }

    public Builder setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    /**
     * Fields that were never set stay null; nothing is checked here, so validity is left to
     * isInvalid.
     */
    public ClientInfo build() {
      return new ClientInfo(this);
    }
  }
}
