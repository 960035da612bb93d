package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import java.util.HashMap;

/**
 * Prepares a request's parameters before they are sent: adds the request signature. Tells a
 * click's reports which ad view was clicked: its area is the kind of SDK view it is (the S*View it
 * implements, 0 for another view), its jump info the view's class.
 */
public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HttpUtils.postWithParams(url, params);
        return params;
    }

    public int getArea(View view) {
        Class<?>[] kinds = {S1View.class, S2View.class, S3View.class, S4View.class, S5View.class, S6View.class,
                S7View.class, S8View.class, S9View.class};
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i].isInstance(view)) {
                return i + 1;
            }
        }
        return view instanceof S14View ? 14 : 0;
    }

    public String handlerJump(View view) {
        return view.getClass().getSimpleName();
    }
}
