package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits a line of items into the space that the line has: every item keeps at least its floor, and
 * an overflow is taken from the flexible items in proportion to their sizes.
 */
public class FlexSolver {

    /**
     * Returns copies of the items, in the same order, with their solved sizes.
     */
    public static List<DynamicLayoutMeasurer.FlexItem> solve(float available, List<DynamicLayoutMeasurer.FlexItem> items) {
        List<DynamicLayoutMeasurer.FlexItem> result = new ArrayList<>();
        float sum = 0;
        for (DynamicLayoutMeasurer.FlexItem item : items) {
            DynamicLayoutMeasurer.FlexItem copy = (DynamicLayoutMeasurer.FlexItem) item.clone();
            copy.size = Math.max(copy.size, copy.minSize);
            sum += copy.size;
            result.add(copy);
        }
        float over = sum - available;
        while (over > 0.001F) {
            float shrinkable = 0;
            for (DynamicLayoutMeasurer.FlexItem item : result) {
                if (item.flexible && item.size > item.minSize) {
                    shrinkable += item.size;
                }
            }
            if (shrinkable <= 0) {
                break;
            }
            float taken = 0;
            for (DynamicLayoutMeasurer.FlexItem item : result) {
                if (item.flexible && item.size > item.minSize) {
                    float next = Math.max(item.minSize, item.size - over * item.size / shrinkable);
                    taken += item.size - next;
                    item.size = next;
                }
            }
            if (taken <= 0) {
                break;
            }
            over -= taken;
        }
        return result;
    }

    /**
     * Cuts a length down to three decimals, so that gaps summed over a line never pass the space.
     */
    public static float normalize(float value) {
        return (float) (Math.floor(value * 1000) / 1000);
    }
}
