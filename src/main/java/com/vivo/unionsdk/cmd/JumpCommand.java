package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Opens a service-app page of a jump type (pay 3/27/39/40/45, sign pay 49, recharge 13, exit 31, ...) with its parameters. */
public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int jumpType, Map<String, String> jumpParams) {
        putParam("jumpType", jumpType);
        if (activity != null) {
            putParam("packageName", activity.getPackageName());
        }
        if (jumpParams != null) {
            params.putAll(jumpParams);
        }
    }
}
