/*
 * Loads an ad scene from a directory and runs it. start creates the root view and runs
 * loadResources on a background thread. loadResources reads locale variables, picks a layout file
 * by screen aspect ratio or version number, and undoes a repeating XOR when the file has a
 * three-byte header. It then dispatches each start tag to a handler in parserHandlers, which
 * builds elements and files them in rootView, variables, viewsByName or widgets. After a load
 * without failure, startPlayback moves to the main thread to start the time receiver, the second
 * clock and animations, depending on which scene variables exist. show and hide then pause and
 * resume everything, and destroyScreen tears it down.
 */
package com.zk.adengine.lk_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AnimationManager;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.TimeVariableAnimation;
import com.zk.adengine.lk_command.CommandList;
import com.zk.adengine.lk_command.CommandElement;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_interfaces.PlaybackCache;
import com.zk.adengine.lk_interfaces.PlaybackCallback;
import com.zk.adengine.lk_sdk.interfaces.Adjustable;
import com.zk.adengine.lk_sdk.interfaces.Callback;
import com.zk.adengine.lk_sdk.interfaces.Clickable;
import com.zk.adengine.lk_sdk.interfaces.Element;
import com.zk.adengine.lk_sdk.interfaces.Lifecycle;
import com.zk.adengine.lk_sdk.interfaces.PluginHandler;
import com.zk.adengine.lk_unlock.UnlockElement;
import com.zk.adengine.lk_variable.Variable;
import com.zk.adengine.lk_variable.VariableGroup;
import com.zk.adengine.lk_variable.VariableListener;
import com.zk.adengine.lk_variable.VariableManager;
import com.zk.adengine.lk_variable.VariablesParser;
import com.zk.adengine.lk_view.BaseElementView;
import com.zk.adengine.lk_view.ClockView;
import com.zk.adengine.lk_view.ItemGroup;
import com.zk.adengine.lk_view.NumberView;
import com.zk.adengine.lk_view.ParentView;
import com.zk.adengine.lk_view.ParticleView;
import com.zk.adengine.lk_view.CanvasView;
import com.zk.adengine.lk_view.ScratchView;
import com.zk.adengine.lk_view.TextItem;
import com.zk.adengine.lk_view.TouchContainer;
import com.zk.adengine.lk_view.UnlockButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Screen size and logical size are static, so every instance shares them and each constructor or
 * layout parse overwrites them; the other state belongs to one loaded scene.
 */
public class AdScreen {
	// XOR key used to read obfuscated layout files.
	private static final byte[] xorKey;

	static {
		// The key is the decoded string's bytes in the platform default charset, so its length and
		// byte values follow that charset; readDecryptedStream cycles through it from index 0.
		Charset charset = Charset.defaultCharset();
		xorKey = decrypt_string.decrypt(new int[]{6945, 25, 7, 103, 22, 98, 64, 5, 109, 91, 82, 84, 4, 75, 111, 123, 25, 99,
				82, 66, 123, 96, 0, 87, 89, 9, 66, 74, 103, 66, 76, 69, 96, 113, 21, 120, 21, 11, 16, 2, 105, 126, 23,
				78, 24, 81, 100, 104, 127, 73, 117, 84, 66, 11, 7, 121, 89, 126, 79, 0, 25, 97, 83, 82, 91})
				.getBytes(charset);
	}

	public TouchContainer rootView;
	public Looper mainLooper;
	public Thread mainThread;
	public Handler mainHandler;
	/**
	 * Stored in portrait order (width never larger than height) by updateScreenLayout; read by
	 * parseScreenConfig and findBestFile.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * True when width/height is at least 0.562: a 1080x1920 screen gives 0.5625 and counts as
	 * wide, while 1080x2340 gives about 0.46 and does not.
	 */
	public boolean wideScreen;
	/**
	 * Screen pixels per design unit, set by parseScreenConfig; it stays 0 until then, so
	 * loadBitmap and resolveFloat called earlier use a zero scale.
	 */
	public float scale;
	public static float logicalWidth;
	public static float logicalHeight;
	public int designWidth;
	public int designHeight;
	/**
	 * Milliseconds per frame; parseScreenConfig replaces it with 1000 divided by a frame-rate
	 * attribute.
	 */
	public long frameInterval = 16L;
	/**
	 * Each bitmap source maps to every view that requested it through loadBitmap, so
	 * invalidateBitmap can redraw them all.
	 */
	public HashMap<BitmapSource, HashSet<View>> viewsByHandle;
	/**
	 * Host bitmaps accepted by setImage; release recycles each one.
	 */
	public ArrayList<Bitmap> bitmaps;
	public String startPage;
	public ArrayList<ScratchView> views;
	public String baseDir;
	/**
	 * Set by initDirectory when a load begins and cleared in destroy after playback starts; while
	 * it is true, show and hide change only the visible flag and skip resume and pause.
	 */
	public boolean clockStarted;
	public ArrayList<UnlockElement> unlockItems;
	public Context context;
	public PlaybackCache playbackCache;
	public VariableManager variableStore;
	public AnimationManager animationManager;
	public HashMap<String, Adjustable> variables;
	public CopyOnWriteArrayList<Clickable> widgets;
	/**
	 * Maps a registered name to its set of names, kept by registerExclusive.
	 */
	private HashMap<String, HashSet<String>> exclusiveGroups;
	/**
	 * Set by start and cleared when loadResources returns, so a second start during a load returns
	 * null.
	 */
	private boolean loading = false;
	private boolean loadFailed = false;
	public int maxFrameCount = 2000;
	/**
	 * Tag name to parse handler, filled once by the constructor and emptied by release.
	 */
	private HashMap<String, Callback<XmlPullParser, Void>> parserHandlers;
	public int defaultFlag = 0;
	public boolean soundEnabled;
	public boolean hasNoAudio;
	public int viewType;
	public PlaybackCallback eventListener;
	public boolean use12HourFormat;

	private BroadcastReceiver timeReceiver;
	/**
	 * These hold the last values written by updateTimeVariables; the constructor sets them to -1
	 * so the first update writes every field.
	 */
	private int lastMinute;
	private int lastHour;
	private int lastWeekDay;
	private int lastMonthDay;
	private int lastMonth;
	private int lastYear;
	private CommandList commandHandler;
	private PluginHandler pluginHandler;
	private ArrayList<Lifecycle> timers;
	private boolean visible;
	private Handler clockHandler;
	private Time time;
	private HashMap<String, ParentView> viewsByName;
	/**
	 * Read from a layout attribute (true when absent); while false, advance does nothing.
	 */
	private boolean updateEnabled;
	public boolean destroyed;
	private View overlayView;
	private AdEventListener loadListener;

	/**
	 * Each edge is truncated separately: x=10.7 and width 20.6 give left 10 and right
	 * (int)(10+20.6)=30.
	 */
	public Rect getRect(BaseElementView v) {
		Rect r = new Rect();
		r.left = (int) v.getX();
		r.top = (int) v.getY();
		r.right = (int) (r.left + v.getWidthValue());
		r.bottom = (int) (r.top + v.getHeightValue());
		return r;
	}
	
	/**
	 * Same truncation as getRect, but position and size come from the view's value getters rather
	 * than the View coordinates.
	 */
	public Rect getViewRect(ParentView view) {
		Rect r = new Rect();
		r.left = (int) view.getXValue();
		r.top = (int) view.getYValue();
		r.right = (int) (r.left + view.getWidthValue());
		r.bottom = (int) (r.top + view.getHeightValue());
		return r;
	}

