package com.vivo.adloadsdk.loader;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * [功能]保存activity结点相关信息的类，由ActivityInfo转换得到。
 */
public class ActivityConfig extends ActivityInfoBase {

    public int launchMode;

    public int theme;

    public int softInputMode;

    public int configChanges;

    public int screenOrientation;

    public String processName;

    public int flags;


    public static ActivityConfig fromActivityInfo(ActivityInfo ai) {
        ActivityConfig ac;
        ac = new ActivityConfig();
        ac.name = ai.name;

        Bundle md = ai.metaData;

        ac.launchMode = ai.launchMode;
        ac.softInputMode = ai.softInputMode;
        ac.configChanges = ai.configChanges;
        ac.screenOrientation = ai.screenOrientation;

        if (!TextUtils.isEmpty(ai.processName)) {
            ac.processName = ai.processName;
        }
        ac.theme = ai.theme;
        ac.flags = ai.flags;
        return ac;
    }


    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{2975, 207, 243, 234, 248, 246, 241, 222, 252, 235, 246, 233, 246, 235,
                230, 214, 241, 249, 240, 228, 241, 254, 242, 250, 162, 184}) + name + "'" +
                decrypt_string.decrypt(new int[]{32415, 179, 191, 243, 254, 234, 241, 252, 247, 210, 240, 251, 250,
                        162}) + launchMode +
                decrypt_string.decrypt(new int[]{675, 143, 131, 215, 203, 198, 206, 198, 158}) + theme +
                decrypt_string.decrypt(new int[]{62975, 211, 223, 140, 144, 153, 139, 182, 145, 143, 138, 139, 178,
                        144, 155, 154, 194}) + softInputMode +
                decrypt_string.decrypt(new int[]{58606, 194, 206, 141, 129, 128, 136, 135, 137, 173, 134, 143, 128,
                        137, 139, 157, 211}) + configChanges +
                decrypt_string.decrypt(new int[]{44721, 157, 145, 194, 210, 195, 212, 212, 223, 254, 195, 216, 212,
                        223, 197, 208, 197, 216, 222, 223, 140}) + screenOrientation +
                decrypt_string.decrypt(new int[]{43253, 217, 213, 147, 153, 133, 135, 154, 150, 144, 134, 134, 187,
                        148, 152, 144, 200}) + processName +
                "}";
    }
}
