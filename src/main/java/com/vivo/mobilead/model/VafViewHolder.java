/*
 * Pairs a VafContext with the view built in it and a display scale that starts at 1. The view and
 * context are fixed at construction. destroyView asks the view to release itself only when it is
 * an IContainer, and logs any failure as a warning.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.mobilead.util.VOpenLog;

public class VafViewHolder {

    private VafContext vafContext;
    private View view;
    private float scale = 1f;

    public VafViewHolder(VafContext vafContext,View view){
        this.vafContext = vafContext;
        this.view = view;

    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public View getView() {
        return view;
    }

    public float getScale() {
        return scale;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void destroyView(){
        // Views that are not IContainer are left as they are.
        if(view instanceof IContainer){
            IContainer container = (IContainer) view;
            try{
                container.destroy();
            }catch (Exception e){
                String log = decrypt_string.decrypt(new int[]{17569,197,196,210,213,211,206,216,140,159})+e.getMessage();
                VOpenLog.w(decrypt_string.decrypt(new int[]{19467,79,114,101,106,102,98,104,66,101,109,100}),log);
            }

        }
    }
}
