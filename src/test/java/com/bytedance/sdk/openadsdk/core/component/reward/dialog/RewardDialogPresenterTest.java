package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.helper.RewardRequester;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ReportServer;

/**
 * The reward page's retry dialog (RewardDialogPresenter, as the page drives it): the viewer
 * confirms a retry, which loads a full-screen ad for the slot that the page's ad was loaded for.
 * The slot is kept in the reward cache's slot store, whose provider address is a hidden string, so
 * it is never read back: the retry stops there, with a toast and no ad shown. (The direct retries,
 * cases 1 and 3, first build a progress bar whose colour is a hidden string, and stop there.)
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogPresenterTest {
    private ReportServer server;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
    }

    @After
    public void tearDown() {
        System.clearProperty(AdRequester.URL_PROPERTY);
        server.close();
    }

    @Test
    public void aConfirmedRetryLooksUpTheSlotItsAdWasLoadedFor() throws Exception {
        server.answer("/ads", 200, "{\"code\":40029,\"message\":\"no fill\"}");
        // The page's own ad was loaded for this slot, which keeps it.
        RewardRequester.getInstance().startRewardVideo(new AdSlot("reward-slot", 7), new RewardListener(null));
        JSONObject renderInfo = new JSONObject().put("slot_id", "reward-slot").put("show_confirm", true);
        final AdModel pageAd = AdParser.parse(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{22232, 168, 180, 185, 161, 135, 185, 191, 185, 177, 182}), renderInfo));
        final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        new RewardDialogPresenter(new RewardDialogHost() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public AdModel getAdModel() {
                return pageAd;
            }

            @Override
            public String getAdParams() {
                return "page-ad";
            }

            @Override
            public void setLoadingView(int visibility, View loadingView) {
                heard.add("loading " + (visibility == View.VISIBLE));
            }

            @Override
            public void updateRewardInfo(boolean enabled, String title, String description) {
            }

            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onConfirmShow() {
                heard.add("confirm shown");
            }

            @Override
            public void onConfirmCancel() {
            }
        }).showRewardDialog(2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(confirm.getWindow().getDecorView(), buttons);
        buttons.get(buttons.size() - 1).performClick();

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[confirm shown]", heard.toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
