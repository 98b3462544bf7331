/*
 * Hosts a WiEngine game in a full-screen Android activity whose only view is an OpenGL surface.
 * The first scene is built once, when the surface first reports its size. It shows a loading layer
 * or the first box layer, depending on a flag in the launch intent. Pause, resume and destroy are
 * passed on to the engine's Director, the analytics agent and a screen wake lock, so the screen
 * stays bright only while the activity is in front. Volume keys step the music stream directly.
 */
package com.ralbetec.jalnoren.number;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.mobclick.android.MobclickAgent;
import com.ralbetec.jalnoren.box.BoxLayer1;
import com.ralbetec.jalnoren.box.LoadingLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

public class Main extends Activity implements Director.IDirectorLifecycleListener {
	static {
		// The engine's native libraries load once, when the class is loaded, before any engine
		// call in this class can run.
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wisound");
	}

	/**
	 * Set by createScene and then handed to the Director; it stays null until the surface first
	 * reports its size.
	 */
	protected Scene mScene;
	WYGLSurfaceView surfaceView;
	private boolean mStarted = false;
	PowerManager.WakeLock wakeLock;

	public boolean launchFlag = false;

	// *********************WiYun***********************
	@Override
	public void onDirectorEnded() {
	}

	@Override
	public void onDirectorPaused() {
	}

	@Override
	public void onDirectorResumed() {
	}

	@Override
	public void onDirectorScreenCaptured(String filePath) {
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		// Only the first call builds and runs a scene; later size changes keep the running scene
		// as it is.
		if (!mStarted) {
			mStarted = true;
			createScene();
			Director.getInstance().runWithScene(mScene);
		}
	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void onSurfaceDestroyed() {
	}

	protected void createScene() {
		// **********首个游戏场景***********
		mScene = Scene.make();
		// launchFlag is read from the intent in onCreate, so it must be set before the first
		// onSurfaceChanged.
		if (launchFlag) {
			mScene.addChild(new LoadingLayer());
		} else {
			mScene.addChild(new BoxLayer1());
		}
		mScene.autoRelease(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		surfaceView = new WYGLSurfaceView(this);
		setContentView(surfaceView);
		Director.getInstance().addLifecycleListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Passes the screen density to the engine so it can scale content to the screen.
		Director.setDefaultInDensity(dm.density);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"goodev");
		// Not reference counted: onResume acquires it again and onPause and onDestroy both release it.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		Intent intent = getIntent();
		// Defaults to false when the extra is absent, so the game starts at BoxLayer1.
		launchFlag = intent.getBooleanExtra("launchFlag", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock, so the screen may dim again.
		wakeLock.release();
		Director.getInstance().end();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Director.getInstance().pause();
		// Releasing here keeps a game in the background from holding the screen on.
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Director.getInstance().resume();
		wakeLock.acquire();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int mMax = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int mVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume > 0)
				mVolume--;
			// The volume moves one step, held within 0 and max. For example, at 15 of 15 it stays
			// 15. FLAG_SHOW_UI shows the system volume bar.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mVolume, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int mVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// For example, at 3 of 15 the volume becomes 4.
			if (mVolume < mMax)
				mVolume++;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mVolume, AudioManager.FLAG_SHOW_UI);
		}

		// Every key, volume or not, is reported as handled.
		return true;
	}

}
