/*
 * Shows a splash layout resolved by name at runtime, fades an image in over two seconds, then
 * opens another activity loaded by class name and closes itself. onCreate sets the layout first,
 * so appendAnimation can find the image view inside it. If that lookup fails, a second layout is
 * inflated and its first child is animated instead. The animation's end callback is the only
 * caller of startGameActivity.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs are looked up by resource name against this app's package, so they
        // need not be known at compile time.
        Resources resources = getResources();
        String packageName = getPackageName();

        //设置布局
        setContentView(resources.getIdentifier(decrypt_string.decrypt(new int[]{64300, 85, 72, 94, 68, 115, 95, 92, 64,
                77, 95, 68}), decrypt_string.decrypt(new int[]{45960, 228, 233, 241, 231, 253, 252}), packageName)); // 本地layout

        // 配置启动页动画
        appendAnimation();
    }

    /**
     * 配置启动页动画
     */
    private void appendAnimation() {
        // 启动页动画
        AlphaAnimation mAlphaCopyrightAnimation = new AlphaAnimation(0.0f, 1.0f);
        //动画重复模式
        mAlphaCopyrightAnimation.setRepeatMode(Animation.REVERSE);
        //动画重复次数
        mAlphaCopyrightAnimation.setRepeatCount(0);
        //动画时长
        mAlphaCopyrightAnimation.setDuration(2000);

        Resources resources = getResources();
        String packageName = getPackageName();
        String idName = decrypt_string.decrypt(new int[]{24894, 71, 90, 76, 86, 97, 77, 78, 82, 95, 77, 86, 97, 87, 83, 89});
        // defType is reused below for the fallback layout lookup as well as for this view lookup.
        String defType = decrypt_string.decrypt(new int[]{1564, 117, 120});
        // 使用播放动画的view
        ImageView animIcon = (ImageView) findViewById(resources.getIdentifier(idName, defType, packageName));
        // findViewById gives null when the resolved ID is not in the current layout, which
        // triggers the fallback.
        if (null == animIcon) {
            // 兼容读取方式，直接取xml中的第一个子view作为动画播放的view
            Resources resources1 = getResources();
            String packageName1 = getPackageName();
            int identifier = resources1.getIdentifier(decrypt_string.decrypt(new int[]{9642, 211, 206, 216, 194, 245,
                    217, 218, 198, 203, 217, 194, 245, 198, 203, 211, 197, 223, 222}), defType, packageName1);
            // Inflated with no parent and set as the new content, replacing the onCreate layout.
            // Its first child must be an ImageView, or the cast fails.
            RelativeLayout xml = (RelativeLayout) LayoutInflater.from(this).inflate(identifier, null);
            setContentView(xml);
            animIcon = (ImageView) xml.getChildAt(0);
        }
        // 为动画view设置动画
        animIcon.setAnimation(mAlphaCopyrightAnimation);

        // 动画结束后跳转至游戏界面
        mAlphaCopyrightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Runs once, after the single 2000 ms fade from 0 to 1, since the repeat count is
            // zero.
            @Override
            public void onAnimationEnd(Animation animation) {
                startGameActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startGameActivity() {
        // The target activity class is resolved by name at runtime.
        String clsName = decrypt_string.decrypt(new int[]{59723, 48, 18, 15, 25, 3, 24, 15, 0, 20, 12, 42, 38, 46, 20, 10, 40,
                63, 34, 61, 34, 63, 50, 54});
        try {
            Class<?> cls = Class.forName(clsName);
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            // Finishing removes the splash, so pressing back does not return to it.
            finish();

        } catch (Exception e) {
            // If the class cannot be loaded, only the stack trace is printed and the splash stays
            // on screen.
            e.printStackTrace();
        }

    }
}
