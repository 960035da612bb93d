package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the game's APK declares, by name: activities, receivers, services, other components and meta-data. */
public class SdkInfo {

    private final Map<String, ActivityEntry> activities = new LinkedHashMap<>();
    private final Map<String, ActivityEntry> secondaryActivities = new LinkedHashMap<>();
    private final Map<String, ComponentEntry> services = new LinkedHashMap<>();
    private final Map<String, ComponentEntry> components = new LinkedHashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addActivityFirst(ActivityEntry entry) {
        secondaryActivities.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addServiceEntry(ComponentEntry entry) {
        components.put(entry.getName(), entry);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getSecondaryActivities() {
        return secondaryActivities;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getComponents() {
        return components;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
