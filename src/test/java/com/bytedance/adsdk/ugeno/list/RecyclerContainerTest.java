package com.bytedance.adsdk.ugeno.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.adsdk.ugeno.animation.ViewFactory;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list template renders each item from its item template, bound to the item's data. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerContainerTest {
    // Template keys the code hides, built from the same arrays: the root, a node's type, id and
    // children, and the list's layout attribute.
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    private static final String CHILDREN = decrypt_string.decrypt(new int[]{13893, 38, 45, 44, 41, 33, 55, 32, 43});
    private static final String LAYOUT = decrypt_string.decrypt(new int[]{6157, 97, 108, 116, 98, 120, 121, 89, 116, 125, 104});

    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject node(String type, String id) throws Exception {
        return new JSONObject().put(TYPE, type).put(ID, id);
    }

    @Test
    public void rendersItemsFromTheirTemplatesAndReportsTheVisibleOnes() throws Exception {
        WidgetRegistry.register("list", new ViewFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return new RecyclerContainer(context);
            }
        });
        WidgetRegistry.register("row", new ViewFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return new BaseFrameWidget(context) {
                    @Override
                    public UGFrameLayout createView() {
                        UGFrameLayout layout = new UGFrameLayout(context);
                        layout.bindWidget(this);
                        layout.setMinimumHeight(100);
                        return layout;
                    }
                };
            }
        });
        JSONObject template = new JSONObject().put(ROOT, node("list", "list").put(LAYOUT, "linear")
                .put(CHILDREN, new JSONArray().put(node("row", "ad")).put(node("row", "header"))));
        RecyclerContainer list = (RecyclerContainer) new TemplateRenderer(context).render(template);
        final List<ItemData> items = new ArrayList<>(Arrays.asList(
                new ItemData(new JSONObject().put("n", 1), "header".hashCode()),
                new ItemData(new JSONObject().put("n", 2), "ad".hashCode())));
        list.setItems(items);
        final List<ItemData> visible = new ArrayList<>();
        list.setScrollCallback(new RecyclerContainer.ScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onItemVisible(int position, View view, ItemData data) {
                assertSame(items.get(position), data);
                visible.add(data);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
            }

            @Override
            public void onReachedEnd() {
            }
        });
        list.apply();
        final List<BaseWidget> bound = new ArrayList<>();
        list.setBindListener(new ListAdapter.BindListener() {
            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position) {
                bound.add(((ListAdapter.ItemHolder) holder).widget);
            }
        });
        list.appendItems(new ArrayList<>(Arrays.asList(new ItemData(new JSONObject().put("n", 3), "ad".hashCode()))));

        RecyclerView view = (RecyclerView) list.getView();
        assertEquals(3, view.getChildCount());
        assertEquals(3, bound.size());
        for (int i = 0; i < 3; i++) {
            assertSame(bound.get(i).getView(), view.getChildAt(i));
            assertSame(items.get(i).getData(), bound.get(i).getData());
        }
        assertEquals("header", bound.get(0).getTreeNode().getNodeId());
        assertEquals("ad", bound.get(2).getTreeNode().getNodeId());
        int spacing = (int) DensityUtils2.dpToPx(context, 10);
        assertEquals(spacing, ((ViewGroup.MarginLayoutParams) view.getChildAt(0).getLayoutParams()).topMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) view.getChildAt(1).getLayoutParams()).topMargin);

        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);

        assertEquals(items, visible);
    }
}
