package com.bytedance.adsdk.ugeno.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.ci;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which items count as shown when a list settles, and when it has reached its end. */
@RunWith(RobolectricTestRunner.class)
public class ScrollVisibilityListenerTest {

    @Test
    public void dropsAHalfHiddenLastItemAndReachesTheEndOnlyAfterScrollingDown() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new ci(view.getContext()));
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        final List<Integer> shown = new ArrayList<>();
        final int[] ends = new int[1];
        ScrollVisibilityListener scroll = new ScrollVisibilityListener(new ScrollStateMonitor()) {
            @Override
            public void onScrollStateUpdate(RecyclerView recyclerView, int state) {
            }

            @Override
            public void onItemsVisible(int dx, int dy) {
            }

            @Override
            public void onItemVisible(int position, View itemView) {
                shown.add(position);
            }

            @Override
            public void onReachedEnd() {
                ends[0]++;
            }
        };
        view.u(scroll);
        // 240 px show 40 % of the third item.
        layout(view, 240);
        shown.clear();
        scroll.u(view, 0, 10);
        scroll.u(view, 0);
        assertEquals(Arrays.asList(0, 1), shown);
        assertEquals(0, ends[0]);

        // Whole on screen, but the layout's scroll without offset clears the downward flag.
        layout(view, 300);
        shown.clear();
        scroll.u(view, 0);
        assertEquals(Arrays.asList(0, 1, 2), shown);
        assertEquals(0, ends[0]);
        scroll.u(view, 0, 10);
        scroll.u(view, 0);
        assertEquals(1, ends[0]);
    }

    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
