package com.qq.e.comm.plugin.ad.cache;

import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

/**
 * The file-backed store of one position's cached ads: items are served in order, each once per
 * batch, skipping those past their expiry; a served or invalid item leaves when it is replaced.
 */
class FileCacheStore extends BaseAdSource {

    FileCacheStore(String posId, AdType adType) {
        super(posId, adType);
    }

    @Override
    public JSONObject pickItem() {
        while (index < items.size()) {
            JSONObject item = items.get(index++);
            if (isValid(item, false)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected boolean handleItem(JSONObject item) {
        int pos = items.indexOf(item);
        if (pos < 0) {
            return false;
        }
        items.remove(pos);
        if (pos < index) {
            index--;
        }
        return true;
    }

    @Override
    public void addItem(JSONObject item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return index;
    }
}
