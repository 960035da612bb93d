package com.brabedex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JavaUnityTest {

    @Test
    public void rewardResultsReachUnityAfterTheNativeCallback() {
        int before = UnityPlayer.sentMessages().size();
        Helper.test();
        JavaUnity.RewardCallBackSeccess();
        JavaUnity.RewardCallBackFail();
        List<String[]> sent = UnityPlayer.sentMessages();
        assertEquals(before + 2, sent.size());
        assertArrayEquals(new String[]{
                decrypt_string.decrypt(new int[]{47439, 2, 32, 45, 38, 42, 14, 43, 60, 28, 44, 61, 38, 63, 59, 60}),
                decrypt_string.decrypt(new int[]{47682, 10, 43, 38, 39, 0, 35, 44, 44, 39, 48}),
                decrypt_string.decrypt(new int[]{62486})}, sent.get(before));
        assertArrayEquals(new String[]{
                decrypt_string.decrypt(new int[]{59328, 141, 175, 162, 169, 165, 129, 164, 179, 147, 163, 178, 169,
                        176, 180, 179}),
                decrypt_string.decrypt(new int[]{15786, 226, 195, 206, 207, 232, 203, 196, 196, 207, 216}),
                decrypt_string.decrypt(new int[]{35579})}, sent.get(before + 1));
    }
}
