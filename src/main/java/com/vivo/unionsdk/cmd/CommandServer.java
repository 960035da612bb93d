package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The service side's record of the games that registered with it: each game's app type
 * (orientation), kept in private preferences.
 */
public class CommandServer {

    private static CommandServer instance;
    private final SharedPreferences prefs;

    private CommandServer(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_command_server", Context.MODE_PRIVATE);
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void setAppType(String packageName, int appType) {
        prefs.edit().putInt(packageName, appType).apply();
    }

    /** The game's app type, -1 when it never registered. */
    public int getAppType(String packageName) {
        return prefs.getInt(packageName, -1);
    }
}
