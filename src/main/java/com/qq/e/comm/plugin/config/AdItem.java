/*
 * Holds one ad entry read from a JSON object, plus display and bidding state that callers fill in
 * later through setters. The constructor reads its fields using keys produced at runtime by
 * decrypt_string. It then copies the item's url into one of three static slots shared by every
 * instance, chosen by type 101, 102 or 103. reset() clears only the caller-set state, so the
 * parsed fields survive reuse.
 */
package com.qq.e.comm.plugin.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * ad result.
 */
public class AdItem {

	private String key;
	private String source;
	private String description;
	private String imageUrl;
	private String title;
	private String tag;
	private String token;
	private int orderIndex;
	private int slot;
	private int pageIndex;
	/**
	 * level and subLevel start at -1, the same value reset() restores, so -1 means no level has
	 * been assigned yet.
	 */
	private int level = -1;
	private int subLevel = -1;
	private int rank;
	private int reqIndex;
	private int showCount;
	private int type;
	private Integer score;
	private Integer price;
	private boolean chained;
	private boolean shown;
	private String url;
	// cache
	public static String primaryUrl;
	/**
	 * These slots are shared process-wide and are written only while still empty, so the first
	 * matching item wins. An empty url leaves its slot empty for a later item to fill.
	 */
	public static String tertiaryUrl;
	public static String secondaryUrl;
	/**
	 * Held weakly so this item does not keep the ad object alive; getAd() returns null if it was
	 * never set, was cleared by reset(), or has been collected.
	 */
	private WeakReference<IBaseAd> ad;

	public AdItem(JSONObject json, String source, boolean chained, int slot, int pageIndex) {
		if (json == null) {
			// With null json the constructor returns before storing source, chained, slot and
			// pageIndex, so they stay null, false, 0 and 0, and type stays 0.
			return;
		}
		this.type = json.optInt(decrypt_string.decrypt(new int[]{59704, 89, 92, 86, 93, 76, 103, 81, 92}));
		this.title = json.optString(decrypt_string.decrypt(new int[]{18392, 182, 185, 181, 189}));
		this.key = json.optString(decrypt_string.decrypt(new int[]{28849, 193, 221, 208, 210, 212, 220, 212, 223, 197, 238,
				216, 213}));
		this.url = json.optString(decrypt_string.decrypt(new int[]{54193, 208, 193, 193, 238, 216, 213}));
		this.description = json.optString(decrypt_string.decrypt(new int[]{56484, 199, 200, 197, 215, 215, 251, 202, 197, 201, 193}));
		this.imageUrl = json.optString(decrypt_string.decrypt(new int[]{3117, 72, 85, 89}));
		json.optInt(decrypt_string.decrypt(new int[]{45517, 185, 164, 160, 168, 162, 184, 185}));
		// rank falls back to -1 when the key is missing or not numeric.
		this.rank = json.optInt(decrypt_string.decrypt(new int[]{30936, 168, 170, 177, 187, 189}), -1);
		// Example: the first type-103 item with url "a" sets primaryUrl to "a"; a second type-103
		// item with url "b" leaves it as "a".
		if (TextUtils.isEmpty(primaryUrl) && type == 103)
			primaryUrl = url;
		if (TextUtils.isEmpty(tertiaryUrl) && type == 101)
			tertiaryUrl = url;
		if (TextUtils.isEmpty(secondaryUrl) && type == 102)
			secondaryUrl = url;
		this.source = source;
		this.chained = chained;
		this.slot = slot;
		this.pageIndex = pageIndex;
	}

	public int getType() {
		return type;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public void setAd(IBaseAd ad) {
		this.ad = new WeakReference<IBaseAd>(ad);
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public String getUrl() {
		return url;
	}


	public void setLevel(int level) {
		this.level = level;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public IBaseAd getAd() {
		return ad != null ? ad.get() : null;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setSubLevel(int subLevel) {
		this.subLevel = subLevel;
	}

	public String getDescription() {
		return description;
	}

	public void setReqIndex(int reqIndex) {
		this.reqIndex = reqIndex;
	}

	public int getLevel() {
		return level;
	}

	public Integer getPrice() {
		return price;
	}

	public String getTag() {
		return tag;
	}

	public int getSlot() {
		return slot;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public Integer getScore() {
		return score;
	}

	public int getShowCount() {
		return showCount;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public int getRank() {
		return rank;
	}

	/** The bid the item stands for: a chained item's level, another item's rank. */
	public int getBidPrice() {
		// Example: a chained item with level 5 and rank 2 returns 5; before setLevel is called it
		// returns -1, and an unchained one returns 2.
		return chained ? level : rank;
	}

	public int getSubLevel() {
		return subLevel;
	}

	public String getToken() {
		return token;
	}

	public int getReqIndex() {
		return reqIndex;
	}

	public boolean isChained() {
		return chained;
	}

	public boolean isShown() {
		return shown;
	}

	/**
	 * orderIndex and reqIndex become -1 here although a new item starts them at 0; parsed fields
	 * and the chained flag are kept.
	 */
	public void reset() {
		showCount = 0;
		shown = false;
		level = -1;
		subLevel = -1;
		token = null;
		ad = null;
		orderIndex = -1;
		reqIndex = -1;
		price = null;
		tag = null;
		score = null;
	}

	@Override
	public String toString() {
		// Joins title, key and rank with separator strings from decrypt_string.
		return decrypt_string.decrypt(new int[]{44156, 18, 29, 17, 25, 70, 92}) + title
				+ decrypt_string.decrypt(new int[]{57360, 60, 48, 96, 127, 99, 89, 116, 42, 48}) + key
				+ decrypt_string.decrypt(new int[]{44307, 63, 51, 99, 97, 122, 112, 118, 41, 51}) + rank;
	}
}
