package com.bytedance.sdk.openadsdk.ad.model.slot;

/**
 * The ad slot that the host app asks ads for: its code id and its type (e.g. 9 for the slot
 * kind whose videos VideoModelHolder lets run twice as long), and the bid payload that a host got
 * for it from a bidding round (none for a plain slot).
 */
public class AdSlot {
    private final String slotId;
    private final int slotType;
    private final String payload;

    public AdSlot(String slotId, int slotType) {
        this(slotId, slotType, null);
    }

    public AdSlot(String slotId, int slotType, String payload) {
        this.slotId = slotId;
        this.slotType = slotType;
        this.payload = payload;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getPayload() {
        return payload;
    }
}
