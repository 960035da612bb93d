package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.value.DataValue;

/**
 * The layout's video node. Its view is the area the ad's player shows in: controllers find it by
 * its tag, ask it for the player (Holder, PlayerView) and hand it the callback that hears the
 * player's progress and state.
 */
public class GlobalConfig extends BaseViewNode<GlobalConfig.ContentView> {

    /** Hears the player's position (ms) and its state changes. */
    public interface PlayCallback {
        void onProgress(int cur);

        void onPlayStateChange(PlayState playState, int cur);
    }

    /** A view that holds the ad's player. */
    public interface Holder {
        ErrorInfo getPlayer();
    }

    /** A view that shows the ad's player and reports its playing. */
    /** Ticks of an ad's video view run whatever the state of its activity. */
    public static final boolean ALWAYS_TICK = false;

    /** Hears the orientation of the screen that shows the layout. */
    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public interface PlayerView {
        void setPlayCallback(PlayCallback playCallback);

        /** The player that shows in this view. */
        void setPlayer(ErrorInfo player);

        ErrorInfo getErrorInfo();
    }

    private GlobalConfig(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected ContentView createView(DlContext dlContext) {
        return new ContentView(dlContext.getAppContext());
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
    }

    /** An attribute that a hosting node hands on first; true when this node took it. */
    public boolean interceptAction(String name, DataValue value) {
        return handleAction(name, value);
    }

    public static class Factory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext dlContext) {
            return new GlobalConfig(dlContext);
        }
    }

    public static class ContentView extends FrameLayout implements HostedView<GlobalConfig>, Holder, PlayerView {
        private GlobalConfig host;
        private ErrorInfo player;
        private PlayCallback playCallback;

        public ContentView(Context context) {
            super(context);
        }

        @Override
        public void bindHost(GlobalConfig host) {
            this.host = host;
        }

        @Override
        public void setPlayer(ErrorInfo player) {
            this.player = player;
        }

        @Override
        public ErrorInfo getPlayer() {
            return player;
        }

        @Override
        public ErrorInfo getErrorInfo() {
            return player;
        }

        @Override
        public void setPlayCallback(PlayCallback playCallback) {
            this.playCallback = playCallback;
        }

        /** The landing page over the video was closed: the player goes on. */
        public void onPageClose() {
            if (player != null) {
                player.play();
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (host != null) {
                host.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
