/*
 * Clickable area that reports each click, together with the touch points recorded by
 * TouchRecordView, to one AdWidgetClickListener. The constructor registers the view as its own
 * click listener, and onClick packs the down and up coordinates plus the jump title and area from
 * NativeManager into an AdModel before passing it on.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.extra.ExtraInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.widget.TouchRecordView;

public class AdClickableView extends TouchRecordView implements OnClickListener, S8View {

    /**
     * Receives every click; while this is null, clicks are still handled but nothing is reported.
     */
    private AdWidgetClickListener clickListener;
    private String textFirst = decrypt_string.decrypt(new int[]{31692, 253});
    private String textSecond = decrypt_string.decrypt(new int[]{52228, 55});
    private String textThird = decrypt_string.decrypt(new int[]{39130, 239});

    public AdClickableView(Context context) {
        this(context, null);
    }

    public AdClickableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdModel transform = new AdModel();
        // If building the model throws, the empty AdModel created above is sent instead, so the
        // listener is still called.
        try {
            transform = AdModel.create(this.downX, this.downY, this.upX, this.upY, false, ((ExtraInfo) null).extra).setTitle(NativeManager.getInstance().handlerJump(v)).setAreaType(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, transform);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener onADWidgetClickListener) {
        this.clickListener = onADWidgetClickListener;
    }

    /** Shows an image over the whole view (a player's still frame). */
    public void setImageBitmap(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
