package com.qq.e.comm.plugin.bidding.chain;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.plugin.config.AdEventRecord;

/**
 * What the mediation chain's three batches (bidding, waterfall, server response) share: the
 * loader's callback, the main-thread handler their timeouts are posted on under one token, the
 * load results handed in by the loader, and the end of the round that the loader forces when its
 * own timeout fires.
 */
public abstract class BaseBatch<T> {

    protected final BatchCallback<T> callback;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** Every timeout of a batch is posted under this token, so one call removes them all. */
    protected final Object token = new Object();

    protected BaseBatch(BatchCallback<T> callback) {
        this.callback = callback;
    }

    /** Ends the round with what the batch has and hands it to the callback. */
    protected abstract void finish();

    /** A load or show result of one of the ads the batch created. */
    public abstract void onResult(AdEventRecord<T> result);

    /** Ends the round now, as the loader's timeout asks. */
    public void evaluate() {
        finish();
    }
}
