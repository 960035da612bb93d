package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * The video element: a frame around one VideoView, which reads the tag's attributes and places
 * and sizes this frame. Its name, geometry, sound and playback are the video's.
 */
public class ParentView extends BaseElementView implements VideoView.RenderListener {
	private final VideoView video;

	public ParentView(AdScreen engine) {
		super(engine);
		video = new VideoView(engine, this);
		addView(video);
	}

	public boolean parse(XmlPullParser parser, String tag) {
		return video.parseAttributes(parser) && parseUntilTag(parser, tag);
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		video.measure(wSpec, hSpec);
		setMeasuredDimension(video.getMeasuredWidth(), video.getMeasuredHeight());
	}

	@Override
	public void onRenderStart() {
		invalidate();
	}

	/** A command that the video's tag hands to its frame: show, hide or toggle. */
	public void executeCommand(String command) {
		handleState(command);
	}

	@Override
	public String getName() {
		return video.getName();
	}

	@Override
	public float getXValue() {
		return video.getXValue();
	}

	@Override
	public float getYValue() {
		return video.getYValue();
	}

	@Override
	public float getWidthValue() {
		return video.getWidthValue();
	}

	@Override
	public float getHeightValue() {
		return video.getHeightValue();
	}

	public void setSound(float volume) {
		video.setSound(volume);
	}

	public void setVideoMute(boolean mute) {
		video.setVideoMute(mute);
	}

	/** Plays or stops; with reload the source is opened again. */
	public void updateState(boolean play, boolean reload) {
		video.setAutoPlay(play, reload);
	}

	public void updateView(String source, int cacheIndex, String videoId, String params, String cache) {
		video.configure(source, cacheIndex, videoId, params, cache);
	}

	public void pause() {
		video.onDetach();
	}

	public void resume() {
		video.onAttach();
	}

	public void release() {
		video.releaseSurface();
	}
}
