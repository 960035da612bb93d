package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;

import java.util.List;

/**
 * What a dynamic style needs to know of its ad: the ad, and the template areas that its order
 * lets the user click. An area outside that list maps to 0 (not clickable).
 */
public class DynamicCondition implements IDynamicCondition {

    private AdInfo adInfo;
    private List<Integer> ids;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public int getMappingArea(int area) {
        return ids != null && ids.contains(area) ? area : 0;
    }
}
