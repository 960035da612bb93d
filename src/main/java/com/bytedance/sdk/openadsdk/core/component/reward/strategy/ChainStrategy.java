/*
 * Tries the ad's render items in list order. For each item of type 1 it builds a JsonStrategy and
 * copies this renderer's description, title, extra, extra data and extras into it. The first
 * successful result is returned. If there are no items or none succeeds, the result is
 * unsuccessful with code 0. The last delegate built is kept, and buildContent and setExtraData
 * forward to it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.common.decrypt_string;

import java.util.ArrayList;

public class ChainStrategy extends TipRenderer {

    /**
     * Null until an item of type 1 is seen; afterwards it holds the most recently built strategy.
     */
    TipRenderer delegate;


    public ChainStrategy(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        ArrayList<AdElement> list = AdRenderInfo.getItems(adInfo);
        if(list == null) {
            return new TipRenderer.Result2(false, 0, decrypt_string.decrypt(new int[]{41322}));
        } else {
            for (AdElement item :list) {
                // Only elements of type 1 replace the delegate
                if(item.getTypeId() == 1) {
                    delegate = new JsonStrategy(activity,adInfo,item);
                }

                // A delegate built for an earlier item is not replaced by items of other types.
                // With item types [1, 2], if the first attempt fails, the same delegate is
                // prepared again for the second item.
                if( delegate != null ) {
                    delegate.setDescription(description);
                    delegate.setTitle(title);
                    delegate.setExtra(this.extra);
                    delegate.setExtraData(getExtraData());
                    delegate.addExtras(extras);
                    TipRenderer.Result2 result =  delegate.prepareResult(listener);
                    if(result.isSuccess())
                        return result;
                }
            }
        }
        // Reached when the list is empty or no delegate succeeded.
        return new TipRenderer.Result2(false, 0,decrypt_string.decrypt(new int[]{41322}));
    }

    @Override
    public String buildContent() {
        if(delegate == null) {
            return null;
        } else {
            return delegate.buildContent();
        }
    }

    /**
     * The base value is stored first, so a delegate built later still gets it through getExtraData
     * during prepareResult.
     */
    @Override
    public void setExtraData(String extraData) {
        super.setExtraData(extraData);
        if(delegate == null) {
            return;
        }
        delegate.setExtraData(extraData);
    }
}
