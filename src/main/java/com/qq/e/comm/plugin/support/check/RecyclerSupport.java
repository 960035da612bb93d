package com.qq.e.comm.plugin.support.check;

import androidx.recyclerview.widget.RecyclerView;

/** Whether the host app carries the RecyclerView library that recycler layouts need. */
public class RecyclerSupport {

    public static boolean isAvailable() {
        try {
            return RecyclerView.class.getName() != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
