package com.qq.e.comm.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad's sheet: shown at the bottom of the screen, its complaint row closes it and opens the ad's page in the ad activity. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {
    @Test
    public void theComplaintRowClosesTheSheetAndOpensTheAdsPage() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD, new JSONObject(), RequestType.DEFAULT);

        new ActionSheet(activity, ad).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // no link rows are cached: the complaint row, a spacer and the closing button
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomActivityNames.getAdActivityName(), started.getComponent().getClassName());
        assertEquals("ad-1", started.getStringExtra(decrypt_string.decrypt(new int[]{10181, 176, 183, 169})));
    }

    @Test
    public void aClosedSheetShowsAgain() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionSheet sheet = new ActionSheet(activity,
                new AdInfo2("1101152570", "ad-2", null, "trace-2", AdType.REWARDVIDEOAD, new JSONObject(), RequestType.DEFAULT));
        sheet.show();
        ShadowDialog.getLatestDialog().dismiss();

        sheet.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