	/**
	 * updateScreenLayout must run first, after context is set, because the wideScreen test below
	 * reads the static size it writes.
	 */
	public AdScreen(Context context, PlaybackCache c) {
		this.context = context;
		this.playbackCache = c;
		updateScreenLayout();
		// Example: 720/1280 = 0.5625 passes; wideScreen is never reset to false here, so it keeps
		// the field default otherwise.
		if((float) screenWidth / (float) screenHeight >= 0.562f) {
			this.wideScreen = true;
		}
		this.variableStore = new VariableManager(this);
		this.animationManager = new AnimationManager(this);
		this.variables = new HashMap<>();
		this.viewsByName = new HashMap<>();
		this.widgets = new CopyOnWriteArrayList<>();
		this.unlockItems = new ArrayList<>();
		this.viewsByHandle = new HashMap<>();
		this.bitmaps = new ArrayList<>();
		this.views = new ArrayList<>();
		this.exclusiveGroups = new HashMap<>();
		this.mainLooper = Looper.getMainLooper();
		this.mainThread = this.mainLooper.getThread();
		this.mainHandler = new Handler(this.mainLooper);
		this.timers = new ArrayList<>();
		this.lastMinute = -1;
		this.lastHour = -1;
		this.lastWeekDay = -1;
		this.lastMonthDay = -1;
		this.lastMonth = -1;
		this.lastYear = -1;
		// Handlers are registered last; they capture this instance and are used later by
		// loadResources on the loader thread.
		initParserHandlers();
	}
	
	/**
	 * Runs on the main thread once parsing succeeds (called only from startPlayback), and does
	 * nothing after destroyScreen. It reports load success first, then starts the time receiver,
	 * the second clock or a TimeVariableAnimation only if the scene registered the matching
	 * variables. It then runs a command by id and trims cached bitmaps.
	 */
	private void destroy() {
		if(destroyed) {
			return;
		}
		if(loadListener != null) {
			loadListener.onLoadSuccess();
		}
		// startTimers registers a broadcast receiver, so it runs only when the scene declares at
		// least one variable checked by these three helpers.
		if(hasAudioFile() || hasLoginFile() || hasVideoFile()) {
			startTimers();
		}
		if(variableStore.getVariable(decrypt_string.decrypt(new int[]{19322, 9, 31, 25, 21, 20, 30})) != null){
			// startClock only builds the handler; the ticking itself begins when resumeViews sends
			// the first message.
			startClock();
		}
		if(variableStore.getVariable(decrypt_string.decrypt(new int[]{15226, 14, 19, 23, 31})) != null) {
			TimeVariableAnimation a = new TimeVariableAnimation(this);
			animationManager.add(a);
		}
		if(commandHandler != null){
			commandHandler.executeById(decrypt_string.decrypt(new int[]{26297, 201, 216, 204, 202, 220}));
		}
		// initDirectory set this flag when loading began; clearing it here lets later show and
		// hide calls pause and resume the scene.
		if(clockStarted) {
			clockStarted = false;
			playbackCache.trimBitmaps();
		}
	}

