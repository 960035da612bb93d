/*
 * Hosts a view produced by AdController for one URL and places it over a given root view once
 * loading succeeds. The constructor builds the URL, starts the container GONE and calls reload,
 * which creates the controller on first use and adds the controller's view as a child. When the
 * engine calls onLoadSuccess, the listener reads size and offset values from the SDK and, on the
 * main thread, adds the container to the root view. show then makes it visible and resumes the
 * controller; resume does nothing while no controller exists.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

/**
 * A FrameLayout that hosts the engine's view for one ad URL. It starts GONE and attaches itself to
 * the given root view only when the engine reports onLoadSuccess.
 */
public class AdContainer extends FrameLayout {

	protected AdController controller;
    protected View contentView = null;
	protected String adUrl = null;
	protected Context context = null;

	/**
	 * Only onLoadSuccess acts. Every other callback is empty, so failures and touch or video
	 * events from the engine are ignored here.
	 */
	protected AdEventListener listener = new AdEventListener() {

		@Override
		public void onReady() {

		}

		@Override
		public void onLoadSuccess() {
			try {
				// Each value is resolved by the SDK from a named key and cast to int, which
				// truncates, so 120.9 becomes 120. Any exception here stops the attach.
				final int width = (int)controller.getSdk().resolveFloat(decrypt_string.decrypt(new int[] { 53549,76,73,114,90,68,73,89,69 }));
				final int height = (int)controller.getSdk().resolveFloat(decrypt_string.decrypt(new int[] { 57111,118,115,72,127,114,126,112,127,99 }));
				final int translationX = (int)controller.getSdk().resolveFloat(decrypt_string.decrypt(new int[] { 17749,52,49,10,45 }));
				final int translationY = (int)controller.getSdk().resolveFloat(decrypt_string.decrypt(new int[] { 12684,237,232,211,245 }));

				// Posting to a Handler on the main looper makes the view changes run on the UI
				// thread, whichever thread delivers the callback.
				Handler mainHandler = new Handler(Looper.getMainLooper());
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						try {
							// Skips attaching when the container already has a parent, so a
							// repeated onLoadSuccess does not add it twice.
							if(getParent() == null) {
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
								((ViewGroup)(parentView)).addView(AdContainer.this, params);
								// Translation offsets move the container after layout without
								// changing its layout parameters.
								setTranslationX(translationX);
								setTranslationY(translationY);
							}
						} catch (Exception ignored) {
							ignored.printStackTrace();
						}
					}
				};
				mainHandler.post(myRunnable);

			} catch(Exception ignored){
				ignored.printStackTrace();
			}
		}

		@Override
		public void onLoadFailed(String message) {
		}

		@Override
		public void onAction(String url, int type, String name) {
		}

		@Override
		public void onVideoStart(String url, int width, int height, Map extra) {

		}

		@Override
		public void onViewEvent(View view, Map params) {

		}
		
		@Override
		public void onVideoProgress(String url, int width, int height, int duration, Map extra) {

		}
		
		@Override
		public void onVideoPause(String url, int width, int height, int duration, Map extra) {

		}
		
		@Override
		public void onVideoPlayEnd(String url, int width, int height, int duration, Map extra) {

		}
		
		@Override
		public void onTouchDown(MotionEvent evt, int width, int height) {

		}

		@Override
		public void onTouchUp(MotionEvent evt, int width, int height) {

		}

		@Override
		public void onScroll(MotionEvent evt1, MotionEvent evt2, float distanceX, float distanceY) {

		}
	};
    private View parentView;

    public AdContainer(Context context, View rootView, String adUrl) {
        super(context);
		this.context = context;
		try {
            // One of two suffixes is appended depending on how the given URL ends. A null URL
            // throws here, and the catch then skips the root view, the layout parameters and the
            // first load.
            if (adUrl.endsWith(decrypt_string.decrypt(new int[] { 17722,21 }))) {
                this.adUrl = adUrl + decrypt_string.decrypt(new int[] { 54591,89,83,80,94,75,86,81,88,16 });
            }
            else {
                this.adUrl = adUrl + decrypt_string.decrypt(new int[] { 59809,142,199,205,206,192,213,200,207,198,142 });
            }
            this.parentView = rootView;

            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Starts hidden, and show is what makes it visible.
            setVisibility(GONE);

            reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void reload() {
		loadView();
	}
	
	public synchronized void loadView() {
		try {
			if (controller == null) {
				// Created once per container with view type 1 and a 0 by 0 screen size, which
				// makes the controller read the size from the display.
				controller = new AdController(context, 1, 0, 0);
			}
			
			contentView = controller.createView(adUrl, listener);

			if (contentView != null) {
				// The controller returns the same view on later calls, so this check keeps reload
				// from adding it a second time.
				if (contentView.getParent() == null) {
					addView(contentView);

					invalidate();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public synchronized void resume() {
		if (controller == null)
			return;
		
		controller.resume();
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		resume();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Places the content view at the container's top-left with its own measured size rather
		// than the container's bounds.
		if (contentView != null)
			contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			if (contentView != null) {
				contentView.measure(widthMeasureSpec, heightMeasureSpec);
				
				// If the content view is not a ViewGroup, this cast throws and the catch skips
				// measuring children. Otherwise each direct child is measured with the container's
				// specs.
				ViewGroup group = (ViewGroup) contentView;
				for (int i = 0; i < group.getChildCount(); i++) {
					View v = group.getChildAt(i);
					v.measure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

}
