package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** The licence check's login command: app id, account token, app key and extra. */
public class RequestParams extends BaseCommand {

    public void setParams(Map<String, String> values) {
        params.putAll(values);
    }
}
