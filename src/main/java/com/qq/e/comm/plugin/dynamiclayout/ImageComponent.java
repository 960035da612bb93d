/*
 * An image node that collects three settings from action keys: a mute flag, a mode and the ad
 * data. On `onPrepared` it loads the image through ImageUtil using those settings. When preloading
 * applies, it also makes sure a click action of type 1 exists and binds it. The action keys must
 * therefore arrive before preparation, and without ad data nothing is loaded. ImageHolder is a
 * plain ImageView that keeps no link to its node.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.value.DataValue;

import java.util.List;

public class ImageComponent extends BaseViewNode<ImageComponent.ImageHolder> {
    /**
     * This is set only through `handleAction`. While it is null, `onPrepared` skips both loading
     * and action setup.
     */
    private AdInfo2 adData;
    private int mode;
    private boolean muted;

    private ImageComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        if (adData == null) {
            return;
        }
        // Preloading needs the node to be unmuted and a matching token in the ad. For example,
        // with `muted` true, `preload` is false, the image still loads, and the method returns
        // before touching the actions.
        boolean preload = !muted && ImageUtil.hasMatchingToken(adData);
        ImageUtil.loadImageByType(syncing,mode, muted, preload);
        if (!preload) {
            return;
        }
        // Add a default action of type 1 when none is configured
        List<ActionInfo> actions = getActions();
        ActionInfo action = null;
        // The first action of type 1 wins and the search stops there.
        for (ActionInfo iter : actions) {
            if (iter.type == 1) {
                action = iter;
                break;
            }
        }
        if (action == null) {
            // The new action is appended to the list that `getActions()` returns, so that list
            // must accept additions. The click listener is then rebound so it can see the new
            // action. When a type 1 action already exists, nothing is rebound.
            actions.add(new ActionInfo(1,decrypt_string.decrypt(new int[]{5336, 185, 188, 148, 183, 191, 183, 155, 180, 177, 187, 179})));
            bindClickListener();
        }
    }

    @Override
    protected boolean handleAction(String key, DataValue value) {
        if (key.equals(decrypt_string.decrypt(new int[]{38730, 44, 61}))) {
            // Any value other than 1, including 0 or a negative number, means unmuted.
            muted = value.getIntValue() == 1;
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{57927, 46, 36, 40, 41, 19, 62, 55, 34}))) {
            mode = value.getIntValue();
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{37439, 94, 91, 114, 80, 91, 90, 83}))) {
            // A raw value that is not an AdInfo2 throws ClassCastException.
            adData = (AdInfo2) value.getRawValue();
            return true;
        }
        return super.handleAction(key, value);
    }

    @Override
    protected ImageHolder createView(DlContext dlContext) {
        return new ImageHolder(dlContext.getAppContext());
    }

    public static class Factory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext context) {
            return new ImageComponent(context);
        }
    }

    static class ImageHolder extends ImageView implements HostedView {
        public ImageHolder(Context context) {
            super(context);
        }

        @Override
        public void bindHost(ViewNode viewNode) {

        }
    }
}
