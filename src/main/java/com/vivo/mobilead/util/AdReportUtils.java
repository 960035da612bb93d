package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ListItem;

import java.util.List;

/**
 * The texts that the ad's strategy gives for its buttons: the entry for an ad mode (its id) and a
 * text kind (its type).
 */
public class AdReportUtils {

    /**
     * Which area of an ad's view (a wide click area type) was clicked: the ad mode and the area.
     */
    public static void reportClickArea(Context context, AdInfo adInfo, int adMode, int area) {
        ReportUtil.send("clickArea", adInfo, "adMode", adMode, "area", area);
    }

    /**
     * Null when the strategy has no such entry.
     */
    public static ListItem parseItem(Context context, AdInfo adInfo, int adMode, int type) {
        AdConfig config = adInfo == null ? null : adInfo.getStrategy();
        List<ListItem> buttons = config == null ? null : config.getButtons();
        if (buttons == null) {
            return null;
        }
        for (ListItem item : buttons) {
            if (item.getId() == adMode && item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /** The ad dialog's install button as it was shown in a scene: the text it showed. */
    public static void report(Context context, int scene, AdInfo adInfo, TextView button) {
        ReportUtil.send("dialogButton", adInfo, "scene", scene, "text", String.valueOf(button.getText()));
    }
}
