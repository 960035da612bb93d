package com.bytedance.sdk.openadsdk.ad.model.slot;

/**
 * The ad slot that the host app asks ads for: its code id and its type (e.g. 9 for the slot
 * kind whose videos VideoModelHolder lets run twice as long), and the bid payload that a host got
 * for it from a bidding round (none for a plain slot). A host may also give the slot's bid floor
 * price, its live rule types, the rewarded user's id and its media extra (JSON text).
 */
public class AdSlot {
    private final String slotId;
    private final int slotType;
    private final String payload;
    private float bidFloor;
    private int[] ruleArray;
    private String rewardUserId;
    private String mediaExtra;
    private boolean slotAutoPlay;
    private float expressViewWidth;
    private float expressViewHeight;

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

    public float getBidFloor() {
        return bidFloor;
    }

    public AdSlot setBidFloor(float bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    public int[] getRuleArray() {
        return ruleArray;
    }

    public AdSlot setRuleArray(int[] ruleArray) {
        this.ruleArray = ruleArray;
        return this;
    }

    /** Whether the host lets the slot's feed videos play by themselves once shown; off unless it says so. */
    public boolean isSlotAutoPlay() {
        return slotAutoPlay;
    }

    public AdSlot setSlotAutoPlay(boolean slotAutoPlay) {
        this.slotAutoPlay = slotAutoPlay;
        return this;
    }

    /** The express ad's view size that the host accepts, in dp (0 when it gives none). */
    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public AdSlot setExpressViewSize(float width, float height) {
        this.expressViewWidth = width;
        this.expressViewHeight = height;
        return this;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public AdSlot setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
        return this;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public AdSlot setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
        return this;
    }
}
