/*
 * Holds one activity's name (through ComponentEntry), its theme value and the intent filters found
 * for it. PluginPackageParser.addActivities fills one per parsed activity before passing it to
 * SdkInfo.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.common.decrypt_string;

import java.util.ArrayList;

/**
 * Activity record taken from the parsed package. It adds a theme and the activity's intent filters
 * to the name kept by ComponentEntry.
 */
public class ActivityEntry extends ComponentEntry {

    private int theme;
    /**
     * Created once and returned directly by getIntentFilters, so callers change this same list.
     * addIntentFilter appends in call order and keeps duplicates.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();

    public ActivityEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        // Joins the name and the list's own toString between fixed strings.
        return decrypt_string.decrypt(new int[] {
                       3143, 6, 36, 51, 46, 49, 46, 51, 62, 4, 38, 52, 34, 60, 77, 78, 41, 38, 42,
                       34, 103, 122, 103
               })
                + getName()
                + decrypt_string.decrypt(new int[] {
                           18593, 171, 168, 200, 207, 213, 196, 207, 213, 231, 200, 205, 213, 196,
                           211, 210, 129, 156, 129
                   })
                + intentFilters
                + decrypt_string.decrypt(new int[] {
                           60455, 45, 46, 90
                   });
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        // Null filters are skipped, so this method never adds null to the list.
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }
}
