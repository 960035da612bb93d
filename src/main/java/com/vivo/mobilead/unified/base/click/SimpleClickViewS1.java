/*
 * A ClickableView in the S1View role that, on click, builds an AdModel with the CLICK_ALL config,
 * fills in native info from the view and passes it to the listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.widget.ClickableView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleClickViewS1 extends ClickableView implements S1View {
    private String tagA = decrypt_string.decrypt(new int[]{3233, 144});

    private String tagB = decrypt_string.decrypt(new int[]{53437, 143});

    private String tagD = decrypt_string.decrypt(new int[]{34687, 75});
    public SimpleClickViewS1(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try here: if create or fillNativeInfo throws, the exception leaves onClick and the
        // listener is not called.
        AdModel adModel = AdModel.create(rawX, rawY, x, y, false, RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(v);
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
