package com.brabedex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the program as the OS would under Robolectric, its host: the Application from the
 * manifest, then the manifest's launcher activity (start), or the plain variant, BrabeDexApp
 * with UnityGameActivity (plain). Not part of the test suite; run it with
 * mvn -q test -Dtest='StartExample#start' -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        run(Robolectric.buildActivity(launcher, launch).setup().get());
    }

    @Test
    @Config(application = BrabeDexApp.class)
    public void plain() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        run(Robolectric.buildActivity(UnityGameActivity.class).setup().get());
    }

    private static void run(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        print("screen at start", activity.getWindow().getDecorView(), "  ");
        Thread.sleep(500); // the splash ad's request runs on the ad SDK's own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("screen after 3 s", activity.getWindow().getDecorView(), "  ");
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("next activity: " + next.getComponent().getClassName());
            Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            print("screen of " + started.getClass().getSimpleName(), started.getWindow().getDecorView(), "  ");
        }
        // What the native side does when a rewarded video ends.
        JavaUnity.RewardCallBackSeccess();
        for (String[] m : UnityPlayer.sentMessages()) {
            System.out.println("to Unity: object=" + m[0] + " method=" + m[1] + " arg=" + m[2]);
        }
    }

    private static void print(String title, View view, String indent) {
        if (title != null) {
            System.out.println(title + ":");
        }
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(null, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
