package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's manifest rules (an asset read by ManifestParser) ask of the game's manifest:
 * activities it must declare (with or without the SDK's theme), activities, services and
 * components it must or must not declare, meta-data, and the permissions, providers and
 * receivers that are left out of the resource checks.
 */
public class ManifestInfo {

    private final ArrayList<ActivityEntry> requiredActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenServices = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredComponents = new ArrayList<>();
    private final ArrayList<MetaData> metaData = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> providers = new ArrayList<>();
    private final ArrayList<String> receivers = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        requiredActivities.add(entry);
    }

    public void addDisabledActivity(ActivityEntry entry) {
        excludedActivities.add(entry);
    }

    public void addActivityEntry(ActivityEntry entry) {
        forbiddenActivities.add(entry);
    }

    public void addService(ComponentEntry entry) {
        forbiddenServices.add(entry);
    }

    public void addDisabledService(ComponentEntry entry) {
        requiredComponents.add(entry);
    }

    public void addMetaData(MetaData entry) {
        metaData.add(entry);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void addProvider(String provider) {
        providers.add(provider);
    }

    public void addReceiver(String receiver) {
        receivers.add(receiver);
    }

    public ArrayList<ActivityEntry> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ComponentEntry> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<ComponentEntry> getRequiredComponents() {
        return requiredComponents;
    }

    public ArrayList<MetaData> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getFirstExcludedResources() {
        return permissions;
    }

    public ArrayList<String> getSecondExcludedResources() {
        return providers;
    }

    public ArrayList<String> getThirdExcludedResources() {
        return receivers;
    }
}
