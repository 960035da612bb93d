/*
 * Builds a SmallCardAd for one activity after checking inputs and SDK initialisation, and
 * otherwise reports the failure through HashUtil and leaves adLoader null. loadAd starts the
 * loader at most once per manager, and destroy tears it down. A private singleton holds a weak,
 * process-wide set of activities with a live manager, which isEnabled queries. Managers from the
 * public constructor are separate objects, so they register in the singleton's set, not their own.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.HashUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SmallCardManager {

    /** Holds the activities that show a small card, for the activity lifecycle tracker. */
    private static final SmallCardManager INSTANCE = new SmallCardManager();

    /**
     * Weak keys let a collected activity leave the set without destroy being called; every access
     * synchronizes on the set itself.
     */
    private final Set<Activity> cardActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private Activity activity;

    /**
     * Makes loadAd one-shot: a second call only reports a failure.
     */
    private volatile boolean loadRequested = false;

    private SmallCardAd adLoader;

    private String positionId;
    private String requestId;

    private SmallCardManager() {
    }

    public static SmallCardManager getInstance() {
        return INSTANCE;
    }

    /** Whether the activity shows a small card whose manager isn't destroyed. */
    public boolean isEnabled(Activity activity) {
        synchronized (cardActivities) {
            return cardActivities.contains(activity);
        }
    }

    public SmallCardManager(Activity activity, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback loadCallback) {
        if (adParams == null) {
            // A fallback id keeps failure reports supplied with a value when params are null.
            positionId = decrypt_string.decrypt(new int[]{35161});
        } else {
            positionId = adParams.getPositionId();
        }
        requestId = DeviceUtil.createRequestId();
        // Any failed check returns with adLoader null, so later loadAd calls only set the flag and
        // destroy does nothing.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e(
                    decrypt_string.decrypt(new int[]{6784, 211, 237, 225, 236, 236, 195, 225, 242, 228, 193, 228}),
                    decrypt_string.decrypt(new int[]{1134, 13, 1, 0, 26, 11, 22, 26, 78, 1, 28, 78, 15, 10, 62, 15, 28, 15, 3, 29, 78, 13, 15, 0, 0, 1, 26, 78, 0, 27, 2, 2}));
            if (activity == null) {
                HashUtil.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{43290, 43, 42, 42, 42, 42, 42, 42}),
                        String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            if (adParams == null) {
                HashUtil.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{60509, 108, 109, 109, 109, 109, 109, 111}),
                        String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }

        if (!VivoAdHelper.from().isInit()) {
            HashUtil.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{11554, 19, 18, 18, 18, 18, 18, 22}),
                    String.valueOf(1), String.valueOf(1), String.valueOf(5));
            return;
        }

        adLoader = new SmallCardAd(activity, adParams, listener, loadCallback);
        this.activity = activity;
        // The activity is added only after the loader exists, which matches destroy removing it
        // only when adLoader is non-null.
        synchronized (INSTANCE.cardActivities) {
            INSTANCE.cardActivities.add(activity);
        }
    }

    public void destroy() {
        if (adLoader != null) {
            adLoader.destroy();
            // Removal uses the activity stored by the constructor; a manager that failed its
            // checks never added one.
            synchronized (INSTANCE.cardActivities) {
                INSTANCE.cardActivities.remove(activity);
            }
        }
    }

    public void loadAd() {
        if (loadRequested) {
            HashUtil.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{15760, 161, 160, 160, 160, 160, 160, 163}),
                    String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }

        if (!loadRequested) {
            loadRequested = true;
            if (adLoader != null) {
                VivoAdHelper.from().setAdTiming(2);
                adLoader.loadAd();
            }
        }
    }
}
