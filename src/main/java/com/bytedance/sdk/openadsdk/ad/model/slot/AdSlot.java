package com.bytedance.sdk.openadsdk.ad.model.slot;

/**
 * The ad slot that the host app asks ads for: its code id and its type (e.g. 9 for the slot
 * kind whose videos VideoModelHolder lets run twice as long).
 */
public class AdSlot {
    private final String slotId;
    private final int slotType;

    public AdSlot(String slotId, int slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }
}
