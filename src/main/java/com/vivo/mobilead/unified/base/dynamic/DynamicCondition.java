package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;

import java.util.List;

/**
 * What a template's views need from the ad: the ad itself, and the ad's list of click areas, which
 * maps a view's click area number (its index in the list) to the area that the click reports.
 */
public class DynamicCondition implements IDynamicCondition {

    private AdInfo adInfo;
    private List<Integer> ids;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    /** The listed area at that index; 0 when the ad lists none there. */
    @Override
    public int getMappingArea(int clickArea) {
        if (ids == null || clickArea < 0 || clickArea >= ids.size() || ids.get(clickArea) == null) {
            return 0;
        }
        return ids.get(clickArea);
    }
}
