/*
 * Unity game activity that forwards each lifecycle, result, permission and input callback to the
 * YDSDK and YDUniAdSDK singletons, and plays looping background music from an asset. The music
 * state is static: one shared MediaPlayer, plus the flag first. checkBgMusic sets first from a
 * stored preference during onCreate, and onResume starts music only when that flag is set. onPause
 * and onStop release the player each time, so each return to the foreground rebuilds it. Pressing
 * back routes to the SDK's exit, and key-up events are swallowed.
 */
package com.dornelia.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {
    private static MediaPlayer player;
    private static AssetManager assetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Docking.fromActivityOnCreate(this);
        checkBgMusic(this);

        // The listener is registered before init so it is in place for any result the SDK delivers
        // from then on.
        setYDRHSDKListener();
        YDSDK.getInstance().init(this);
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().setContext(this);
        YDUniAdSDK.getInstance().showFloatingView(this);
    }

    private void setYDRHSDKListener() {
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onResult(int i, String s) {
                String Login = decrypt_string.decrypt(new int[]{4523, 199, 196, 204, 194, 197, 244, 217, 206, 216, 222, 199, 223});
                // Only result codes 5 and 4 are reported. Code 5 sends flag 0 with the SDK's own
                // message, and code 4 sends flag 1 with a fixed string. Any other code is ignored,
                // and a failing report is printed rather than thrown.
                switch (i) {
                    case 5:
                        try {
                            AdManager.getInstance().doLoginReport(Login, 0, s);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 4:
                        try {
                            AdManager.getInstance().doLoginReport(Login, 1, decrypt_string.decrypt(new int[]{52510, 113509, 102987, 110350, 106369}));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onRealNameResult(URealNameInfo uRealNameInfo) {

            }

            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onCancelQuitResult() {

            }

            @Override
            public void onAuthResult(UToken uToken) {

            }

            @Override
            public void onSwitchAccount() {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onSwitchAccount(String s) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();

        YDUniAdSDK.getInstance().onResume();
        // The player was nulled by onPause or onStop, so startMusic takes its build path here
        // rather than resuming.
        if (first) {
            startMusic(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();

        YDUniAdSDK.getInstance().onPause();
        try {
            // Releases the shared player while in the background. onStop repeats this null-guarded
            // release, which finds player already null after onPause has run.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception localException) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();

        YDUniAdSDK.getInstance().onStop();
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception localException) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();

        YDUniAdSDK.getInstance().onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Move events count as an extra screen-touch notification on top of the one from
        // onUserInteraction, while every event, whatever its action, also passes its coordinates
        // before normal dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        YDUniAdSDK.getInstance().onScreenTouchEventXY(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is not consumed here (false is returned), but onKeyUp returns true
                // without calling super, so the activity's default back handling does not finish
                // it; exit is the only back action.
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        exit();
                    }
                });

                break;
        }
        return false;
    }
    public void exit() {
        // If the SDK does not report support for this feature, exit does nothing and the back
        // press has no effect.
        if (YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{1389, 8, 21, 4, 25}))) {
            YDUser.getInstance().exit();
        }
    }
    public void prepareMusic() {


        // Unlike startMusic, no completion listener is set, so the track plays once and stops.
        player = new MediaPlayer();
        assetManager = getAssets();
        try {
            AssetFileDescriptor fileDescriptor = assetManager.openFd(decrypt_string.decrypt(new int[]{24966, 231, 231, 168, 235, 246, 181}));

            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is not used; clearing player makes the next startMusic build a new instance.
     */
    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    public static void startMusic(Context context) {
        try {
            // Resume the existing player instead of creating a new one
            if (player != null) {
                player.start();
                return;
            }

            // Build path: the asset is located by its start offset and length inside the package,
            // then the player is prepared synchronously and started.
            player = new MediaPlayer();
            assetManager = context.getAssets();

            AssetFileDescriptor fileDescriptor = assetManager.openFd(decrypt_string.decrypt(new int[]{24640, 33, 33, 110, 45, 48, 115}));

            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();

            // When the first pass ends, the listener restarts playback and turns on looping.
            // Because a looping player does not report completion, the track then repeats without
            // further callbacks.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public static void checkBgMusic(Context context) {
        // The preferences file name is the package name plus a fixed suffix, opened in private
        // mode.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()
                + decrypt_string.decrypt(new int[]{46447, 65, 25, 93, 65, 31, 3, 14, 22, 10, 29, 31, 29, 10, 9, 28}), MODE_PRIVATE);
        // A missing key reads as false and leaves first unchanged. Nothing here sets first back to
        // false, so once true it stays true for the life of the process.
        boolean bgMusic = sharedPreferences.getBoolean(decrypt_string.decrypt(new int[]{2238, 220, 217, 211, 203, 205, 215, 221}), false);
        if (bgMusic) {
            first = true;
        }
    }

    /**
     * Static, so every instance of this activity shares it, and it is read only in onResume.
     */
    static boolean first = false;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes every key-up event, including back, which keeps the platform's default key-up
        // actions from running.
        return true;
    }
}
