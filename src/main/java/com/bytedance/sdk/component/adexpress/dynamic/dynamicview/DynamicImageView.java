package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * An image widget: an image view filling the node's box; the image engine loads the node's source
 * into it.
 */
public class DynamicImageView extends DynamicBaseWidget {
    protected final ImageView imageView;

    public DynamicImageView(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
