package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * The antifraud module's process state: the application context and the server id once known.
 */
public class AppContextHolder {

    public static volatile Context context;

    public static volatile String serverId;
}
