/*
 * Builds a Lottie animation view for an ad widget and turns its text lookups, clicks and animation
 * start and end events into widget actions. createAnimationView takes the view from the superclass
 * and installs three hooks. Each event hook packs its details into a JSONObject on a TreeNode
 * whose model is this widget, then passes it to the inherited actionHandler. Text keys are
 * resolved by evaluating them against the inherited data. createView returns that configured view,
 * and play starts it only while it is visible.
 */
package com.bytedance.adsdk.lottieview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.TextDelegate;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieAdView extends LottieWidget {


    public LottieAdView(Context context) {
        super(context);
    }


    @Override
    public LottieAnimationView createAnimationView() {
        LottieAnimationView animationView = super.createAnimationView();
        // Every text-layer lookup goes through ExpressionEvaluator, with the layer key as the
        // expression and this widget's data as its input, so shown text follows whatever data the
        // widget holds at lookup time.
        animationView.setTextDelegate(new TextDelegate(animationView) {
            @Override
            public String getText(String key) {

                return ExpressionEvaluator.evaluate(key, LottieAdView.this.data);
            }
        });
        animationView.setLottieClicklistener(new LottieAnimationView.LottieClickListener() {
            @Override
            public void onClick(String uinteractionType) {
                // The incoming interaction type is compared against decoded constants below;
                // typeName is both a match candidate and the value stored when it matches.
                String typeName = decrypt_string.decrypt(new int[]{2211, 192, 207, 202, 192, 200, 230, 213, 198, 205, 215});
                String message = decrypt_string.decrypt(new int[]{2039, 155, 152, 131, 131, 158, 146, 215, 155, 150, 142, 146, 133, 215, 148, 155, 158, 148, 156, 146, 147, 219, 215, 146, 155, 185, 150, 154, 146, 205, 215}) + uinteractionType;
                Log.d(decrypt_string.decrypt(new int[]{18890, 158, 135, 175, 231, 231, 231, 231, 231, 231, 231}), message);
                // With no actionHandler set, a click is only logged and never dispatched.
                if (actionHandler != null) {
                    TreeNode variableTree = new TreeNode();
                    // Index 1 is used for clicks, while the start and end listeners below use 19
                    // and 20.
                    variableTree.setIndex(1);
                    variableTree.setModel(LottieAdView.this);

                    try {
                        JSONObject feedbackBackground = new JSONObject();
                        // This boolean flag is set on every dispatched click, whether or not the
                        // interaction type matches anything.
                        feedbackBackground.put(decrypt_string.decrypt(new int[]{2707, 255, 252, 231, 231, 250, 246, 214, 229, 246, 253, 231}), true);
                        String tag = decrypt_string.decrypt(new int[]{2107, 120, 104, 113, 120, 119, 116, 104, 126});
                        String key = decrypt_string.decrypt(new int[]{10070, 34, 47, 38, 51});
                        // Only two interaction types fill the second key: a match on tag stores
                        // another fixed string, and a match on typeName stores typeName itself.
                        // Any other type sends the flag alone.
                        if (TextUtils.equals(tag, uinteractionType)) {

                            feedbackBackground.put(key, decrypt_string.decrypt(new int[]{18539, 8, 7, 4, 24, 14}));
                        } else if (TextUtils.equals(typeName, uinteractionType)) {

                            feedbackBackground.put(key, typeName);
                        }
                        variableTree.setJson(feedbackBackground);
                        // The widget is passed in both trailing positions. A JSONException only
                        // prints its trace, and then no action is sent.
                        actionHandler.handleAction(variableTree, LottieAdView.this, LottieAdView.this);
                    } catch (JSONException t) {
                        t.printStackTrace();
                    }
                }
            }
        });
        animationView.setLottieAnimListener(new LottieAnimationView.LottieAnimListener() {
            @Override
            public void onAnimStart(Map<String, Object> params) {
                String message = decrypt_string.decrypt(new int[]{14332, 144, 147, 136, 136, 149, 153, 220, 140, 144, 157, 133, 220, 143, 136, 157, 142, 136, 208, 220, 145, 157, 140, 198, 220}) + params;
                Log.d(decrypt_string.decrypt(new int[]{32043, 127, 102, 78, 6, 6, 6, 6, 6, 6, 6}), message);
                // The TreeNode is built before the checks below, so it is simply dropped when
                // there is no event data or no handler.
                TreeNode variableTree = new TreeNode();
                variableTree.setIndex(19);
                variableTree.setModel(LottieAdView.this);
                try {
                    JSONObject eventJson = buildEventJson(params);
                    // Nothing is dispatched when params lack the nested entry, which makes
                    // buildEventJson return null, or when no actionHandler is set.
                    if (eventJson == null || actionHandler == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(decrypt_string.decrypt(new int[]{5162, 70, 69, 94, 94, 67, 79, 111, 92, 79, 68, 94}), true);
                    // The sent object nests the result of buildEventJson under a second key, next
                    // to the same kind of true flag that clicks carry.
                    jsonObject.put(decrypt_string.decrypt(new int[]{61193, 104, 103, 96, 100, 76, 127, 108, 103, 125}), eventJson);
                    variableTree.setJson(jsonObject);
                    actionHandler.handleAction(variableTree, LottieAdView.this, LottieAdView.this);
                } catch (JSONException t) {
                    t.printStackTrace();
                }

            }

            @Override
            public void onAnimEnd(Map<String, Object> params) {
                String message = decrypt_string.decrypt(new int[]{55810, 110, 109, 118, 118, 107, 103, 34, 114, 110, 99, 123, 34, 103, 108, 102, 46, 34, 111, 99, 114, 56, 34}) + params;
                Log.d(decrypt_string.decrypt(new int[]{39860, 224, 249, 209, 153, 153, 153, 153, 153, 153, 153}), message);
                TreeNode variableTree = new TreeNode();
                // This follows the same flow as the start listener and differs only in index 20
                // and its own decoded keys.
                variableTree.setIndex(20);
                variableTree.setModel(LottieAdView.this);
                try {
                    JSONObject eventJson = buildEventJson(params);
                    if (eventJson == null || actionHandler == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(decrypt_string.decrypt(new int[]{51469, 97, 98, 121, 121, 100, 104, 72, 123, 104, 99, 121}), true);
                    jsonObject.put(decrypt_string.decrypt(new int[]{14149, 36, 43, 44, 40, 0, 51, 32, 43, 49}), eventJson);
                    variableTree.setJson(jsonObject);
                    actionHandler.handleAction(variableTree, LottieAdView.this, LottieAdView.this);
                } catch (JSONException t) {
                    t.printStackTrace();
                }
            }
        });
        return animationView;
    }

    @Override
    protected void play() {
        // Playback is skipped while the view is missing or is INVISIBLE or GONE; nothing here
        // starts it again later.
        if (view != null && ((LottieAnimationView) view).getVisibility() == View.VISIBLE) {

            ((LottieAnimationView) view).playAnimation();
        }
    }

    /**
     * Copies one field out of a nested map: params must map the value key to a Map, and only that
     * map's duration entry is copied. For params {value: {duration: 500, other: 1}} the result is
     * {value: {duration: 500}}, using the decoded key strings. Returns null when params is null,
     * has no such entry, or a put throws. A missing duration entry gives an empty inner object,
     * since JSONObject.put with a null value stores nothing.
     */
    private JSONObject buildEventJson(Map<String, Object> params) {
        String duration = decrypt_string.decrypt(new int[]{52575, 55, 59});
        String value = decrypt_string.decrypt(new int[]{42680, 212, 215, 204, 204, 209, 221, 231, 218, 217, 219, 211});
        try {
            if (params != null && params.get(value) != null) {
                Map<String, Object> attributeEvents = (Map) params.get(value);
                if (attributeEvents != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(duration, attributeEvents.get(duration));
                    JSONObject value_jsobject = new JSONObject();
                    value_jsobject.put(value, jsonObject);
                    return value_jsobject;
                }
            }
        } catch (JSONException t) {
            t.printStackTrace();
        }
        return null;
    }

    @Override
    public View createView() {
        // Returns the animation view with all of the listeners above attached.
        return createAnimationView();
    }
}
