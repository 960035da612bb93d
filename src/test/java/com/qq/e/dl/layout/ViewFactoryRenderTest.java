package com.qq.e.dl.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.AnimatorGroup;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.layout.container.ViewContainer;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.model.ModelInfo;
import com.qq.e.dl.model.TemplateInfo;
import com.qq.e.dl.value.ValueParser;
import com.qq.e.dl.value.ConstantValue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A template tree rendered by the layout engine: node views, their layout, data and animations. */
@RunWith(RobolectricTestRunner.class)
public class ViewFactoryRenderTest {
    private static final String PANEL = decrypt_string.decrypt(new int[]{9715, 192});
    private static final String TEXT = decrypt_string.decrypt(new int[]{36101, 49});
    private static final String GRID = decrypt_string.decrypt(new int[]{50027, 90});
    private static final String WIDTH = decrypt_string.decrypt(new int[]{45717, 166});
    private static final String COLUMNS = decrypt_string.decrypt(new int[]{31647, 170, 174});
    private static final String RECYCLER = decrypt_string.decrypt(new int[]{56370, 7});
    private static final String HEIGHT = decrypt_string.decrypt(new int[]{38208, 116});
    private static final String INTERVAL = decrypt_string.decrypt(new int[]{1475, 246, 240});

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startPlugin() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
    }

    private static TemplateInfo node(String type, TemplateInfo... children) {
        TemplateInfo.Builder builder = new TemplateInfo.Builder();
        builder.tag = type;
        builder.children = children.length == 0 ? null : children;
        return builder.build();
    }

    @Test
    public void rendersTreeWithLayoutDataAndAnimation() throws Exception {
        AnimationSpec.Builder count = new AnimationSpec.Builder();
        count.type = 6;
        count.values = new JSONArray().put(0).put(100);
        count.duration = 1000;
        count.repeatCount = 0;
        count.target = "counter";
        TemplateInfo.Builder text = new TemplateInfo.Builder();
        text.tag = TEXT;
        text.constants.put(WIDTH, (ConstantValue) ValueParser.parse(120));
        text.animations = new AnimationSpec[]{count.build()};
        TemplateInfo.Builder grid = new TemplateInfo.Builder();
        grid.tag = GRID;
        grid.constants.put(COLUMNS, (ConstantValue) ValueParser.parse(2));
        grid.children = new TemplateInfo[]{node(TEXT), node(TEXT), node("unknown")};
        TemplateInfo.Builder panel = new TemplateInfo.Builder();
        panel.tag = PANEL;
        panel.children = new TemplateInfo[]{text.build(), grid.build()};
        // the data the template is bound with: its fields override attributes of the same name
        panel.data = new JSONObject().put(COLUMNS, 3);
        TemplateInfo root = panel.build();

        RenderResult result = new ViewFactory().renderModel(new DlContext(context), new ModelInfo("t1", root));

        FrameLayout rootView = (FrameLayout) result.getRootView();
        assertEquals(2, rootView.getChildCount());
        TextView counter = (TextView) rootView.getChildAt(0);
        assertEquals(120, counter.getLayoutParams().width);
        GridLayout gridView = (GridLayout) rootView.getChildAt(1);
        assertEquals(3, gridView.getColumnCount());
        // the node of an unknown type is left out
        assertEquals(2, gridView.getChildCount());

        ViewContainer container = (ViewContainer) result;
        assertNull(container.getAnimation("other"));
        AnimatorGroup animation = container.getAnimation("counter");
        assertNotNull(animation);
        List<String> ended = new ArrayList<>();
        container.startAnimation("counter", ended::add);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("100", counter.getText().toString());
        assertEquals(List.of("counter"), ended);
    }

    @Test
    public void relativeSizeIsLaidOutAgainstTheParent() {
        TemplateInfo.Builder text = new TemplateInfo.Builder();
        text.tag = TEXT;
        text.expressions.put(WIDTH, ValueParser.parse("50%w-8"));
        TemplateInfo.Builder panel = new TemplateInfo.Builder();
        panel.tag = PANEL;
        panel.children = new TemplateInfo[]{text.build()};

        RenderResult result = new ViewFactory().renderModel(new DlContext(context), new ModelInfo("t3", panel.build()));

        FrameLayout rootView = (FrameLayout) result.getRootView();
        View child = rootView.getChildAt(0);
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        rootView.measure(exactly, exactly);
        rootView.layout(0, 0, 400, 400);
        ShadowLooper.idleMainLooper();
        rootView.measure(exactly, exactly);
        rootView.layout(0, 0, 400, 400);
        assertEquals(192, child.getLayoutParams().width);
        assertEquals(192, child.getWidth());
    }

    @Test
    public void recyclerShowsItsItemsAndPagesOnByItself() {
        TemplateInfo.Builder item = new TemplateInfo.Builder();
        item.tag = TEXT;
        item.constants.put(HEIGHT, (ConstantValue) ValueParser.parse(50));
        TemplateInfo.Builder recycler = new TemplateInfo.Builder();
        recycler.tag = RECYCLER;
        recycler.constants.put(INTERVAL, (ConstantValue) ValueParser.parse(1000));
        recycler.children = new TemplateInfo[]{item.build(), item.build()};

        RenderResult result = new ViewFactory().renderModel(new DlContext(context), new ModelInfo("t2", recycler.build()));

        ViewGroup list = (ViewGroup) result.getRootView();
        assertEquals(2, list.getChildCount());
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 400, 400);
        assertEquals(0, list.getScrollY());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(50, list.getScrollY());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // after the last item it starts again from the first
        assertEquals(0, list.getScrollY());
    }
}
