package com.brabedex.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** saveUserInfo and getUserInfo name their prefs files by two different hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveWritesIntAndGetReadsLongOrZero() {
        BrabeDexApp.saveUserInfo(context, "coins", 42);
        String saveFile = context.getPackageName()
                + decrypt_string.decrypt(new int[]{1103, 97, 57, 125, 97, 63, 35, 46, 54, 42, 61, 63, 61, 42, 41, 60});
        assertEquals(42, context.getSharedPreferences(saveFile, Context.MODE_PRIVATE).getInt("coins", -1));

        assertEquals(0L, BrabeDexApp.getUserInfo(context, "best"));
        String getFile = context.getPackageName()
                + decrypt_string.decrypt(new int[]{59033, 183, 239, 171, 183, 233, 245, 248, 224, 252, 235, 233, 235,
                252, 255, 234});
        context.getSharedPreferences(getFile, Context.MODE_PRIVATE).edit().putLong("best", 90210L).commit();
        assertEquals(90210L, BrabeDexApp.getUserInfo(context, "best"));
    }
}
