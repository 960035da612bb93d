package com.wrapper;

import android.view.MotionEvent;

import java.util.Map;

/**
 * The scene ad SDK's public names: the keys a host passes to ZkAdView, the keys of the maps it gets
 * back, the touch event of a click, and the callback a host implements.
 */
public class ZkViewSDK {

	/** A host param: the engine name it goes to and how its value is applied (Const.TYPE_*). */
	public static class KEY {
		public static final KEY KEY_AD_ID = new KEY("ad_id", 0);
		public static final KEY KEY_USER_ID = new KEY("user_id", 0);
		public static final KEY KEY_SKIP_TIME = new KEY("skip_time", 0);

		public final String key;
		public final int keyType;

		public KEY(String key, int keyType) {
			this.key = key;
			this.keyType = keyType;
		}
	}

	public static class Const {
		public static final int TYPE_IMAGE = 1;
		public static final int TYPE_TEXT = 2;
		public static final int TYPE_INT = 3;
		public static final int TYPE_VIEW = 4;

		public static final String KEY_RANDOM_IMAGE = "random_image";
		public static final String KEY_COUNT_DOWN = "count_down";
		public static final String KEY_COUNT_DOWN_ENABLE = "count_down_enable";
		public static final String KEY_PROGRESS = "progress";
		public static final String KEY_REPEAT_COUNT = "repeat_count";

		public static final String PARAM_COUNT_DOWN = "count_down";
		public static final String PARAM_IMAGE_INDEX = "image_index";
		public static final String PARAM_IMAGE_NAME = "image_name";
		public static final String PARAM_ELAPSED_TIME = "elapsed_time";
	}

	public static class InfoKey {
		public static final String SKIP_DURATION = "skip_duration";
	}

	/** Where a click went down and up, in the host view's pixels. */
	public static class Event {
		public MotionEvent downEvent;
		public MotionEvent upEvent;
		public int downX;
		public int downY;
		public long downTime;
		public int upX;
		public int upY;
		public long upTime;
	}

	/** What the host is told; extras are the map it gave the view. */
	public interface ActionCallBack {
		void preLoadInfo(Map extras, Map info);

		void onLoadSuccess(Map extras, String extra, int type, Map params);

		void onLoadFailed(Map extras, String message, Map params);

		void doAdClick(Map extras, String code, Event event, int kind, String value, int type, Map params);

		void doAction(Map extras, String code, Event event, String value, int type, Map params);

		void onSceneExpose(Map extras, String scene, String id, int type, Map params);

		void doOtherAction(Map extras, String action, Event event, int type, Map params);

		void onVideoStart(Map extras, String id, int type, int pos, Map data);

		void onVideoPause(Map extras, String id, int type, int pos, int duration, Map data);

		void onVideoProgress(Map extras, String id, int type, int pos, int duration, Map data);

		void onVideoPlayEnd(Map extras, String id, int type, int pos, int duration, Map data);
	}
}
