package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Opens a page of the service app (secretary, forum). */
public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType type) {
        putParam("jumpType", type == null ? null : type.name());
    }
}
