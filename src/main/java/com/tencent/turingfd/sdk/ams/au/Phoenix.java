package com.tencent.turingfd.sdk.ams.au;

import android.os.IBinder;

/** One query sent to a bound service's binder; the answer is the reply's string. */
public abstract class Phoenix {

    public abstract String request(IBinder remote) throws Exception;
}
