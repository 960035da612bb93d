/*
 * An AdClickLayout in the S9View role that, on click and only when a listener is set, builds an
 * AdModel with the CLICK_ALL config and hands it to the listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.widget.AdClickLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ThrottledClickViewS9 extends AdClickLayout implements S9View {
    private String tagB = decrypt_string.decrypt(new int[]{32558, 28});

    private String tagD = decrypt_string.decrypt(new int[]{24886, 2});

    private String tagE = decrypt_string.decrypt(new int[]{58031, 154});
    public ThrottledClickViewS9(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The model is built only when someone will receive it.
        if(null != clickListener){
            AdModel adModel = new AdModel();
            try {
                // The down positions are forced to -1.0 after create, overwriting whatever create
                // stored for them.
                adModel = AdModel.create(rawX, rawY, x, y, true, RequestMethod.ClickConfig.CLICK_ALL)
                              .setDownY(-1.0)
                              .setDownX(-1.0)
                              .setTitle(NativeManager.getInstance().handlerJump(v))
                              .setAreaType(NativeManager.getInstance().getArea(v));

            }catch (Throwable e){

            }
            // Reached even if building threw, since the catch takes any Throwable; the listener
            // then gets the empty model.
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
