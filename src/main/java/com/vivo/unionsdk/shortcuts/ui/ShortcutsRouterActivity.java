package com.vivo.unionsdk.shortcuts.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

/**
 * The target of the dynamic launcher shortcuts (UnionSdkManager.pushDynamicShortcuts): it opens
 * the shortcut's deep link in the game while the rule is live, else the game's start page, and
 * closes. The extras are read under the keys the shortcuts are made with.
 */
public class ShortcutsRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String deepLinks = in.getStringExtra(decrypt_string.decrypt(new int[]{59925,114,116,120,112,86,112,123,97,112,103,67,112,103,102,124,122,123,80,109,118,121,96,113,112}));
        long liveTime = in.getLongExtra(decrypt_string.decrypt(new int[]{42076,57,58,58,57,63,40,53,42,57,29,58,40,57,46}), 0L);
        boolean live = liveTime <= 0 || System.currentTimeMillis() <= liveTime;
        Intent target = null;
        if (live && !TextUtils.isEmpty(deepLinks)) {
            target = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinks)).setPackage(getPackageName());
            if (target.resolveActivity(getPackageManager()) == null) {
                target = null;
            }
        }
        if (target == null) {
            target = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        if (target != null) {
            try {
                startActivity(target);
            } catch (RuntimeException e) {
                LOG.e("ShortcutsRouter", "open failed", e);
            }
        }
        finish();
    }
}
