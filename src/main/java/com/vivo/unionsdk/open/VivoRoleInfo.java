package com.vivo.unionsdk.open;

/** The player's role in the game, reported to the service app. */
public class VivoRoleInfo {

    private final String roleId;
    private final String roleName;
    private final String serviceAreaID;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleName, String serviceAreaID, String serviceAreaName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serviceAreaID = serviceAreaID;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaID() {
        return serviceAreaID;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
