package com.vivo.unionsdk.open;

import android.content.Context;

public class ResourceUtils {

    /** The drawable of the given name in the game's resources, else the app's own icon. */
    public static int getIconDefaultResId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getApplicationInfo().icon;
    }
}
