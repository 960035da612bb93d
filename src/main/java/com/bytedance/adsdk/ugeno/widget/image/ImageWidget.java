package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.TemplateImageLoader;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** An image widget: the image at its source URL, loaded through the host's image loader. */
public class ImageWidget extends BaseWidget<RoundImageView> {
    /** The attribute name, plain. */
    static final String SRC = "src";

    protected String imageUrl;

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    public RoundImageView createView() {
        return new RoundImageView(context);
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if (SRC.equals(key)) {
            imageUrl = value;
        }
    }

    @Override
    public void apply() {
        super.apply();
        loadImage();
    }

    public void setImage(String url) {
        imageUrl = url;
        loadImage();
    }

    private void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        TemplateServices.getInstance().getImageLoader().loadImage(imageRequest, imageUrl, new TemplateImageLoader.ImageCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                DensityUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
