package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the player's role. */
public class RoleInfoReportCommand extends BaseCommand {

    public void setCommandParams(VivoRoleInfo roleInfo) {
        if (roleInfo != null) {
            putParam("roleId", roleInfo.getRoleId());
            putParam("roleName", roleInfo.getRoleName());
            putParam("serviceAreaId", roleInfo.getServiceAreaID());
            putParam("serviceAreaName", roleInfo.getServiceAreaName());
        }
    }
}
