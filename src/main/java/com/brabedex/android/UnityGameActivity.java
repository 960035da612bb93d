package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayerActivity;
import com.valtevio.rhsdk.R;

import java.io.IOException;

public class UnityGameActivity extends UnityPlayerActivity {
	/**
	 * The handler is bound to the main looper, so the removal runnable touches the player's views
	 * on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MSG_CALLJAVA:
				break;
			}
		}
	};
	static final int HANDLER_MSG_CALLJAVA = 1000;
	ImageView imageView;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (imageView != null) {
				mUnityPlayer.removeViewFromPlayer(imageView);
			}
		}
	};
	public static boolean first;
	private static MediaPlayer player;
	private static AssetManager assetManager;

	/**
	 * An existing player is just restarted. A new one plays once, and then the completion listener
	 * restarts it and turns on looping.
	 */
	public static void startMusic(Context context) {
		try {
			if (player != null) {
				player.start();
			} else {
				player = new MediaPlayer();
				assetManager = context.getAssets();
				AssetFileDescriptor fd = assetManager.openFd(decrypt_string.decrypt(new int[]{13861, 68, 68, 11, 72, 85, 22}));
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				player.prepare();
				player.start();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						player.start();
						player.setLooping(true);
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The field is set to null so the next startMusic builds a fresh player.
	 */
	public static void stopMusic(Context context) {
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, which sets the content view. Requesting the
		// feature afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		Configuration mConfiguration = getResources().getConfiguration();
		int ohno = R.color.bright_foreground_disabled_material_light;
		if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ohno = R.color.bright_foreground_inverse_material_dark;
		}
		imageView.setImageResource(ohno);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		mUnityPlayer.addViewToPlayer(imageView, false);
		//3秒后自动销毁
		handler.postDelayed(runnable, 3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending removal is cancelled on pause. onResume reposts it with the full 3000 ms, so the
		// overlay stays until 3 s after the last resume.
		handler.removeCallbacks(runnable);
		try {
			if (player != null) {
				// The player is static and shared by every instance, so pausing any activity
				// releases it.
				player.reset();
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageView != null) {
			handler.postDelayed(runnable, 3000);
		}
		if (first) {
			startMusic(this);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (player != null) {
				player.reset();
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This always replaces the static player and sets no completion listener, so the track plays
	 * once.
	 */
	public void prepareMusic() {
		player = new MediaPlayer();
		assetManager = getAssets();
		AssetFileDescriptor fd;
		try {
			fd = assetManager.openFd(decrypt_string.decrypt(new int[]{38918, 103, 103, 40, 107, 118, 53}));
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
