/*
 * Maps a view node's resolved type code to one widget class and passes the same context, root view
 * and node to every constructor. Codes 6, 9 and 17 share DynamicBaseWidgetImp, and codes 1 and 16
 * both build DynamicImageView. Codes 15, 26 and 28 choose their class at run time, from
 * AdContextHolder.isEnabled() or from the node's style direction. Codes without a case, and code
 * 28 in some states, give null, so callers must handle a null widget. After a widget is built, the
 * root view's render request, when it has one, sets whether the widget may use sensors.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 控件工厂，根据类型创建对应的动态控件
 */
public class WidgetFactory {
    /**
     * 根据节点信息创建对应的控件
     * @param context 上下文
     * @param dynamicRootView 根视图
     * @param viewNode 节点数据
     * @return 创建的控件
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView dynamicRootView, ViewNode viewNode) {
        DynamicBaseWidget widget;
        // A missing context, root view, node or node info gives null before any widget is built.
        if (context == null || dynamicRootView == null || viewNode == null || viewNode.getNodeInfo() == null) {
            return null;
        }
        // Code -1 has a widget class of its own. Any code outside -1 to 29 reaches default and
        // yields null.
        switch (viewNode.getNodeInfo().resolveTypeCode()) {
            case -1:
                widget = new DynamicUnKnowView(context, dynamicRootView, viewNode);
                break;
            case 0:
                widget = new DynamicTextView(context, dynamicRootView, viewNode);
                break;
            case 1:
                widget = new DynamicImageView(context, dynamicRootView, viewNode);
                break;
            case 2:
                widget = new DynamicButton(context, dynamicRootView, viewNode);
                break;
            case 3:
                widget = new DynamicDislike(context, dynamicRootView, viewNode);
                break;
            case 4:
                widget = new DynamicLogoAd(context, dynamicRootView, viewNode);
                break;
            case 5:
                widget = new DynamicLogoUnion(context, dynamicRootView, viewNode);
                break;
            // These three codes build the same class. Only the ViewNode passed in can set them
            // apart after construction.
            case 6:
            case 9:
            case 17:
                widget = new DynamicBaseWidgetImp(context, dynamicRootView, viewNode);
                break;
            case 7:
                widget = new DynamicVideoView(context, dynamicRootView, viewNode);
                break;
            case 8:
                widget = new DynamicRoot(context, dynamicRootView, viewNode);
                break;
            case 10:
                widget = new DynamicMutedView(context, dynamicRootView, viewNode);
                break;
            case 11:
                widget = new DynamicStarView(context, dynamicRootView, viewNode);
                break;
            case 12:
                widget = new DynamicDislikeFeedBack(context, dynamicRootView, viewNode);
                break;
            case 13:
                widget = new DynamicTimeOuter(context, dynamicRootView, viewNode);
                break;
            case 14:
                widget = new DynamicTimeOuterContainerWidgetImp(context, dynamicRootView, viewNode);
                break;
            case 15:
                // When AdContextHolder.isEnabled() is true, code 15 builds
                // DynamicTimeOuterRewardFullSkip. Otherwise it builds DynamicTimeOuterSkip, the
                // same class that code 27 always builds.
                if (AdContextHolder.isEnabled()) {
                    widget = new DynamicTimeOuterRewardFullSkip(context, dynamicRootView, viewNode);
                    break;
                } else {
                    widget = new DynamicTimeOuterSkip(context, dynamicRootView, viewNode);
                    break;
                }
            // Code 16 builds the same class as code 1.
            case 16:
                widget = new DynamicImageView(context, dynamicRootView, viewNode);
                break;
            case 18:
                widget = new DynamicSplitLineView(context, dynamicRootView, viewNode);
                break;
            case 19:
                widget = new DynamicSkipCountDownContainer(context, dynamicRootView, viewNode);
                break;
            case 20:
                widget = new DynamicSkipCountDown(context, dynamicRootView, viewNode);
                break;
            case 21:
                widget = new DynamicSkipCountDownBtn(context, dynamicRootView, viewNode);
                break;
            case 22:
                widget = new DynamicClose(context, dynamicRootView, viewNode);
                break;
            case 23:
                widget = new DynamicPrivacyView(context, dynamicRootView, viewNode);
                break;
            case 24:
                widget = new DynamicBaseScrollWidgetImp(context, dynamicRootView, viewNode);
                break;
            case 25:
                widget = new DynamicLeisureWidget(context, dynamicRootView, viewNode);
                break;
            case 26:
                // equals is called on the constant, so a null direction does not throw. It simply
                // fails the match. Only an exact, case-sensitive match selects
                // DynamicVerticalScrollWidgetImp, and any other direction selects
                // DynamicBaseInternalScrollWidgetImp.
                if (decrypt_string.decrypt(new int[]{1180, 234, 249, 238, 232, 245, 255, 253, 240}).equals(viewNode.getNodeInfo().getStyleInfo().getDirection())) {
                    widget = new DynamicVerticalScrollWidgetImp(context, dynamicRootView, viewNode);
                    break;
                } else {
                    widget = new DynamicBaseInternalScrollWidgetImp(context, dynamicRootView, viewNode);
                    break;
                }
            case 27:
                widget = new DynamicTimeOuterSkip(context, dynamicRootView, viewNode);
                break;
            case 28:
                // Code 28 is the only case that reads the render request before construction,
                // because DynamicLottie takes its configuration from getLottieConfig(). When
                // AdContextHolder.isEnabled() is false, the result is null.
                if (AdContextHolder.isEnabled()) {
                    RenderRequest renderRequest = dynamicRootView.getRenderRequest();
                    // Without a render request there is no configuration to pass, so null is
                    // returned at once and the sensor step is skipped. For the caller the result
                    // is the same as a null widget.
                    if (renderRequest == null) {
                        return null;
                    }
                    LogUtils.log(decrypt_string.decrypt(new int[]{57642, 110, 83, 68, 75, 71, 67, 73, 124, 67, 79, 93, 108, 75, 73, 94, 69, 88, 83}), decrypt_string.decrypt(new int[]{37502, 10, 7, 14, 27, 94, 23, 13, 94, 18, 17, 10, 10, 23, 27}));
                    widget = new DynamicLottie(context, dynamicRootView, viewNode, renderRequest.getLottieConfig());
                    break;
                }
                widget = null;
                break;
            case 29:
                widget = new DynamicImageFlipSlide(context, dynamicRootView, viewNode);
                break;
            // Unlisted codes give null, and the null check below then skips the sensor step.
            default:
                widget = null;
                break;
        }
        // The sensor flag is copied only when both a widget and a render request exist. Otherwise
        // the widget keeps whatever its constructor set.
        if (widget != null && dynamicRootView.getRenderRequest() != null) {
            widget.setCanUseSensor(dynamicRootView.getRenderRequest().canUseSensor());
        }
        // The widget may be null, for unknown codes, for code 28 when AdContextHolder.isEnabled()
        // is false, or after the early guard returns.
        return widget;
    }
}
