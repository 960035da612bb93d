package com.bytedance.sdk.component.adexpress.model;

/**
 * One stored template: its version key, id, resource name, config URL, payload, version and the
 * time it was saved or last used. The cache's readers and writers call the same seven columns by
 * two sets of names (key/musr/name/md5/bdp/updateTime and versionKey/resourceName/configUrl/
 * payload/version/timestamp, in the same order), so each pair of names reads and writes one field.
 */
public class TemplateInfo {
    private String versionKey;
    private String id;
    private String resourceName;
    private String configUrl;
    private String payload;
    private String version;
    private long timestamp;

    public String getKey() {
        return versionKey;
    }

    public TemplateInfo setKey(String key) {
        this.versionKey = key;
        return this;
    }

    public TemplateInfo setVersionKey(String versionKey) {
        return setKey(versionKey);
    }

    public String getId() {
        return id;
    }

    public TemplateInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getMusr() {
        return resourceName;
    }

    public TemplateInfo setMusr(String musr) {
        this.resourceName = musr;
        return this;
    }

    public TemplateInfo setResourceName(String resourceName) {
        return setMusr(resourceName);
    }

    public String getName() {
        return configUrl;
    }

    public TemplateInfo setName(String name) {
        this.configUrl = name;
        return this;
    }

    public TemplateInfo setConfigUrl(String configUrl) {
        return setName(configUrl);
    }

    public String getMd5() {
        return payload;
    }

    public TemplateInfo setMd5(String md5) {
        this.payload = md5;
        return this;
    }

    public TemplateInfo setPayload(String payload) {
        return setMd5(payload);
    }

    public String getBdp() {
        return version;
    }

    public String getVersion() {
        return version;
    }

    public TemplateInfo setBdp(String bdp) {
        this.version = bdp;
        return this;
    }

    public TemplateInfo setVersion(String version) {
        return setBdp(version);
    }

    public Long getUpdateTime() {
        return timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TemplateInfo setUpdateTime(Long updateTime) {
        this.timestamp = updateTime == null ? 0 : updateTime;
        return this;
    }

    public TemplateInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public void setLastUsedTime(long time) {
        this.timestamp = time;
    }
}
