package com.bytedance.sdk.openadsdk.core.component.reward.bottombar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player.PlayProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reward page's bottom bar: shown over the page, closed by its close text, the player told. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarViewTest {
    @Test
    public void theBarShowsUnderThePageAndItsCloseHidesItAndTellsThePlayer() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class).setup().get();
        FrameLayout container = new FrameLayout(page);
        View root = new View(page);
        container.addView(root);
        final List<String> told = new ArrayList<>();
        BottomBarView bar = new BottomBarView(page, new AdModel(), new PlayProgress() {
            @Override
            public void onBottomBarHidden() {
                told.add("hidden");
            }

            @Override
            public void onFadeOutEnd() {
                told.add("faded");
            }
        });

        bar.attach(container, root);
        bar.show();

        assertEquals(3, container.getChildCount());
        LinearLayout barLayout = (LinearLayout) container.getChildAt(2);
        assertEquals(View.VISIBLE, barLayout.getVisibility());
        barLayout.getChildAt(1).performClick();
        assertEquals(View.GONE, barLayout.getVisibility());
        assertEquals(View.GONE, container.getChildAt(1).getVisibility());
        assertEquals(0f, root.getTranslationY(), 0f);
        assertEquals("[hidden]", told.toString());
    }
}
