package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** The licence check's request for the order that buys the game (app key, user name, open id). */
public class PayRequest extends BaseCommand {

    public void setParams(Map<String, String> values) {
        params.putAll(values);
    }
}
