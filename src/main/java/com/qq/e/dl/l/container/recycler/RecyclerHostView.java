package com.qq.e.dl.l.container.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.dl.layout.ViewGroupHost;

/** The view of a recycler node: its items come from the node's adapter. */
class RecyclerHostView extends RecyclerView implements ViewGroupHost {
    RecyclerHostView(Context context) {
        super(context);
    }
}
