package com.bytedance.sdk.openadsdk.core.component.reward.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's mute control (RewardNetworkController): a play the user starts puts the video
 * and the end card in the muted state, one the page starts does so only at volume 0 (no volume is
 * read here: the audio service's name is a hidden string), and the video gets the mute the caller
 * asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardNetworkControllerTest {
    private final List<String> heard = new ArrayList<>();

    private final RewardPlaybackController playback = new RewardPlaybackController() {
        @Override
        public boolean needsNetworkUpdate() {
            return true;
        }

        @Override
        public boolean canUpdateNetworkState() {
            return true;
        }

        @Override
        public void onNetworkStateChanged(boolean muted) {
            heard.add("video " + muted);
        }

        @Override
        public void onStartPlay() {
            heard.add("start");
        }

        @Override
        public void onReplay() {
        }

        @Override
        public boolean isPlayable() {
            return false;
        }

        @Override
        public boolean isPlayerReady() {
            return false;
        }

        @Override
        public void setMute(boolean mute) {
            heard.add("mute " + mute);
        }

        @Override
        public void setSize(int width, int height) {
        }
    };

    private final EndCardController endCard = new EndCardController() {
        @Override
        public void onNetworkStateChanged(boolean muted) {
            heard.add("end card " + muted);
        }

        @Override
        public void onReplay(int endCardState) {
        }
    };

    @Test
    public void aUserPlayMutesThePageAndAPagePlayFollowsTheVolume() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class).setup().get();
        RewardNetworkController control = new RewardNetworkController(page);
        control.init(playback, new AdModel(), "reward-slot", endCard);

        control.onPlayEvent(true, false);
        assertEquals("[start, end card true, video true, mute false]", heard.toString());
        assertTrue(control.isNetworkAvailable());

        heard.clear();
        control.onPlayEvent(false, true);
        assertEquals("[start, end card false, video false, mute true]", heard.toString());
        assertFalse(control.isNetworkAvailable());
    }
}
