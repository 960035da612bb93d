/*
 * Plays one ad video element on a TextureView. parseAttributes reads its settings from an XML tag
 * into Expression objects and flags. Playback follows the surface lifecycle: when the texture is
 * available, loadSource opens a MediaPlayer in openSource, onPrepared starts it only if autoPlay,
 * active and full alpha all hold, and losing the surface releases both player and Surface.
 * onAttach, onDetach, handleAction and setAutoPlay turn playback on and off, and state strings are
 * written to sdkConfig.variableStore under keys built from the element name. While caching is
 * enabled, a main-looper handler reports the playback position to sdkConfig.playbackCache from
 * start until completion or pause.
 */
package com.zk.adengine.lk_view;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreen;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The view is its own surface listener, prepared listener and expression value listener, so
 * surface, player and position events all update this one object's state.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener , Expression.ValueChangeListener {

    // FIELDS
    public String name;
    /**
     * Only x and y are built with this view as listener, so their changes reach onValueChanged;
     * width and height feed onMeasure; an alpha of exactly 1 is the visible test every play path
     * checks.
     */
    public Expression xExpression, yExpression, widthExpression, heightExpression, alphaExpression;
    public String source;
    /**
     * autoPlay defaults to true and is cleared on completion; active is set by onAttach and
     * onDetach; prepared is true only between onPrepared and the next open, release or surface
     * loss.
     */
    public boolean autoPlay, looping, remoteSource, active, prepared;
    public String scaleMode;
    /**
     * A volume of zero makes requestAudioFocus return without asking for focus.
     */
    public float volume = 0f;
    public MediaPlayer mediaPlayer;
    /**
     * Whether music was already playing when the view was built; when true, playback starts silent
     * in onPrepared and audio focus is not requested.
     */
    private boolean musicWasActive;
    public AudioManager audioManager;
    /**
     * Set before the focus request is made, so abandonAudioFocus still runs when the request was
     * not granted.
     */
    public boolean audioFocusHeld;
    public AdScreen sdkConfig;
    /**
     * Fraction of the clip played, saved on pause and on surface loss; e.g. 3000 ms of 12000 ms
     * gives 0.25.
     */
    public float curProcess;
    public int curPlayCount;
    /**
     * Set by setVideoMute; while true, setSound stores 0 and new players open at zero volume.
     */
    private boolean muted = false;
    private String videoId;
    private Map params;
    private boolean cacheEnabled = false;
    /**
     * Clip length in ms, read in onPrepared and passed to each playbackCache call.
     */
    private int duration;
    /**
     * Stays -1 unless the cache index attribute or configure sets it.
     */
    private int cacheIndex = -1;
    /**
     * Set when a non-looping clip completes so recordCacheProgress sends no position after the end
     * report; cleared when tracking starts again.
     */
    private boolean finished = false;
    /**
     * Gates the focus request in startPlayback and the release of focus in pausePlayback; false
     * unless the attribute enables it.
     */
    private   boolean audioFocusEnabled = false;

    /**
     * Told when the first video frame starts rendering, through the info callback set in
     * openSource.
     */
    private RenderListener listener;
    /**
     * Wraps the TextureView's SurfaceTexture; openSource does nothing while this is null, so no
     * player exists before the texture is available.
     */
    public Surface surface;

    // EVENT HANDLER
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 is the progress tick: it reports the position and posts itself again after
            // sdkConfig.maxFrameCount ms while a player exists and autoPlay holds, so completion,
            // which clears autoPlay, or removal of pending messages ends the loop.
            if (msg.what == 0) {
                // Any error in reporting also skips the re-post, so the chain stops.
                try {
                    reportPlaybackPosition();
                    if (mediaPlayer != null && autoPlay) {
                        sendEmptyMessageDelayed(0, sdkConfig.maxFrameCount);
                    }
                } catch (Throwable t) {

                }
            }
        }
    };

    /**
     * Mutes on any loss of focus, restores volume 1 on a gain or a transient gain, and mutes on
     * the may-duck and exclusive transient gains; every case goes through setSound, which keeps
     * muted in force and updates the volume variable.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                setSound(0f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                setSound(1f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
                setSound(0f);
            }
        }
    };


    // METHODS
    public VideoView(AdScreen config, RenderListener listener) {
        // The view takes the AdScreen context and registers itself for surface callbacks before
        // any surface exists.
        super(config.context);
        this.sdkConfig = config;
        setSurfaceTextureListener(this);

        // The service name passed to getSystemService comes from decrypt_string; if no manager is
        // returned, musicWasActive stays false.
        this.audioManager = (AudioManager) config.context.getSystemService(decrypt_string.decrypt(new int[]{38629,132,144,129,140,138}));
        if (audioManager != null) {
            this.musicWasActive = audioManager.isMusicActive();
        }

        this.listener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the width and height expressions, cut to int, and the parent's
        // measure specs are ignored; e.g. 359.7 measures as 359, so parseSize must run before the
        // first measure.
        setMeasuredDimension((int) widthExpression.getValue(), (int) heightExpression.getValue());
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is kept for openSource; loading starts here only for an autoplay element
        // that is attached and fully opaque, otherwise it waits for onAttach or setAutoPlay.
        this.surface = new Surface(surface);
        if (this.autoPlay && active && alphaExpression.getValue() == 1f) {
            loadSource(source);
        }
    }

    /**
     * Three action strings from decrypt_string map to fadeIn, fadeOut and toggleVisibility; any
     * other string is ignored, and a null action throws.
     */
    public void handleAction(String action) {
        if (action.equals(decrypt_string.decrypt(new int[]{22352,36,34,37,53}))) {
            fadeIn();
        } else if (action.equals(decrypt_string.decrypt(new int[]{15214,8,15,2,29,11}))) {
            fadeOut();
        } else if (action.equals(decrypt_string.decrypt(new int[]{8477,105,114,122,122,113,120}))) {
            toggleVisibility();
        }
    }

    /**
     * Opens the source when no player exists yet, or resumes the current one; startPlayback
     * returns at once until the player is prepared, and onPrepared then starts it.
     */
    public void onAttach() {
        active = true;
        if (autoPlay && alphaExpression.getValue() == 1f) {
            if (mediaPlayer == null) {
                loadSource(source);
            }
            else {
                startPlayback();
            }
        }
    }
    /**
     * Returns false without asking when volume is zero, music was already active, or the
     * reflective check with flag 4 is true; startPlayback ignores the result.
     */
    private boolean requestAudioFocus() {
        if (volume == 0 || musicWasActive || callReflectiveFlag(4)) {
            return false;
        }

        boolean granted = false;
        // The held flag is raised before the request, which asks for transient gain on the music
        // stream.
        if (focusListener != null) {
            audioFocusHeld = true;
            int res = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            granted = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == res);
        }

        return granted;
    }
    // Looks up a static (int, int) -> boolean method by reflection and calls it with (flag, 0)
    public static boolean callReflectiveFlag(int flag) {
        boolean flagSet = false;
        // Class and method names come from decrypt_string at each call; a failed lookup, access or
        // cast, and a null result on unboxing, are caught and leave the result false.
        String className = decrypt_string.decrypt(new int[]{29194,107,100,110,120,101,99,110,36,103,111,110,99,107,36,75,127,110,99,101,89,115,121,126,111,103});
        String methodName = decrypt_string.decrypt(new int[]{30939,178,168,136,175,169,190,186,182,154,184,175,178,173,190});

        try {
            Class c = Class.forName(className);
            if (c != null) {
                Method m = c.getDeclaredMethod(methodName, int.class, int.class);
                if (m != null) {
                    Boolean result = (Boolean) m.invoke(null, flag, 0);
                    flagSet = result;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flagSet;
    }
    /**
     * The held flag is cleared first, so after one abandon, further calls return false without
     * touching the AudioManager.
     */
    private boolean abandonAudioFocus() {
        if (audioFocusHeld && focusListener != null) {
            audioFocusHeld = false;
            int res = audioManager.abandonAudioFocus(focusListener);
            return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == res);
        }

        return false;
    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // prepared is cleared first so startPlayback and pausePlayback ignore the player while it
        // is torn down.
        this.prepared = false;
        try {
            abandonAudioFocus();
            if (mediaPlayer != null) {
                // Progress is saved before release, e.g. 6000 of 24000 ms gives 0.25; player and
                // Surface are torn down in separate try blocks, so an error in the first still
                // lets the Surface be released.
                this.curProcess = (float) this.mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable t) {

        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable t) {

        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // If the screen was destroyed while preparing, the player is released and prepared
            // stays false.
            if (sdkConfig.destroyed) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                return;
            }

            prepared = true;

            if (this.mediaPlayer != null) {
                // Duration is read here, once per prepare, for the cache calls.
                duration = this.mediaPlayer.getDuration();

                if (autoPlay && active && alphaExpression.getValue() == 1f) {
                    // Starts silent when music was already playing or the view is muted, otherwise
                    // at the configured volume.
                    if (musicWasActive || muted) {
                        this.mediaPlayer.setVolume(0f, 0f);
                    } else {
                        this.mediaPlayer.setVolume(volume, volume);
                    }
                    startPlayback();
                } else {
                    // When not starting, a local clip is sought to its start; a remote one is left
                    // where it is.
                    if (!remoteSource) {
                        this.mediaPlayer.seekTo(0);
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onValueChanged(String name, float value) {
        if (name == null) {
            return;
        }
        try {
            if (name.equals(decrypt_string.decrypt(new int[]{7662,150}))) {
                ((ViewGroup) getParent()).setTranslationX(value);
            }
            else if (name.equals(decrypt_string.decrypt(new int[]{42038,79}))) {
                ((ViewGroup) getParent()).setTranslationY(value);
            }
        } catch (Throwable t) {

        }
    }


    // INTERFACES
    public interface RenderListener {
        /**
         * Called from the player's info callback when video rendering starts.
         */
        void onRenderStart();
    }



    // PARSING


    private void parseParentCommand(XmlPullParser parser) {
        // The parent must be a ParentView for the command to be forwarded.
        String parentCommand = parser.getAttributeValue(null, (decrypt_string.decrypt(new int[]{5617,149,148,151,144,132,157,133,179,152,133,156,144,129})));
        if (parentCommand != null) {
            ((ParentView) getParent()).executeCommand(parentCommand);
        }
    }

    private void parseLooping(XmlPullParser parser) {
        // The loop attribute sets looping from its text; the second attribute turns looping off
        // whenever it is present, whatever its value, and wins because it is read last.
        String loop = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1611,39,36,36,59,34,37,44}));
        if (loop != null) {
            this.looping = Boolean.parseBoolean(loop);
        }
        String once = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30106,249,245,239,244,238}));
        if (once != null) {
            this.looping = false;
        }
    }

    /**
     * Refills params as a string-to-string map from JSON object text, reusing one map; empty input
     * leaves it empty, invalid JSON throws before any put so the map stays empty, and empty keys
     * are skipped.
     */
    private void parseParams(String paramsStr){
        try {
            if(this.params==null){
                this.params = new HashMap<String,String>();
            }
            this.params.clear();
            if(!TextUtils.isEmpty(paramsStr)){
                JSONObject jsonObject = new JSONObject(paramsStr);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    if(!TextUtils.isEmpty(key)){
                        this.params.put(key, jsonObject.optString(key));
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

    private void parseName(XmlPullParser parser) {
        // name is read first because parseVolume uses it as the prefix of the volume variable key.
        this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18641,191,176,188,180}));
    }

    private void parsePosition(XmlPullParser parser) {
        // x and y default to 0 and register this view as listener, which is how later changes
        // reach onValueChanged.
        this.xExpression = new Expression(sdkConfig, decrypt_string.decrypt(new int[]{5945,65}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18606,214})), 0f, this, true);
        this.yExpression = new Expression(sdkConfig, decrypt_string.decrypt(new int[]{11053,84}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1120,25})), 0f, this, true);
    }

    private void parseAudioFocus(XmlPullParser parser) {
        String audioFocus = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{29975,118,98,115,126,120,81,120,116,98,100}));
        if (audioFocus != null) {
            this.audioFocusEnabled = Boolean.parseBoolean(audioFocus);
        }
    }

    private void parseSize(XmlPullParser parser) {
        // Each side takes the short attribute first and falls back to the long one.
        String widthStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{27108,147}));
        if (widthStr == null) {
            widthStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{53609,30,0,13,29,1}));
        }
        String heightStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{3318,158}));
        if (heightStr == null) {
            heightStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59680,72,69,73,71,72,84}));
        }

        // Defaults ignore orientation: width gets the shorter screen side and height the longer,
        // so 1080x1920 and 1920x1080 screens both give 1080 by 1920.
        float precalcWidth = AdScreen.screenWidth > AdScreen.screenHeight ? AdScreen.screenHeight : AdScreen.screenWidth;
        float precalcHeight = AdScreen.screenWidth > AdScreen.screenHeight ? AdScreen.screenWidth : AdScreen.screenHeight;

        // In wideScreen mode the default height is set to 16:9 of the default width instead, e.g.
        // 1080 gives 1920.
        if (sdkConfig.wideScreen) {
            precalcHeight = (precalcWidth * 16) / 9;
        }

        // Neither size expression has a listener, so size changes take effect only through
        // requestLayout and onMeasure.
        this.widthExpression = new Expression(sdkConfig, decrypt_string.decrypt(new int[]{59,76,82,95,79,83}), widthStr, precalcWidth, null, true);
        this.heightExpression = new Expression(sdkConfig, decrypt_string.decrypt(new int[]{51571,27,22,26,20,27,7}), heightStr, precalcHeight, null, true);
    }

    private void parseAutoPlay(XmlPullParser parser) {
        String ap = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{48494,30,2,15,23}));
        // No attribute means autoplay on; any text other than true, in any case, means off.
        this.autoPlay = (ap != null) ? Boolean.parseBoolean(ap) : true;
    }

    private void parseVolume(XmlPullParser parser) {
        // Unparsable text falls back to 0, which also stops the focus request; the final volume is
        // stored as a string in the variable store under a key built from name.
        String volumeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26148,87,75,81,74,64}));
        if (volumeStr != null) {
            try {
                volume = Float.parseFloat(volumeStr);
            } catch (Exception e) {
                volume = 0f;
            }
        }
        sdkConfig.variableStore.setValue(name + decrypt_string.decrypt(new int[]{30419,253,160,188,166,189,183}), decrypt_string.decrypt(new int[]{52078}) + volume);
    }

    private void parseSource(XmlPullParser parser) {
        // A missing source attribute falls back to a default string from decrypt_string.
        String rv = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45889,45,40,55,40,47,38}));
        if (rv != null) {
            this.remoteSource = Boolean.parseBoolean(rv);
        }
        String sourceStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{6790,245,244,229}));
        if (sourceStr == null) {
            sourceStr = decrypt_string.decrypt(new int[]{44558});
        }
        // Local sources are prefixed with baseDir and remote ones are used as given. The remote
        // flag is read first for that reason.
        source = (!remoteSource) ? (sdkConfig.baseDir + sourceStr) : sourceStr;
    }

    private void parseScaleMode(XmlPullParser parser) {
        // A missing attribute falls back to a default mode string; onVideoSizeChanged compares
        // scaleMode with three constants to choose how to resize.
        scaleMode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{53392,227,243,241,252,245,196,233,224,245}));
        if (scaleMode == null) {
            scaleMode = decrypt_string.decrypt(new int[]{55038,152,151,146,146});
        }
    }

    private void parseAlpha(XmlPullParser parser) {
        // Alpha defaults to 1, the value every play path requires; the fade actions only set it to
        // exactly 0 or 1.
        String alpha = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33892,18,13,23,13,6,13,8,13,16,29}));
        alphaExpression = new Expression(sdkConfig, decrypt_string.decrypt(new int[]{62186,156,131,153,131,136,131,134,131,158,147}), alpha, 1f, null, false);
    }
    /**
     * Order matters: name comes before volume, whose key is built from it, and the remote flag is
     * read inside parseSource before the path; the view must already sit in its parent, which is
     * moved to the first x and y.
     */
    public boolean parseAttributes(XmlPullParser parser) {
        parseName(parser);
        parsePosition(parser);
        parseSize(parser);
        parseAutoPlay(parser);
        parseLooping(parser);
        parseVolume(parser);
        parseSource(parser);
        parseScaleMode(parser);
        parseAlpha(parser);
        parseParentCommand(parser);
        parseAudioFocus(parser);
        parseCache(parser);

        ((ViewGroup) getParent()).setTranslationX(xExpression.getValue());
        ((ViewGroup) getParent()).setTranslationY(yExpression.getValue());

        return true;
    }

    private void parseCache(XmlPullParser parser) {
        // videoId must be read before updateCacheEnabled, which enables caching only when an id is
        // present and the cache attribute equals a string from decrypt_string.
        videoId = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2432,243,227,229,238,229}));
        String cache = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42893,255,232,253,226,255,249}));
        updateCacheEnabled(cache);
        try {
            String cacheIndex = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{6731,56,40,46,37,46,63,50,59,46}));
            // A non-numeric index returns at once, so the params attribute is then not read.
            if (cacheIndex != null) {
                this.cacheIndex = Integer.parseInt(cacheIndex);
            }
        } catch (Throwable t) {
            return;
        }

        try {
            String  params = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59376,149,136,132,149,158,148}));
            if (params != null) {
                // The params attribute is wrapped in an ExpressionNode whose callback hands each
                // new value to parseParams.
                new ExpressionNode(sdkConfig, params, new ExpressionNode.ExpressionCallback() {
                    @Override
                    public void onChanged(String newValue) {
                        parseParams(newValue);
                    }
                });
            }
        } catch (Throwable t) {

        }
    }
    private void updateCacheEnabled(String cache) {
        // Both conditions are required, so an empty or null id disables caching whatever the flag
        // text.
        this.cacheEnabled = !TextUtils.isEmpty(this.videoId) && decrypt_string.decrypt(new int[]{27125,196}).equals(cache);
    }

    /**
     * Always drops any existing player, then builds a new one only when a Surface exists: it wires
     * the callbacks, sets the data source, looping and volume, and starts asynchronous preparation
     * that ends in onPrepared.
     */
    private void openSource(String sourceStr) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            // Clearing autoPlay also keeps the progress tick from posting again;
                            // the element's state variable records the completion.
                            autoPlay = false;
                            if (name!=null){
                                sdkConfig.variableStore.setValue(name+ decrypt_string.decrypt(new int[]{60929,47,113,109,96,120}), decrypt_string.decrypt(new int[]{4264,152}));
                            }
                            // Only a clip that does not loop reports its end to the cache.
                            if (!looping) {
                                finishCacheTracking();
                            }
                        } catch (Throwable t) {

                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (listener != null) {
                                listener.onRenderStart();
                            }
                        }
                        // Returning false marks the info as not handled.
                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Errors reset the player to idle, and returning true keeps the completion
                        // listener from being called for the error.
                        mp.reset();
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // One mode leaves the size as it is; zero dimensions are skipped so the
                        // ratios below never divide by zero.
                        if (scaleMode.equals(decrypt_string.decrypt(new int[]{7252,50,61,56,56}))) {
                            return;
                        }
                        if (width == 0 || height == 0) {
                            return;
                        }
                        if (scaleMode.equals(decrypt_string.decrypt(new int[]{11550,120,119,106,65,105,119,122,106,118}))) {
                            // Keeps the width, takes the height from the video ratio and moves y
                            // by half the change to stay centred; e.g. width 720 with a 1280x720
                            // video gives height 405, and from an old height of 1280 the offset is
                            // -437.5, so y grows by 437.5.
                            float scaledHeight = widthExpression.getValue() * height / width;
                            float offset = (scaledHeight - heightExpression.getValue()) / 2;
                            heightExpression.setValue(scaledHeight);
                            float y = getYValue() - offset;
                            yExpression.setValue(y);
                        } else if (scaleMode.equals(decrypt_string.decrypt(new int[]{57522,212,219,198,237,218,215,219,213,218,198}))) {
                            // The reverse case keeps the height, takes the width from the ratio
                            // and moves x by half the change; e.g. height 1280 with a 720x1280
                            // video gives width 720.
                            float scaledWidth = heightExpression.getValue() * width / height;
                            float offset = (scaledWidth - widthExpression.getValue()) / 2;

                            widthExpression.setValue(scaledWidth);
                            float x = getXValue() - offset;
                            xExpression.setValue(x);
                        }
                        // A new layout pass makes onMeasure read the new expression values.
                        requestLayout();
                    }
                });
                // reset puts the new player into the idle state that setDataSource needs.
                mediaPlayer.reset();

                // A local source is passed as a path; a remote one is parsed as a Uri and opened
                // through the view's context.
                if (!remoteSource) {
                    mediaPlayer.setDataSource(sourceStr);
                    mediaPlayer.setLooping(looping);

                    if (!muted) {
                        mediaPlayer.setVolume(volume, volume);
                    } else {
                        mediaPlayer.setVolume(0f, 0f);
                    }

                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(source));
                    mediaPlayer.setLooping(looping);

                    if (!muted) {
                        mediaPlayer.setVolume(volume, volume);
                    } else {
                        mediaPlayer.setVolume(0f, 0f);
                    }
                }

                // prepared is cleared just before prepareAsync so nothing starts the player until
                // onPrepared runs.
                prepared = false;
                mediaPlayer.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the current position and duration for this id and index to the cache, only while
     * caching is on and a player exists.
     */
    private void reportPlaybackPosition() {
        if (cacheEnabled && mediaPlayer != null) {
            sdkConfig.playbackCache.onCommand(videoId, cacheIndex, mediaPlayer.getCurrentPosition(), duration, params);
        }
    }

    private void finishCacheTracking() {
        // The tick is stopped before the end report so no position report follows it.
        handler.removeCallbacksAndMessages(null);
        finished = true;

        if (cacheEnabled) {
            sdkConfig.playbackCache.onCommandEnd(videoId, cacheIndex, duration, duration, params);
        }
    }

    /**
     * Reports the start with the clip duration, then restarts the tick after removing any pending
     * one, so only one chain runs.
     */
    private void startCacheTracking() {
        try {
            if (cacheEnabled) {
                finished = false;
                sdkConfig.playbackCache.onSizedCommand(videoId, cacheIndex, duration, params);
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, sdkConfig.maxFrameCount);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Called on pause: cancels the tick and, unless the clip already finished, reports the
     * position reached.
     */
    private void recordCacheProgress() {
        try {
            handler.removeCallbacksAndMessages(null);
            if (finished) {
                return;
            }

            if (cacheEnabled && mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                sdkConfig.playbackCache.onCommandStart(videoId, cacheIndex, currentPosition, duration, params);
            }
        } catch (Throwable t) {

        }
    }
    /**
     * Does nothing until a prepared player exists; then it may take audio focus, starts, sets the
     * play-state variable, tells the event listener the name and starts cache tracking.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer == null || !prepared) {
                return;
            }

            if (audioFocusEnabled) {
                requestAudioFocus();
            }

            mediaPlayer.start();
            if (name!=null){
                sdkConfig.variableStore.setValue(name + decrypt_string.decrypt(new int[]{19607,185,231,251,246,238}), decrypt_string.decrypt(new int[]{63204,213}));
            }
            if (sdkConfig.eventListener != null) {
                sdkConfig.eventListener.onPlay(name); //播放回调
            }

            startCacheTracking();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Reports cache progress and gives up focus before pausing; an error here returns before
     * progress is saved or the listener is told.
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            recordCacheProgress();
            if (audioFocusEnabled) {
                abandonAudioFocus();
            }
            mediaPlayer.pause();
            if (name!=null){
                sdkConfig.variableStore.setValue(name + decrypt_string.decrypt(new int[]{37061,235,181,169,164,188}), decrypt_string.decrypt(new int[]{14010,138}));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        try {
            // e.g. 4500 of 9000 ms gives 0.5.
            this.curProcess = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            if (sdkConfig.eventListener != null) {
                sdkConfig.eventListener.onPause(name);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Stores the given volume, or 0 while muted, writes it to the variable store and applies it to
     * both channels of any current player.
     */
    public void setSound(float volume) {
        try {
            if (muted) {
                this.volume = 0f;
            } else {
                this.volume = volume;
            }
            sdkConfig.variableStore.setValue(name + decrypt_string.decrypt(new int[]{18769,127,34,62,36,63,53}), decrypt_string.decrypt(new int[]{30985})+this.volume);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable t) {

        }
    }
    /**视频静音*/
    public void setVideoMute(boolean mute) {
        // Unmuting sets the player to volume 1, not to the stored volume, and the volume field is
        // left as it is; new players read muted in openSource.
        try{
            muted = mute;

            if (mediaPlayer != null) {
                mediaPlayer.setVolume(mute?0f:1f, mute?0f:1f);
            }
        }catch (Throwable t){

        }
    }

    /**
     * The player release is delayed but the Surface is released now, so openSource does nothing
     * until a new texture is available.
     */
    public void releaseSurface() {
        try {
            releasePlayerLater();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable t) {

        }
    }

    /**
     * prepared is cleared and the parent redrawn at once; after 10 ms the player is released only
     * if the view is still inactive, and if getHandler returns null because the view is not
     * attached, nothing is scheduled.
     */
    private void releasePlayerLater() {
        try {
            if (mediaPlayer != null) {
                prepared = false;
                ((ParentView) getParent()).invalidate();

                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                if (!active) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Acts only from an alpha of exactly 0: it shows the view and resumes playback if autoplay is
     * on and the view is attached.
     */
    private void fadeIn() {
        if (alphaExpression.getValue() == 0f) {
            alphaExpression.setValue(1f);
            setVisibility(VISIBLE);
            if (autoPlay && active) {
                startPlayback();
            }
        }
    }
    /**
     * Hiding pauses the player directly, with no cache or focus handling; showing goes through
     * startPlayback.
     */
    private void toggleVisibility() {
        if (alphaExpression.getValue() == 1f) {
            alphaExpression.setValue(0f);
            setVisibility(INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else {
            alphaExpression.setValue(1f);
            setVisibility(VISIBLE);
            if (autoPlay && active) {
                startPlayback();
            }
        }
    }

    /**
     * Hides only from an alpha of exactly 1 and, like toggleVisibility, pauses the player
     * directly.
     */
    private void fadeOut() {
        if (alphaExpression.getValue() == 1f) {
            alphaExpression.setValue(0f);
            setVisibility(INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }



    /**
     * Sets the cache identity and params at runtime, works out cacheEnabled again from the given
     * flag, then reopens with the new source; videoId must be set before updateCacheEnabled.
     */
    public void configure(String source, int cacheIndex, String videoId, String paramsStr, String isCache) {
        this.cacheIndex = cacheIndex;
        this.videoId = videoId;
        parseParams(paramsStr);
        updateCacheEnabled(isCache);
        loadSource(source);
    }
    /**
     * Does nothing when the value is unchanged. With a Surface, turning it on reloads, when asked
     * or when no player exists, or resumes if active and opaque; turning it off pauses and, with
     * reload, schedules a release that happens only while inactive.
     */
    public void setAutoPlay(boolean ap, boolean reload) {
        if (autoPlay == ap) {
            return;
        }
        autoPlay = ap;

        if (surface != null) {
            if (autoPlay) {
                if (active && alphaExpression.getValue() == 1f) {
                    if (reload || mediaPlayer == null) {
                        loadSource(source);
                    } else {
                        startPlayback();
                    }
                }
            } else {
                pausePlayback();
                if (reload) {
                    releasePlayerLater();
                }
            }
        }
    }

    public void loadSource(String source) {
        // A null source throws here; loading the same source again still opens a new player.
        if (!source.equals(this.source)) {
            this.source = source;
        }
        openSource(this.source);
    }

    public void onDetach() {
        // active is cleared before pausing so a pending delayed release can go ahead.
        active = false;
        pausePlayback();
    }


    // GETTERS
    public String getName() {
        return name;
    }
    public float getXValue() {
        // Each getter returns 0 until its expression has been parsed.
        return xExpression != null ? xExpression.getValue() : 0;
    }
    public float getYValue() {
        return yExpression != null ? yExpression.getValue() : 0;
    }
    public float getWidthValue() {
        return widthExpression != null ? widthExpression.getValue() : 0;
    }
    public float getHeightValue() {
        return heightExpression != null ? heightExpression.getValue() : 0;
    }
    public float getCurProcess() {
        return curProcess;
    }
    public int getCurPlayCount() {
        return curPlayCount;
    }
    public MediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

}
