package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.GameTaskInfo;

/** Reports a game task's state. */
public class GameTaskNotifyCommand extends BaseCommand {

    public void setCommandParams(GameTaskInfo info) {
        if (info != null) {
            putParam("id", info.getId());
            putParam("type", info.getType());
            putParam("status", info.getStatus());
            putParam("progress", info.getProgress());
        }
    }
}
