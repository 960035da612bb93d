package com.vivo.ad.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterialNode;
import standin.AdServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The ad tag's feedback dialog (what `ad.privacy.AdLabelView` opens through the builder): it lists the
 * ad's reasons, a picked reason closes it, tells the listener and marks the ad, so the next open
 * only shows the toast; nothing opens over a finishing activity. (The rows' colours are hidden
 * strings, so the main looper is not run: that would lay the rows out.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    private static final String TOAST = decrypt_string.decrypt(new int[]{41100,115091,76974,114724,120328,127809,80132,89984,127809,80132,130430,126598,115241});

    private static AdInfo adWithReason(String title) {
        AdMaterialNode reason = new AdMaterialNode();
        reason.setTitle(title);
        ArrayList<AdMaterialNode> cards = new ArrayList<>();
        cards.add(reason);
        AdInfo ad = new AdInfo();
        ad.setCardList(cards);
        return ad;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedReasonClosesTellsAndMarksTheAd() throws Exception {
        AdServerStandIn.start();
        int reports = AdServerStandIn.hits("/report");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = adWithReason("spam");
        final String[] picked = new String[1];
        new FeedbackDialog.Builder(activity).setAdData(ad).setPosId("req")
                .setListener(text -> picked[0] = text).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);

        assertFalse(dialog.isShowing());
        assertEquals("spam", picked[0]);
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        assertTrue(ad.getExtra().isFeedbackDone());
        for (int i = 0; i < 100 && AdServerStandIn.hits("/report") == reports; i++) {
            Thread.sleep(50);
        }
        assertEquals(reports + 1, AdServerStandIn.hits("/report"));

        ShadowDialog.reset();
        new FeedbackDialog.Builder(activity).setAdData(ad).show();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingOpensOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        AdInfo ad = adWithReason("spam");
        ad.getExtra().setFeedbackDone(true);
        new FeedbackDialog.Builder(activity).setAdData(ad).show();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
