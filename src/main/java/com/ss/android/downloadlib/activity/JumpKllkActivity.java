/*
 * Opens a deep link for an ad from a launching intent and then closes itself. The intent must
 * carry a link string and a non-zero ad id. If a boolean extra is true and a fallback URL is
 * present, the link is opened together with that URL through the package-aware call. Otherwise a
 * switch in the global extra JSON decides whether the plain open runs in fallback mode. Because
 * the activity also finishes in onPause, it lasts only as long as the jump.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    protected void handleIntent() {

        Intent intent = getIntent();
        if (getIntent() == null) {

            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{21409, 201, 192, 207, 197, 205,
                    196, 232, 207, 213, 196, 207, 213, 129, 200, 210, 129, 207, 212, 205, 205}));
            AppInstallHelper.finishActivitySafely(this);
        }else {

            String urlStr = intent.getStringExtra(decrypt_string.decrypt(new int[]{56101, 85}));
            long adId = intent.getLongExtra(decrypt_string.decrypt(new int[]{23699, 250, 247}), 0l);
            // A missing link or an ad id of 0 ends the activity without jumping. getLongExtra
            // returns 0 when the extra is absent, so a missing id lands here too.
            if (TextUtils.isEmpty(urlStr) || adId == 0) {

                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{7648, 135, 133, 148, 176,
                        129, 131, 139, 129, 135, 133, 192, 143, 146, 192, 137, 132, 192, 137, 147, 192, 142, 149, 140,
                        140}));
                AppInstallHelper.finishActivitySafely(this);
                return;
            }

            boolean isJumpBackSuc = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{27472, 52, 60}), false);
            String backUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{64098, 0, 9}));
            // A true flag with an empty fallback URL falls through to the plain open below instead
            // of finishing.
            if (isJumpBackSuc) {
                if (!TextUtils.isEmpty(backUrl)) {
                    AdJumpHelper.openDeepLinkWithPackage(this, urlStr, adId, backUrl, true);
                    AppInstallHelper.finishActivitySafely(this);

                    return;
                }
            }

            // getExtraJson never returns null, and optInt yields 0 for an absent key, so the
            // switch is off unless the config sets it to exactly 1.
            int dpUseBackUrl = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{51228, 125,
                    126}), 0);

            AdJumpHelper.openDeepLink(this, urlStr, adId, dpUseBackUrl == 1);
            // With the switch at 1 the activity stays up after the jump, and onPause finishes it
            // once it leaves the foreground.
            if (dpUseBackUrl != 1) {

                AppInstallHelper.finishActivitySafely(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppInstallHelper.finishActivitySafely(this);
    }
}
