package com.lansaro.traindrivingsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import gl.ShadowCapabilities;
import gl.ShadowGL;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a phone, under Robolectric: launches Start on a landscape 1280x720 display
 * with native graphics and the device's audio, draws the frames as the GL thread would, about
 * 16 ms apart, and hands on touches, the back key and the activity's lifecycle. The start and the
 * tests run through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowCapabilities.class, ShadowGL.class}, qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class Host {
	static final int W = 1280, H = 720;
	/** the GL context: Rajawali draws through GLES20, so every call here answers nothing */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(Host.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

	ActivityController<Start> controller;
	Start start;
	HTTRenderer gr;

	@Before
	public void launch() {
		// The device's audio: every raw sound lasts 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(Start.class).setup();
		start = controller.get();
		gr = start.mGR;
		gr.onRenderSurfaceCreated(null, GL, -1, -1);
		gr.onRenderSurfaceSizeChanged(GL, W, H);
	}

	@After
	public void close() {
		gr.stopRendering();
		M.stop();
	}

	/** draws n frames, letting 16 ms of the host's clock pass before each */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			gr.onRenderFrame(GL);
		}
	}

	/** a touch in screen pixels through the surface view's touch listener */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		start.mSurfaceView.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** a touch at a point in Group's screen2world units */
	void tapWorld(double x, double y) {
		tap((float) (W / 2.0 + x * H / 2), (float) ((1 - y) * H / 2));
	}

	void back() {
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	void pause() {
		controller.pause();
	}

	void resume() {
		controller.resume();
	}
}
