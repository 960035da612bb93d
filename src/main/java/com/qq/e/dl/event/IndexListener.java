/*
 * Passes a ViewNode's selection changes on to a ViewHostCallback. On construction it installs
 * itself as the host's listener, and items register under their index. On each selection it writes
 * the previous position into the matching item and reports that item.
 */
package com.qq.e.dl.event;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;

import java.util.HashMap;
import java.util.Map;

class IndexListener implements ViewNode.ViewHostListener, Observer {

    private final ViewNode host;
    private final ViewNode.ViewHostCallback listener;
    private final Map<Integer, IndexedItem> itemsByIndex = new HashMap<>(3);

    IndexListener(ViewNode host, ViewNode.ViewHostCallback listener) {
        this.host = host;
        this.listener = listener;
        host.setViewHostListener(this);
    }

    @Override
    public void register(IndexedItem item) {
        // Stores the item under index - 1, so an item with index 3 answers selection of position
        // 2; a repeated index replaces the earlier item.
        itemsByIndex.put(item.index - 1, item);
    }

    @Override
    public void onSelected(ViewNode host, int previous, int current) {
        if (itemsByIndex.size() > 0) {
            IndexedItem item = itemsByIndex.get(current);
            if (item != null) {
                // Converts back to one-based, so moving from position 0 sets the value to 1.
                Integer value = previous + 1;
                item.set(decrypt_string.decrypt(new int[]{47696, 60, 49, 35, 36, 3, 36, 49, 36, 53, 4, 41, 32, 53}), value);
                listener.onItemSelected(this.host, item);
            }
        }
    }

}
