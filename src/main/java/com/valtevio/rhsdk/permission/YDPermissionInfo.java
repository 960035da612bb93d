package com.valtevio.rhsdk.permission;

/**
 * A permission that the game asks for: its name, its group (which picks the icon) and the name
 * shown to the player.
 */
public class YDPermissionInfo {
    private final String name;
    private final String group;
    private final String cname;

    public YDPermissionInfo(String name, String group, String cname) {
        this.name = name;
        this.group = group;
        this.cname = cname;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public String getCname() {
        return cname;
    }
}
