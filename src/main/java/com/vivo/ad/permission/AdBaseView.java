package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/**
 * Builds a row's view once (createView) and binds an item of data to it (bindData).
 */
public abstract class AdBaseView<T> {

    protected final Context context;
    private T data;
    private View view;

    public AdBaseView(Context context) {
        this.context = context;
    }

    protected abstract View createView();

    protected abstract void bindData();

    public T getData() {
        return data;
    }

    /** The row's view, built on the first call. */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /** Keeps the item and shows it in the row's view. */
    public void setData(T data) {
        this.data = data;
        getView();
        bindData();
    }
}