	public void addAnimation(Animation anim) {
		animationManager.add(anim);
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/** The value of a scene variable, null while unset. */
	public String getValue(String name) {
		return variableStore.resolveValue(name);
	}

	/** Shows a host image in an image element; the bitmap is recycled with the screen. */
	public void setImage(View view, String path, Bitmap bitmap) {
		if (view instanceof CanvasView && bitmap != null) {
			bitmaps.add(bitmap);
			((CanvasView) view).setBitmap(bitmap);
		}
	}

	public void setText(View view, String text) {
		if (view instanceof TextItem) {
			((TextItem) view).setText(text);
		}
	}

	/**
	 * Decides between 12- and 24-hour form and writes the current hour into scene variables. A
	 * null setting, or one equal to a decoded value, defers to DateFormat.is24HourFormat. Any
	 * other setting value keeps 12-hour form.
	 */
	public void updateTime() {
		int _hourOfDay;
		String value = Settings.System.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{51815, 19, 14, 10, 2, 56, 86, 85, 56, 85, 83}));
		boolean use12Hour = true;
		if(value == null || value.equals(decrypt_string.decrypt(new int[]{9376, 146, 148}))) {
			use12Hour = false;
			try {
				// If DateFormat throws, use12Hour stays false and the 24-hour branch runs.
				use12Hour = !DateFormat.is24HourFormat(context);
			}catch(Exception e) {
			}
		}
		// A new Time replaces the one shared with updateTimeVariables and the clock handler.
		time = new Time();
		time.setToNow();
		variableStore.setValue(decrypt_string.decrypt(new int[]{39509, 61, 58, 32, 39}), decrypt_string.decrypt(new int[]{28828}) + time.hour);
		// Recording the hour here makes the next updateTimeVariables skip its hour block until the
		// hour changes.
		lastHour = time.hour;
		use12HourFormat = use12Hour;
		variableStore.setValue(decrypt_string.decrypt(new int[]{29521, 56, 34, 57, 62, 36, 35, 96, 99}), decrypt_string.decrypt(new int[]{28828}) + use12Hour);
		if(!use12HourFormat) {
			variableStore.setValue(decrypt_string.decrypt(new int[]{30002, 90, 93, 71, 64, 0, 6}), formatNumber(time.hour));
			variableStore.setValue(decrypt_string.decrypt(new int[]{58523, 243, 244, 238, 233, 170, 169}), formatNumber(time.hour));
		}else {
			// Examples: hour 15 gives 3 (written as formatNumber(3)), while hours 0 and 12 both
			// give 0 and take the branch that writes 12.
			_hourOfDay = time.hour % 12;
			if (_hourOfDay == 0) {
				variableStore.setValue(decrypt_string.decrypt(new int[]{30002, 90, 93, 71, 64, 0, 6}), formatNumber(12));
				variableStore.setValue(decrypt_string.decrypt(new int[]{58523, 243, 244, 238, 233, 170, 169}), formatNumber(12));
			}else {
				variableStore.setValue(decrypt_string.decrypt(new int[]{30002, 90, 93, 71, 64, 0, 6}), formatNumber(_hourOfDay));
				variableStore.setValue(decrypt_string.decrypt(new int[]{58523, 243, 244, 238, 233, 170, 169}), formatNumber(time.hour % 12));
			}
		}

	}
	
	/**
	 * deltaMs is passed to the cache only when the layout left updateEnabled on; before
	 * parseScreenConfig it is false.
	 */
	public void advance(long deltaMs) {
		if(updateEnabled) {
			playbackCache.vibrate(deltaMs);
		}
	}

	/**
	 * Returns the root view at once; it is filled later by handlers on the loader thread. Returns
	 * null while an earlier load is still running.
	 */
	public View start(String name, AdEventListener l) {
		if(loading) {
			return null;
		}
		loading = true;
		this.loadListener = l;
		this.rootView = new TouchContainer(this);
		this.baseDir = name;
		// Runs before the thread starts because loadResources and loadBitmap append file names
		// directly to baseDir, which must end with the decoded suffix added here.
		initDirectory();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				loadResources();
				// loading is cleared only after loadResources returns, including after a reported
				// parse failure.
				loading = false;
			}
		};
		Thread t = new Thread(decrypt_string.decrypt(new int[]{14917, 41, 42, 36, 33, 26, 51, 44, 32, 50})) {
			@Override
			public void run() {
				task.run();
			}
		};
		// The loader thread is a plain Thread at maximum priority; nothing joins it, and results
		// reach the main thread through mainHandler posts.
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
		return rootView;
	}
	
	/**
	 * Asks the cache for baseDir+name at scale f and remembers v under the returned source. The
	 * HashSet ignores repeat registrations of the same view, and entries are dropped only by
	 * release.
	 */
	public BitmapSource loadBitmap(String name, View v, float f, int def) {
		BitmapSource src = playbackCache.loadBitmap(baseDir + name, f, def);
		HashSet<View> s = viewsByHandle.get(src);
		if (s == null) {
			s = new HashSet<>();
			viewsByHandle.put(src, s);
		}
		s.add(v);
		return src;
	}

	/**
	 * Uses the current scale, which is 0 until parseScreenConfig has run.
	 */
	public BitmapSource loadBitmap(String path, View view, int defaultValue) {
		return loadBitmap(path, view, scale, defaultValue);
	}

	public float getLogicalWidth() {
		return logicalWidth;
	}

	public float getLogicalHeight() {
		return logicalHeight;
	}

	/**
	 * A source with no recorded views is ignored; otherwise each view is invalidated so it redraws
	 * from the source.
	 */
	public void invalidateBitmap(BitmapSource src) {
		HashSet<View> h = viewsByHandle.get(src);
		if(h != null) {
			Iterator<View> i = h.iterator();
			while (i.hasNext()) {
				View v = i.next();
				v.invalidate();
			}
		}
	}

	public void onTick(int ms) {
	}

	/**
	 * Zero or negative counts are ignored, keeping the previous value (2000 by default).
	 */
	public void setFrameCount(int frameCount) {
		if (frameCount > 0) {
			this.maxFrameCount = frameCount;
		}
	}
	
	/**
	 * Writes happen only on the main thread: calls from other threads are posted to mainHandler,
	 * so the value is not yet set when this returns and posts apply in call order.
	 */
	public void setVariable(String name, String value) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				AdScreen.this.variableStore.setValue(name, value);
			}
		};
		if (Thread.currentThread() != this.mainThread) {
			this.mainHandler.post(r);
		}else {
			r.run();
		}
	}

	/**
	 * Resolves the value through the variable store, then scales it: "10" with scale 1.5 gives
	 * 15.0. A null result returns 0 unscaled, and non-numeric text throws NumberFormatException.
	 */
	public float resolveFloat(String value) {
		value = this.variableStore.resolveValue(value);
		if(value == null) {
			return 0;
		}
		return Float.parseFloat(value) * scale;
	}
	
	/**
	 * Reads locale-specific defaults before the layout is parsed. It looks under workDir for a
	 * decoded subdirectory, picks an entry there through findMatchingDirectory and parses it as
	 * XML. For each matching start tag it sets a variable's value, creating and registering the
	 * variable when the store lacks it. Any parse or IO failure is swallowed after closing the
	 * stream, leaving the variables read so far.
	 */
	public void loadVariables(AdScreen screen, String workDir, Context context, VariableManager store) {
		String path = workDir + decrypt_string.decrypt(new int[]{22092, 63, 56, 62, 37, 34, 43, 63});
		File root = new File(path);
		if (root.exists() && root.isDirectory()) {
			// findMatchingDirectory falls back to a default entry name, so a missing locale file
			// still yields a path, which is then checked with exists().
			path = path + decrypt_string.decrypt(new int[]{23748, 235}) + findMatchingDirectory(root, getLocaleName(context));
			File dir = new File(path);
			if (dir.exists()) {
				XmlPullParser parser = null;
				InputStream mStream = null;
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					parser = factory.newPullParser();
					mStream = new FileInputStream(dir);
					parser.setInput(mStream, decrypt_string.decrypt(new int[]{52387, 214, 215, 197, 142, 155}));
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
							case XmlPullParser.START_TAG:
								if (parser.getName().equals(decrypt_string.decrypt(new int[]{40324, 247, 240, 246, 237, 234, 227}))) {
									String varName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22497, 143, 128, 140, 132}));
									// Existing variables are reused, so a later tag with the same
									// name overwrites an earlier value.
									Variable v = store.getVariable(varName);
									if (v == null) {
										v = new Variable(screen, varName);
										store.register(v);
									}
									v.setValue(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45862, 80, 71, 74, 83, 67})));
								}
								break;
							default:
								break;
						}
						eventType = parser.next();
					}
					try {
						mStream.close();
					}catch (Throwable e2) {
					}
				}catch (Throwable e3) {
					try {
						mStream.close();
					}catch (Throwable e4) {
					}
				}
			}
		}
	}
	
	/**
	 * Only ParentView elements registered by parseView can be found here; unknown names are
	 * ignored.
	 */
	public void updateView(String name, String srcName, String url, int flag, String url2, String stateName) {
		ParentView v = viewsByName.get(name);
		if(v != null) {
			v.updateView(srcName, flag, url, url2, stateName);
		}
	}

	public void updateState(String name, boolean a, boolean immediate) {
		ParentView v = viewsByName.get(name);
		if(v != null) {
			v.updateState(a, immediate);
		}
	}
	
	public void setSound(String name, float vol) {
		ParentView v = viewsByName.get(name);
		if(v != null) {
			v.setSound(vol);
		}
	}
	
	/**
	 * Applies to every named ParentView; a throw from one view is swallowed and ends the loop for
	 * the views after it.
	 */
	public void setVideoMute(boolean value) {
		try {
			if (viewsByName != null) {
				for (Map.Entry<String, ParentView> entry : viewsByName.entrySet()) {
					entry.getValue().setVideoMute(value);
				}
			}
		}catch (Throwable e) {
		}
	}
	
	/**
	 * If v is disabled, v receives one decoded state and every other unlock item receives a second
	 * one. Otherwise all items, v included, receive the first state.
	 */
	public void unlock(UnlockElement v) {
		int i;
		if(v.isDisabled()) {
			v.handleState(decrypt_string.decrypt(new int[]{59706, 78, 72, 79, 95}));
			for(i = 0; i < unlockItems.size(); i++) {
				UnlockElement unlockButton = unlockItems.get(i);
				if(unlockButton != v) {
					unlockButton.handleState(decrypt_string.decrypt(new int[]{38011, 29, 26, 23, 8, 30}));
				}
			}
			return;
		}
		for(i = 0; i < unlockItems.size(); i++) {
			unlockItems.get(i).handleState(decrypt_string.decrypt(new int[]{59706, 78, 72, 79, 95}));
		}
	}
	
	public void addVariableListener(String name, VariableListener listener) {
		variableStore.addListener(name, listener);
	}
	
	/**
	 * Without an eventListener the change is dropped.
	 */
	public void notifyValueChanged(String name, float change) {
		if (eventListener != null) {
			eventListener.onValueChanged(name, change);
		}
	}

	/**
	 * Records name with a set of names that is flattened one level and kept consistent both ways,
	 * refusing cycles. Example: with {B:{C}} stored, registerExclusive("A",{B}) turns the set into
	 * {C} and stores A→{C}. registerExclusive("C",{A}) returns false because A's set already holds
	 * C. The caller's set is modified and kept.
	 */
	public boolean registerExclusive(String name, HashSet<String> groups) {
		// A set naming the entry itself is refused before anything changes.
		if(groups != null && groups.contains(name)) {
			return false;
		}
		HashSet stack = new HashSet();
		Iterator i = groups.iterator();
		while (i.hasNext()) {
			String group = (String) i.next();
			if(exclusiveGroups.containsKey(group)) {
				if (exclusiveGroups.get(group).contains(name)){
					return false;
				}
				stack.add(group);
			}
		}
		// Each group that is itself a registered name is replaced by that name's set; this happens
		// before the next check, so a later false return leaves groups already expanded.
		i = stack.iterator();
		while(i.hasNext()) {
			String group = (String) i.next();
			HashSet<String> inner = exclusiveGroups.get(group);
			groups.remove(group);
			groups.addAll(inner);
		}
		stack.clear();
		// Any stored entry whose set holds name must not appear in groups, or the link would run
		// both ways.
		i = exclusiveGroups.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			if(((HashSet) entry.getValue()).contains(name)) {
				if(groups.contains(entry.getKey())) {
					return false;
				}
				stack.add(entry.getKey());
			}
		}
		// In each entry that listed name, name is replaced by name's full set, so stored sets stay
		// flat.
		i = stack.iterator();
		while(i.hasNext()) {
			HashSet<String> entries = exclusiveGroups.get((String) i.next());
			entries.remove(name);
			entries.addAll(groups);
		}
		exclusiveGroups.put(name, groups);
		return true;
	}

	/**
	 * Each element parser follows this pattern: build the element, let it read its tag up to a
	 * decoded end-tag name, and on success add it to rootView and, if named, to variables.
	 */
	private void parseTextItem(XmlPullParser parser) {
		TextItem item = new TextItem(this);
		if(item.parseElement(parser, decrypt_string.decrypt(new int[]{39568, 217, 253, 241, 247, 245}))) {
			rootView.addItem((Element) item);
			if(item.getName() != null) {
				variables.put(item.getName(), item);
			}
		}
	}

	/**
	 * Maps decoded tag names to parse methods; loadResources looks each start tag up by exact
	 * name. A tag with no entry is skipped, and parsing continues with the next event, which may
	 * be one of its children.
	 */
	private void initParserHandlers() {
		parserHandlers = new HashMap<>();
		Callback<XmlPullParser, Void> pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseScreenConfig(parser);
				return null;
			}
		};
		// This tag and the next both route to parseScreenConfig.
		parserHandlers.put(decrypt_string.decrypt(new int[]{13673, 37, 6, 10, 2, 26, 10, 27, 12, 12, 7}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseScreenConfig(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{34666, 56, 5, 5, 30}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseVariableDefinition(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{26766, 216, 239, 252}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseCommandGroup(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{37944, 125, 64, 76, 93, 74, 86, 89, 84, 123, 87, 85, 85, 89, 86, 92, 75}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseVariableBlock(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{54102, 0, 55, 36, 23, 36, 36, 55, 47}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.handleParentView(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{31872, 199, 242, 239, 245, 240}), pv);

		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseTextItem(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{56213, 220, 248, 244, 242, 240}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseEditText(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{24020, 146, 166, 181, 185, 177}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.handleClockSetup(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{4385, 104, 76, 64, 70, 68, 111, 84, 76, 67, 68, 83}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseClock(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{65529, 173, 156, 129, 141}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseCommand(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{18688, 66, 117, 116, 116, 111, 110}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseUnlock(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{14422, 5, 58, 63, 50, 51, 36}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseVariableSet(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{43588, 18, 37, 54, 45, 37, 38, 40, 33, 6, 45, 42, 32, 33, 54, 55}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseCustomView(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{48800, 245, 206, 204, 207, 195, 203, 197, 210, 246, 201, 197, 215}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseView(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{9258, 124, 67, 78, 79, 69}), pv);
		pv = new Callback<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser parser) {
				AdScreen.this.parseVideoView(parser);
				return null;
			}
		};
		parserHandlers.put(decrypt_string.decrypt(new int[]{47779, 243, 194, 209, 215, 202, 192, 207, 198, 245, 202, 198, 212}), pv);
	}

	/**
	 * Builds a NumberView from this tag; on success it joins rootView and, when named, variables.
	 */
	private void handleClockSetup(XmlPullParser parser) {
		NumberView cl = new NumberView(this);
		if(cl.parseElement(parser, decrypt_string.decrypt(new int[]{31120, 217, 253, 241, 247, 245, 222, 229, 253, 242, 245, 226}))) {
			rootView.addItem((Element) cl);
			if(cl.getName() != null) {
				variables.put(cl.getName(), cl);
			}
		}
	}

	/**
	 * ItemGroup reads its tag through parseLayout rather than parseElement; on success it joins
	 * rootView and, when named, variables.
	 */
	private void handleParentView(XmlPullParser parser) {
		ItemGroup group = new ItemGroup(this);
		if(group.parseLayout(parser, decrypt_string.decrypt(new int[]{6509, 42, 31, 2, 24, 29}))) {
			rootView.addItem(group);
			if(group.getName() != null) {
				variables.put(group.getName(), group);
			}
		}
	}

	/**
	 * Loads the class named by an attribute without initializing it; it must extend PluginHandler
	 * and have a public no-argument constructor. The instance replaces any earlier plugin, so only
	 * the last one is paused, resumed and destroyed. Any failure is printed and the element is
	 * skipped.
	 */
	private void parseCustomView(XmlPullParser parser) {
		try {
			Class<?> pluginClass = Class.forName(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60784, 19, 28, 17, 3, 3})), false, AdScreen.class.getClassLoader());
			pluginHandler = pluginClass.asSubclass(PluginHandler.class).newInstance();
			rootView.addItem(pluginHandler.create(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22742, 166, 183, 164, 183, 187, 165})), this));
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * True if either of two decoded variable names is registered.
	 */
	private boolean hasVideoFile() {
		return variableStore.getVariable(decrypt_string.decrypt(new int[]{7317, 241, 244, 236, 202, 250, 243, 202, 226, 240, 240, 254})) != null || variableStore.getVariable(decrypt_string.decrypt(new int[]{50172, 145, 149, 146, 137, 136, 153})) != null;
	}
	
	/**
	 * Writes the tens digit then the ones digit after a decoded prefix: 7 gives digits "0","7", 45
	 * gives "4","5", and 123 gives "12","3", so only values 0 to 99 get exactly two digits.
	 */
	private String formatNumber(int num) {
		return decrypt_string.decrypt(new int[]{65448}) +  (num / 10) + (num % 10);
	}

	/**
	 * Builds an UnlockButton from this tag; on success it joins rootView and, when named,
	 * variables.
	 */
	private void parseEditText(XmlPullParser parser) {
		UnlockButton et = new UnlockButton(this);
		if (et.parseElement(parser, decrypt_string.decrypt(new int[]{49161, 79, 123, 104, 100, 108}))) {
			rootView.addItem((Element) et);
			if (et.getName() != null) {
				variables.put(et.getName(), et);
			}
		}
	}

	/**
	 * Builds a ClockView from this tag; on success it joins rootView and, when named, variables.
	 */
	private void parseClock(XmlPullParser parser) {
		ClockView clock = new ClockView(this);
		if (clock.parseElement(parser, decrypt_string.decrypt(new int[]{22681, 205, 252, 225, 237}))) {
			rootView.addItem((Element) clock);
			if (clock.getName() != null) {
				variables.put(clock.getName(), clock);
			}
		}
	}

	/**
	 * Measures the display in pixels. It starts from getMetrics, then on API 15–16 tries two
	 * Display methods found by name, and on API 17 and later one that fills a Point. A failed
	 * lookup is printed and leaves the earlier values.
	 */
	private void updateScreenLayout() {
		Display d = ((WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{65202, 197, 219, 220, 214, 221, 197}))).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 15 && sdk < 17){
			try {
				width = ((Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{35539, 180, 182, 167, 129, 178, 164, 132, 186, 183, 167, 187})).invoke(d)).intValue();
				height = ((Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{44912, 23, 21, 4, 34, 17, 7, 56, 21, 25, 23, 24, 4})).invoke(d)).intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			try {
				Point realSize = new Point();
				Display.class.getMethod(decrypt_string.decrypt(new int[]{37946, 93, 95, 78, 104, 95, 91, 86, 105, 83, 64, 95}), Point.class).invoke(d, realSize);
				width = realSize.x;
				height = realSize.y;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stored in portrait order: a 2400x1080 reading becomes width 1080 and height 2400.
		if (width > height) {
			int temp = width;
			width = height;
			height = temp;
		}
		screenWidth = width;
		screenHeight = height;
	}
	
	/**
	 * Ignored once destroyed. Called from the loader thread, it posts destroy to the main thread
	 * and then resumes views if show already ran; called on the main thread, it runs destroy
	 * directly without resuming.
	 */
	private void startPlayback() {
		if(destroyed) {
			return;
		}
		if(Thread.currentThread() == mainThread) {
			destroy();
		}else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					AdScreen.this.destroy();
					if(AdScreen.this.visible) {
						AdScreen.this.resumeViews();
					}
				}
			};
			mainHandler.post(r);
		}
	}

	/**
	 * Stops animations, cancels the pending second tick, runs a pause command by id and pauses
	 * each named view, the plugin and timers.
	 */
	private void pauseViews() {
		animationManager.pause();
		if(clockHandler != null) {
			// Removing message 0 breaks the clock handler's chain of one-second reposts.
			clockHandler.removeMessages(0);
		}
		if(commandHandler != null) {
			commandHandler.executeById(decrypt_string.decrypt(new int[]{21750, 134, 151, 131, 133, 147}));
		}
		for (Map.Entry<String, ParentView> entry : viewsByName.entrySet()) {
			entry.getValue().pause();
		}
		if(pluginHandler != null) {
			pluginHandler.pause();
		}
		for (Lifecycle timer : timers) {
			timer.pause();
		}
	}
	
	/**
	 * Restarting the clock with message 0 starts a new one-second chain, so calls must alternate
	 * with pauseViews; the visible flag in show and hide keeps that order.
	 */
	private void resumeViews() {
		if (destroyed) {
			return;
		}
		animationManager.resume();
		if (clockHandler != null) {
			clockHandler.sendEmptyMessage(0);
		}
		if (commandHandler != null) {
			commandHandler.executeById(decrypt_string.decrypt(new int[]{14446, 28, 11, 29, 27, 3, 11}));
		}
		for (Map.Entry<String, ParentView> entry : viewsByName.entrySet()) {
			entry.getValue().resume();
		}
		if (pluginHandler != null) {
			pluginHandler.resume();
		}
		for (Lifecycle timer : timers) {
			timer.resume();
		}
	}

	private void parseVariableBlock(XmlPullParser p){
		new VariableGroup(this).parse(p);
	}

	/**
	 * Reuses a variable already created by loadVariables or an earlier tag, so its value from the
	 * locale file can be overridden or extended by this tag.
	 */
	private void parseVariableDefinition(XmlPullParser parser) {
		String name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{12273, 159, 144, 156, 148}));
		Variable v = variableStore.getVariable(name);
		if(v == null) {
			v = new Variable(this, name);
			variableStore.register(v);
		}
		v.parseXml(parser);
	}
	
	/**
	 * Starts from the configuration locale; on API 24 and later, a non-null system locale from
	 * reflection replaces it. If the name contains a decoded substring, that substring alone is
	 * returned.
	 */
	private static String getLocaleName(Context context) {
		String name = context.getResources().getConfiguration().locale.toString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String value = getSystemLocale();
			if (value != null) {
				name = value;
			}
		}
		String fallback = decrypt_string.decrypt(new int[]{53067, 49, 35, 20, 8, 5});
		return name.contains(fallback) ? fallback : name;
	}

	/**
	 * Looks up a class and a static method by decoded names through reflection and returns the
	 * toString of element 0 of the result. Any failure returns null.
	 */
	private static String getSystemLocale() {
		String res = null;
		try {
			Class cls = Class.forName(decrypt_string.decrypt(new int[]{53953, 160, 175, 165, 179, 174, 168, 165, 239, 174, 178, 239, 141, 174, 162, 160, 173, 164, 141, 168, 178, 181}));
			Method staticMethod = cls.getDeclaredMethod(decrypt_string.decrypt(new int[]{42048, 39, 37, 52, 4, 37, 38, 33, 53, 44, 52}));
			staticMethod.setAccessible(true);
			Object localeList = staticMethod.invoke(null);
			res = cls.getDeclaredMethod(decrypt_string.decrypt(new int[]{40868, 195, 193, 208}), int.class).invoke(localeList, 0).toString();
		} catch (Throwable th) {
		}
		return res;
	}
	
	/**
	 * Looks for an exact file name built from a decoded prefix, the locale name and a decoded
	 * suffix. If the directory cannot be listed or nothing matches, it returns a decoded default
	 * name.
	 */
	private static String findMatchingDirectory(File rootDir, String languageCode) {
		String[] files = rootDir.list();
		if (files != null) {
			String paddedCode = decrypt_string.decrypt(new int[]{32026, 105, 110, 104, 115, 116, 125, 105, 69}) + languageCode + decrypt_string.decrypt(new int[]{20337, 95, 9, 28, 29});
			for (String fileName : files) {
				if (fileName.equals(paddedCode)) {
					return paddedCode;
				}
			}
		}
		return decrypt_string.decrypt(new int[]{14504, 219, 220, 218, 193, 198, 207, 219, 134, 208, 197, 196});
	}


	/**
	 * True if any of three decoded variable names is registered.
	 */
	private boolean hasLoginFile() {
		return variableStore.getVariable(decrypt_string.decrypt(new int[]{47607, 159, 152, 130, 133})) != null || variableStore.getVariable(decrypt_string.decrypt(new int[]{40171, 131, 132, 158, 153, 217, 223})) != null || variableStore.getVariable(decrypt_string.decrypt(new int[]{1729, 169, 174, 180, 179, 240, 243})) != null;
	}

	/**
	 * Cuts the name at the first occurrence of a decoded marker, then parses the text from offset
	 * 9 up to a decoded suffix as an integer. Names without the marker, or with non-numeric text
	 * there, give 0.
	 */
	public static int parseFileVersion(String name) {
		int result = 0;
		if (name.contains(decrypt_string.decrypt(new int[]{28310, 251, 247, 248, 255, 240, 243, 229, 226, 201}))) {
			try {
				name = name.substring(name.indexOf(decrypt_string.decrypt(new int[]{35082, 103, 107, 100, 99, 108, 111, 121, 126})));
				result = Integer.parseInt(name.substring(9, name.indexOf(decrypt_string.decrypt(new int[]{20918, 152, 206, 219, 218}))));
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * A ParticleView goes into widgets only, not into rootView or variables.
	 */
	private void parseVideoView(XmlPullParser parser) {
		ParticleView videoView = new ParticleView(this);
		if(videoView.parseXml(parser, decrypt_string.decrypt(new int[]{35146, 26, 43, 56, 62, 35, 41, 38, 47, 28, 35, 47, 61}))) {
			widgets.add(videoView);
		}
	}

	/**
	 * Sends a decoded prefix plus the error text to the load listener on the main thread; a null
	 * message is appended as "null". The listener is read when the task runs, not when it is
	 * posted.
	 */
	private void notifyError(String error) {
		try {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					if(loadListener != null) {
						loadListener.onLoadFailed(decrypt_string.decrypt(new int[]{55971, 211, 194, 209, 208, 198, 209, 131, 198, 209, 209, 204, 209, 153}) + error);
					}
				}
			};
			if(Thread.currentThread() != mainThread) {
				mainHandler.post(task);
			}else {
				task.run();
			}
		}catch (Throwable e) {
		}
	}

	/**
	 * Sets scale and logical size from the screen and a design width (720 when absent). A wide
	 * 1080x1920 screen gives contentHeight 1080*16/9=1920, scale 1080/720=1.5, logicalWidth 720
	 * and logicalHeight 1280. A 1080x2340 screen is not wide, so contentHeight stays 2340 and
	 * logicalHeight is 1560. Malformed numbers throw, which fails the whole load.
	 */
	private void parseScreenConfig(XmlPullParser parser) {
		String designWidthValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8926, 173, 189, 172, 187, 187, 176, 137, 183, 186, 170, 182}));
		int baseWidth = designWidthValue != null ? Integer.parseInt(designWidthValue) : 720;
		int width = AdScreen.screenWidth;
		int height = AdScreen.screenHeight;
		if(width > height){
			int temp = height;
			height = width;
			width = temp;
		}
		int contentHeight = wideScreen ? width * 16 / 9 : height;
		float widthF = width;
		float newScale = widthF / baseWidth;
		scale = newScale;
		logicalWidth = widthF / newScale;
		float heightF = contentHeight;
		logicalHeight = heightF / newScale;
		variableStore.setValue(decrypt_string.decrypt(new int[]{14178, 17, 1, 16, 7, 7, 12, 61, 21, 11, 6, 22, 10}), decrypt_string.decrypt(new int[]{46820}) + logicalWidth);
		variableStore.setValue(decrypt_string.decrypt(new int[]{55323, 104, 120, 105, 126, 126, 117, 68, 115, 126, 114, 124, 115, 111}), decrypt_string.decrypt(new int[]{46820}) + logicalHeight);
		// Derived design size, each value replaceable by its own attribute below.
		designWidth = (int) (widthF / scale);
		designHeight = (int) (heightF / scale);
		String v = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{40793, 61, 48, 42, 41, 53, 56, 32, 14, 48, 61, 45, 49}));
		if(v != null) {
			designWidth = Integer.parseInt(v);
		}
		v = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45832, 108, 97, 123, 120, 100, 105, 113, 64, 109, 97, 111, 96, 124}));
		if(v != null) {
			this.designHeight = Integer.parseInt(v);
		}
		v = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{28929, 103, 115, 96, 108, 100, 83, 96, 117, 100}));
		// A value equal to a decoded string is skipped; any other value divides 1000 by integer
		// division, so 60 gives 16 and 30 gives 33.
		if(v != null && !v.equals(decrypt_string.decrypt(new int[]{33985, 241}))) {
			frameInterval = 1000 / Integer.parseInt(v);
		}
		parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{34392, 49, 60}));
		String sound = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33252, 146, 141, 134, 150, 133, 144, 129}));
		// The attribute defaults to true when absent; soundEnabled below keeps its previous value
		// when absent.
		this.updateEnabled = sound != null ? Boolean.parseBoolean(sound) : true;
		sound = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39362, 178, 176, 167, 177, 177, 183, 176, 167}));
		if(sound != null) {
			this.soundEnabled = Boolean.parseBoolean(sound);
		}
		String defaultFlagValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24807, 132, 139, 136, 148, 130, 179, 158, 151, 130}));
		// startPage is read only when the flag attribute is present.
		if(defaultFlagValue != null) {
			defaultFlag = Integer.parseInt(defaultFlagValue);
			startPage = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37498, 25, 22, 21, 9, 31, 42, 27, 8, 27, 23}));
		}
	}

	/**
	 * True if any of three decoded variable names is registered.
	 */
	private boolean hasAudioFile() {
		return variableStore.getVariable(decrypt_string.decrypt(new int[]{57207, 14, 18, 22, 5})) != null || variableStore.getVariable(decrypt_string.decrypt(new int[]{52617, 228, 230, 231, 253, 225})) != null || variableStore.getVariable(decrypt_string.decrypt(new int[]{23152, 20, 17, 4, 21})) != null;
	}

	/**
	 * A ParentView is the only element put into viewsByName, so updateView, updateState, setSound,
	 * setVideoMute, pause and resume reach it; a repeated name replaces the earlier entry in both
	 * maps.
	 */
	private void parseView(XmlPullParser parser) {
		ParentView scrollView = new ParentView(this);
		if(scrollView.parse(parser, decrypt_string.decrypt(new int[]{50931, 165, 154, 151, 150, 156}))) {
			rootView.addItem(scrollView);
			if(scrollView.getName() != null) {
				viewsByName.put(scrollView.getName(), scrollView);
				variables.put(scrollView.getName(), scrollView);
			}
		}
	}

	/**
	 * CommandElement goes into widgets, not rootView, and into variables when named.
	 */
	private void parseCommand(XmlPullParser parser) {
		CommandElement cmd = new CommandElement(this);
		if(cmd.parse(parser, decrypt_string.decrypt(new int[]{63176, 138, 189, 188, 188, 167, 166}))) {
			widgets.add(cmd);
			if(cmd.getName() != null) {
				variables.put(cmd.getName(), cmd);
			}
		}
	}
	
	/**
	 * Loads the whole file into memory. For the three-byte header, each later byte is XORed with
	 * the key byte at its payload position modulo the key length; the index carries over between
	 * 512-byte reads. Other files are copied starting from the three bytes already read. Any
	 * exception returns null after closing the file.
	 */
	private InputStream readDecryptedStream(String path) {
		int keyLen = AdScreen.xorKey.length;
		byte[] buf = new byte[512];
		InputStream is = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			File file = new File(path);
			is = new FileInputStream(file);
			int n = 3;
			// Files starting with the bytes 'e', 'n', 'c' are XOR-obfuscated; others are copied as they are.
			if (is.read(buf, 0, 3) != -1 && buf[0] == 101 && buf[1] == 110 && buf[2] == 99) {
				int keyIdx = 0;
				while (true) {
					int read = is.read(buf);
					if (read == -1) {
						break;
					}
					for (int i = 0; i < read; i++) {
						buf[i] ^= AdScreen.xorKey[keyIdx];
						bos.write(buf[i]);
						keyIdx++;
						if (keyIdx == keyLen) {
							keyIdx = 0;
						}
					}
				}
			} else {
				do {
					bos.write(buf, 0, n);
					n = is.read(buf);
				} while (n != -1);
			}
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			try {
				is.close();
			} catch (Throwable th) {
			}
			return bis;
		} catch (Throwable th2) {
			try {
				is.close();
			} catch (Throwable th3) {
			}
			return null;
		}
	}

	/**
	 * Runs on the loader thread. Locale variables are loaded first so layout tags see their
	 * values, then the layout file is chosen and parsed tag by tag. Any throwable marks the load
	 * failed, reports it through notifyError and returns without starting playback.
	 */
	private void loadResources() {
		loadVariables(this, baseDir, context, variableStore);
		String filename = resolveResourceFile(this.baseDir);
		InputStream stream = null;
		pluginHandler = null;
		loadFailed = false;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// Turns off one parser feature named by a decoded string before the parser is created.
			factory.setFeature(decrypt_string.decrypt(new int[]{55909, 13, 17, 17, 21, 95, 74, 74, 29, 8, 9, 21, 16, 9, 9, 75, 10, 23, 2, 74, 19, 84, 74, 1, 10, 6, 74, 3, 0, 4, 17, 16, 23, 0, 22, 75, 13, 17, 8, 9, 70, 21, 23, 10, 6, 0, 22, 22, 72, 1, 10, 6, 1, 0, 6, 9}), false);
			XmlPullParser parser = factory.newPullParser();
			stream = readDecryptedStream(baseDir + filename);
			parser.setInput(stream, decrypt_string.decrypt(new int[]{24215, 226, 227, 241, 186, 175}));
			int eventType = parser.getEventType();
			// Checking destroyed on each event lets destroyScreen end a load early; startPlayback
			// then returns because destroyed is set.
			while (eventType != XmlPullParser.END_DOCUMENT && !destroyed) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						Callback<XmlPullParser, Void> handler = parserHandlers.get(tag);
						if (handler != null) {
							handler.handle(parser);
						}
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
		} catch (Throwable t) {
			try {
				loadFailed = true;
				t.printStackTrace();
				notifyError(t.getMessage());
			} finally {
				try {
					stream.close();
				} catch (Throwable th3) {
				}
			}
			return;
		}
		try {
			stream.close();
		} catch (Throwable e) {
		}
		if(!loadFailed) {
			startPlayback();
		}
	}

	/**
	 * A failed parse leaves commandHandler null, so the commands run by id in destroy, pauseViews
	 * and resumeViews are skipped.
	 */
	private void parseCommandGroup(XmlPullParser parser) {
		this.commandHandler = new CommandList(this);
		if(!this.commandHandler.parseChildren(parser, decrypt_string.decrypt(new int[]{20022, 115, 78, 66, 83, 68, 88, 87, 90, 117, 89, 91, 91, 87, 88, 82, 69}))) {
			this.commandHandler = null;
		}
	}

	// Picks the file whose aspect ratio in its name is closest to the screen's, preferring higher versions on ties.
	private String findBestFile(String dirPath, String defaultValue) {
		File dir = new File(dirPath);
		// Accepts files whose names contain the decoded marker, do not start with it and end with
		// a decoded suffix.
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				String name = pathname.getName();
				String marker = decrypt_string.decrypt(new int[]{61016, 53, 57, 54, 49, 62, 61, 43, 44});
				return !name.startsWith(marker) && name.contains(marker) && name.endsWith(decrypt_string.decrypt(new int[]{2512, 254, 168, 189, 188}));
			}
		});
		if (files == null || files.length <= 0) {
			return null;
		}
		// The starting distance is that of a 16:9 screen, so a file must come closer than 16:9 to
		// replace the default. A file exactly as close ties and is compared by version with the
		// default name.
		float bestRatioDiff = Math.abs((((float) AdScreen.screenHeight) / ((float) AdScreen.screenWidth)) - 1.7777778f);
		String bestFile = defaultValue;
		for (File file : files) {
			float ratioDiff;
			try {
				String fileName = file.getName();
				// The text up to one character before the marker is split on a decoded separator
				// into two numbers read as larger over smaller. Example: 2340 and 1080 give
				// 2.1667, a distance of 0 on a 1080x2340 screen. A name that fails to parse is
				// skipped.
				String targetDim = fileName.substring(0, fileName.indexOf(decrypt_string.decrypt(new int[]{4250, 247, 251, 244, 243, 252, 255, 233, 238})) - 1);
				String[] dims = targetDim.split(decrypt_string.decrypt(new int[]{10721, 190}));
				ratioDiff = Math.abs((((float) AdScreen.screenHeight) / ((float) AdScreen.screenWidth)) - (Float.parseFloat(dims[0]) / Float.parseFloat(dims[1])));
				if (ratioDiff < bestRatioDiff) {
					bestFile = file.getName();
					bestRatioDiff = ratioDiff;
				} else if (ratioDiff == bestRatioDiff) {
					if (parseFileVersion(file.getName()) > parseFileVersion(bestFile)) {
						bestFile = file.getName();
					}
				}
			} catch (Throwable th) {
			}
		}
		// Returns null when no file beat the default, sending resolveResourceFile on to its next
		// choice.
		if (!bestFile.equals(defaultValue)) {
			return bestFile;
		}
		return null;
	}

	/**
	 * Tries in order: the best aspect-ratio file, a file with version 110, then the highest
	 * version from 100 to 109, falling back to the default name.
	 */
	private String resolveResourceFile(String dirPath) {
		String defaultFile = decrypt_string.decrypt(new int[]{53809, 92, 80, 95, 88, 87, 84, 66, 69, 31, 73, 92, 93});
		String resizeFile = findBestFile(dirPath, defaultFile);
		if (!TextUtils.isEmpty(resizeFile)) {
			return resizeFile;
		}
		File versionFile = new File(dirPath + decrypt_string.decrypt(new int[]{23225, 212, 216, 215, 208, 223, 220, 202, 205, 230}) + "110" + decrypt_string.decrypt(new int[]{11671, 185, 239, 250, 251}));
		if (versionFile.exists()) {
			return versionFile.getName();
		}
		return findLatestFile(dirPath, defaultFile);
	}

	/**
	 * Only plain files named marker+number+suffix with a number from 100 to 109 count, and the
	 * highest wins. Example: versions 101, 105 and 120 pick 105. An unreadable directory or no
	 * match gives defaultValue.
	 */
	private String findLatestFile(String dirPath, String defaultValue) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) {
			return defaultValue;
		}
		File latest = null;
		int bestVer = 0;
		for (File file : files) {
			if (!file.isDirectory()) {
				String name = file.getName();
				if (name.startsWith(decrypt_string.decrypt(new int[]{5717, 56, 52, 59, 60, 51, 48, 38, 33}))) {
					String suffix = decrypt_string.decrypt(new int[]{35817, 199, 145, 132, 133});
					if (name.endsWith(suffix)) {
						if (!name.equals(decrypt_string.decrypt(new int[]{64405, 248, 244, 251, 252, 243, 240, 230, 225, 187, 237, 248, 249}))) {
							try {
								int ver = Integer.parseInt(name.substring(9, name.indexOf(suffix)));
								if (ver < 110) {
									int majorVer = ver / 100;
									if (majorVer == 1 && bestVer < ver) {
										bestVer = ver;
										latest = file;
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		return latest != null ? latest.getName() : defaultValue;
	}

	/**
	 * Registers at most once. The receiver reacts to the same three decoded actions it is
	 * registered for by refreshing the time variables. With a null context the receiver object is
	 * still created but never registered.
	 */
	private void registerTimeReceiver() {
        if (this.timeReceiver == null) {
            this.timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    if (decrypt_string.decrypt(new int[]{30923, 170, 165, 175, 185, 164, 162, 175, 229, 162, 165, 191, 174, 165, 191, 229, 170, 168, 191, 162, 164, 165, 229, 159, 130, 134, 142, 148, 159, 130, 136, 128}).equals(intent.getAction()) || decrypt_string.decrypt(new int[]{3300, 133, 138, 128, 150, 139, 141, 128, 202, 141, 138, 144, 129, 138, 144, 202, 133, 135, 144, 141, 139, 138, 202, 176, 173, 169, 161, 187, 183, 161, 176}).equals(intent.getAction()) || decrypt_string.decrypt(new int[]{46393, 88, 87, 93, 75, 86, 80, 93, 23, 80, 87, 77, 92, 87, 77, 23, 88, 90, 77, 80, 86, 87, 23, 109, 112, 116, 124, 99, 118, 119, 124, 102, 122, 113, 120, 119, 126, 124, 125}).equals(intent.getAction())) {
                        AdScreen.this.updateTimeVariables();
                    }
                }
            };
            IntentFilter intent = new IntentFilter();
            intent.addAction(decrypt_string.decrypt(new int[]{27368, 137, 134, 140, 154, 135, 129, 140, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 188, 161, 165, 173, 183, 188, 161, 171, 163}));
            intent.addAction(decrypt_string.decrypt(new int[]{55613, 92, 83, 89, 79, 82, 84, 89, 19, 84, 83, 73, 88, 83, 73, 19, 92, 94, 73, 84, 82, 83, 19, 105, 116, 112, 120, 98, 110, 120, 105}));
            intent.addAction(decrypt_string.decrypt(new int[]{33278, 159, 144, 154, 140, 145, 151, 154, 208, 151, 144, 138, 155, 144, 138, 208, 159, 157, 138, 151, 145, 144, 208, 170, 183, 179, 187, 164, 177, 176, 187, 161, 189, 182, 191, 176, 185, 187, 186}));
            if (this.context != null) {
                this.context.registerReceiver(this.timeReceiver, intent);
            }
        }
    }

    /**
     * Needs time to be set first, which startTimers, updateTime or startClock do. Each field is
     * written only when it differs from its last value. The month is Time's 0-based month, and the
     * weekday is shifted by one so Sunday gives 1 and Saturday 7.
     */
    private void updateTimeVariables() {
		this.time.setToNow();
		if (this.lastYear != this.time.year) {
			this.lastYear = this.time.year;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{1158, 255, 227, 231, 244}), decrypt_string.decrypt(new int[]{63937}) + this.time.year);
		}
		if (this.lastMonth != this.time.month) {
			this.lastMonth = this.time.month;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{25232, 253, 255, 254, 228, 248}), decrypt_string.decrypt(new int[]{63937}) + this.time.month);
		}
		if (this.lastMonthDay != this.time.monthDay) {
			this.lastMonthDay = this.time.monthDay;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{45170, 22, 19, 6, 23}), decrypt_string.decrypt(new int[]{63937}) + this.time.monthDay);
		}
		if (this.lastWeekDay != this.time.weekDay) {
			this.lastWeekDay = this.time.weekDay;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{29, 121, 124, 100, 66, 114, 123, 66, 106, 120, 120, 118}), decrypt_string.decrypt(new int[]{63937}) + (this.time.weekDay + 1));
		}
		if (this.lastHour != this.time.hour) {
			this.lastHour = this.time.hour;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{15491, 235, 236, 246, 241}), decrypt_string.decrypt(new int[]{63937}) + this.time.hour);
			String hour;
			// In 12-hour mode the padded hour%12 is compared with a decoded string, and a match
			// writes a decoded replacement to both hour variables instead.
			if (this.use12HourFormat) {
				hour = formatNumber(this.time.hour % 12);
				if (hour.equals(decrypt_string.decrypt(new int[]{8513, 113, 113}))) {
					this.variableStore.setValue(decrypt_string.decrypt(new int[]{19307, 3, 4, 30, 25, 89, 95}), decrypt_string.decrypt(new int[]{27507, 66, 65}));
					this.variableStore.setValue(decrypt_string.decrypt(new int[]{35909, 45, 42, 48, 55, 116, 119}), decrypt_string.decrypt(new int[]{27507, 66, 65}));
				} else {
					this.variableStore.setValue(decrypt_string.decrypt(new int[]{19307, 3, 4, 30, 25, 89, 95}), hour);
					this.variableStore.setValue(decrypt_string.decrypt(new int[]{35909, 45, 42, 48, 55, 116, 119}), hour);
				}
			} else {
				hour = formatNumber(this.time.hour);
				this.variableStore.setValue(decrypt_string.decrypt(new int[]{19307, 3, 4, 30, 25, 89, 95}), hour);
				this.variableStore.setValue(decrypt_string.decrypt(new int[]{35909, 45, 42, 48, 55, 116, 119}), hour);
			}
		}
		if (this.lastMinute != this.time.minute) {
			this.lastMinute = this.time.minute;
			this.variableStore.setValue(decrypt_string.decrypt(new int[]{38673, 124, 120, 127, 100, 101, 116}), formatNumber(this.time.minute));
		}
	}

	/**
	 * The field is cleared only after a successful unregister; a failure is printed and the
	 * receiver stays referenced.
	 */
	private void unregisterTimeReceiver() {
        if (this.context != null && this.timeReceiver != null) {
            try {
                this.context.unregisterReceiver(this.timeReceiver);
                this.timeReceiver = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * UnlockElement is added to widgets, and to variables when named.
	 */
	private void parseUnlock(XmlPullParser parser) {
		UnlockElement u = new UnlockElement(this);
		if (u.parseNode(parser, decrypt_string.decrypt(new int[]{62357, 198, 249, 252, 241, 240, 231}))) {
			widgets.add(u);
			if(u.getName() != null) {
				variables.put(u.getName(), u);
			}
		}
	}

	/**
	 * Delegates the whole tag to VariablesParser, which reads up to a decoded end-tag name.
	 */
	private void parseVariableSet(XmlPullParser parser) {
		new VariablesParser(this).parseBlock(parser, decrypt_string.decrypt(new int[]{21141, 195, 244, 231, 252, 244, 247, 249, 240, 215, 252, 251, 241, 240, 231, 230}));
	}
	
	/**
	 * Empties every registry and recycles the host bitmaps and ScratchViews. Clearing
	 * parserHandlers means this instance can no longer parse a layout, so it must not be started
	 * again after destroyScreen.
	 */
	private void release() {
		variableStore.clear();
		animationManager.clear();
		variables.clear();
		viewsByName.clear();
		widgets.clear();
		unlockItems.clear();
		viewsByHandle.clear();
		commandHandler = null;
		pluginHandler = null;

		Iterator<Bitmap> it = bitmaps.iterator();
		while (it.hasNext()) {
			it.next().recycle();
		}
		bitmaps.clear();

		parserHandlers.clear();

		for(int i = 0; i < views.size(); i++) {
			ScratchView s = views.get(i);
			if(s != null) {
				s.recycle();
			}
		}
		views.clear();
	}

	/**
	 * Only the first call builds the handler and writes the current second at once. The handler
	 * then rewrites the padded second on each message and reposts itself after 1000 ms.
	 */
	public void startClock() {
		if(clockHandler == null) {
			Time t = new Time();
			this.time = t;
			t.setToNow();
			clockHandler = new Handler(mainLooper) {
				@Override
				public void handleMessage(Message msg) {
					time.setToNow();
					String v = formatNumber(time.second);
					variableStore.setValue(decrypt_string.decrypt(new int[]{44166, 245, 227, 229, 233, 232, 226}), v);
					sendEmptyMessageDelayed(0, 1000L);
				}
			};
			variableStore.setValue(decrypt_string.decrypt(new int[]{54218, 185, 175, 169, 165, 164, 174}), formatNumber(time.second));
		}
	}

	/**
	 * The first call marks loading in progress and clears cached bitmaps; later calls leave both
	 * alone.
	 */
	private void initDirectory() {
		if(!clockStarted) {
			clockStarted = true;
			playbackCache.clearBitmaps();
		}
		if (!this.baseDir.endsWith(decrypt_string.decrypt(new int[]{56002, 237}))) {
			this.baseDir += decrypt_string.decrypt(new int[]{56002, 237});
		}
	}

	/**
	 * updateTime writes the hour and records lastHour, so the following updateTimeVariables fills
	 * the other fields and skips the hour block.
	 */
	public void startTimers() {
		this.time = new Time();
		this.time.setToNow();
		registerTimeReceiver();
		updateTime();
		updateTimeVariables();
	}

	/**
	 * Setting destroyed first stops a running load loop and makes startPlayback and resumeViews
	 * return early. onClose is called once per entry in viewsByName, then the plugin, each named
	 * view and the registries are released, and the time receiver is removed.
	 */
	public void destroyScreen() {
		destroyed = true;
		hide();
		if (eventListener != null) {
			Iterator i = viewsByName.entrySet().iterator();
			while (i.hasNext()) {
				i.next();
				eventListener.onClose();
			}
		}
		if (pluginHandler != null) {
			pluginHandler.destroy();
		}
		try {
			Iterator i = viewsByName.entrySet().iterator();
			while (i.hasNext()) {
				((ParentView) ((Map.Entry) i.next()).getValue()).release();
			}
		}catch (Throwable e) {
		}
		release();
		unregisterTimeReceiver();
	}

	/**
	 * When a clock handler exists, the hour variables are refreshed on every call. The rest runs
	 * only on a change to visible, and views resume only after playback has started.
	 */
	public void show() {
		if(clockHandler != null) {
			updateTime();
		}
		if (!visible) {
			visible = true;
			if (overlayView != null) {
				overlayView.setVisibility(View.VISIBLE);
			}else {
				if (!clockStarted) {
					resumeViews();
				}
			}
		}
	}

	/**
	 * Acts only on a change from visible; views are paused only after playback has started.
	 */
	public void hide() {
		if(visible) {
			visible = false;
			if (overlayView != null) {
				overlayView.setVisibility(View.INVISIBLE);
			}else {
				if(!clockStarted) {
					pauseViews();
				}
			}
		}
	}

	/**
	 * Scans only the direct children of rootView and returns the first Adjustable whose name
	 * equals the argument; nested elements are not searched, and null means no root or no match.
	 */
	public View findView(String name) {
		if (this.rootView == null) {
			return null;
		}
		int i = 0;
		while (i < this.rootView.getMyChildCount()) {
			View child = this.rootView.getChildView(i);
			if (!(child instanceof Adjustable)) {
				i++;
			} else if (((Adjustable) child).getName() == null || !((Adjustable) child).getName().equals(name)) {
				i++;
			} else {
				return child;
			}
		}
		return null;
	}
}
