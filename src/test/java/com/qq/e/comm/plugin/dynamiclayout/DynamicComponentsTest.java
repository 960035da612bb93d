package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewFactory;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.model.ModelInfo;
import com.qq.e.dl.model.TemplateInfo;
import com.qq.e.dl.value.ConstantValue;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad layout component, registered as DynamicViewLoader registers it, in a render. */
@RunWith(RobolectricTestRunner.class)
public class DynamicComponentsTest {
    private static final String PANEL = decrypt_string.decrypt(new int[]{9715, 192});
    private static final String ARC = "arc";
    private static final String WIDTH = decrypt_string.decrypt(new int[]{45717, 166});
    private static final String HEIGHT = decrypt_string.decrypt(new int[]{38208, 116});

    private final Context context = RuntimeEnvironment.getApplication();

    private static TemplateInfo node(String type, Object width, Object height) {
        TemplateInfo.Builder builder = new TemplateInfo.Builder();
        builder.tag = type;
        // a size relative to the parent is an expression, a plain one a constant
        if (ValueParser.parse(width) instanceof ConstantValue) {
            builder.constants.put(WIDTH, (ConstantValue) ValueParser.parse(width));
        } else {
            builder.expressions.put(WIDTH, ValueParser.parse(width));
        }
        builder.constants.put(HEIGHT, (ConstantValue) ValueParser.parse(height));
        return builder.build();
    }

    @Test
    public void componentsRenderAndMeasureByTheirTemplateSizes() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        ViewFactory factory = new ViewFactory();
        factory.registerBuilder(ARC, new LoadingArcComponent.Factory());
        TemplateInfo.Builder panel = new TemplateInfo.Builder();
        panel.tag = PANEL;
        panel.children = new TemplateInfo[]{node(ARC, 120, 90), node(ARC, "50%w", 40)};

        RenderResult result = factory.renderModel(new DlContext(context), new ModelInfo("t", panel.build()));

        FrameLayout root = (FrameLayout) result.getRootView();
        View arc = root.getChildAt(0);
        assertTrue(arc instanceof LoadingArcComponent.LoadingArcView);
        int offered = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        arc.measure(offered, offered);
        assertEquals(120, arc.getMeasuredWidth());
        assertEquals(90, arc.getMeasuredHeight());
        // a percentage of the width its parent offers
        View half = root.getChildAt(1);
        half.measure(offered, offered);
        assertEquals(200, half.getMeasuredWidth());
    }

    @Test
    public void aButtonNodeRendersAsAButton() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        ViewFactory factory = new ViewFactory();
        factory.registerBuilder("button", new ButtonComponent.Factory());
        TemplateInfo.Builder panel = new TemplateInfo.Builder();
        panel.tag = PANEL;
        panel.children = new TemplateInfo[]{node("button", 120, 40)};

        RenderResult result = factory.renderModel(new DlContext(context), new ModelInfo("t", panel.build()));

        View child = ((FrameLayout) result.getRootView()).getChildAt(0);
        assertTrue(child instanceof Button);
    }

    @Test
    public void anAdWithNoCachedTemplateGetsNoLayout() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        AdInfo2 ad = new AdInfo2("1101152570", "pos-1", null, "trace-1", AdType.UNIFIED_INTERSTITIAL_FULLSCREEN,
                new JSONObject(), RequestType.DEFAULT);

        assertNull(DynamicViewLoader.getInstance().loadViewWithFallback(context, ad, true));
    }
}
