package com.vivo.ad.feedback;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdMaterialNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job h, the feedback dialog's list: a reason with sub-reasons expands, a reason with a
 * description takes two lines, a sub-list shows every row on one line; an empty list keeps the
 * rows shown. (The rows' colours are hidden strings, so their views are not built here.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAdapterTest {

    private static AdMaterialNode node(String content, AdMaterialNode... children) {
        AdMaterialNode node = new AdMaterialNode();
        node.setContent(content);
        ArrayList<AdMaterialNode> list = new ArrayList<>();
        for (AdMaterialNode child : children) {
            list.add(child);
        }
        node.setChildren(list);
        return node;
    }

    @Test
    public void rowKindFollowsTheReasonAndTheListMode() {
        FeedbackAdapter adapter = new FeedbackAdapter(RuntimeEnvironment.getApplication());
        ArrayList<AdMaterialNode> reasons = new ArrayList<>();
        reasons.add(node(null));
        reasons.add(node("why"));
        reasons.add(node("why", node(null)));
        adapter.setItems(reasons);
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));

        adapter.setItems(new ArrayList<>());
        assertEquals(3, adapter.getCount());

        adapter.setSubItems(reasons.get(2).getChildren());
        assertEquals(1, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0));
    }
}
