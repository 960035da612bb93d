package com.qq.e.comm.plugin.interaction.extra;

import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;

import org.json.JSONObject;

/** The extra user data the host set (GlobalSetting), as JSON; null when there is none. */
public class DefaultExtraInfoProvider implements ExtraInfoProvider {
    @Override
    public String getExtra() {
        Map<String, String> data = GlobalSetting.getExtraUserData();
        return data == null || data.isEmpty() ? null : new JSONObject(data).toString();
    }
}
