package com.lansaro.traindrivingsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import gl.ShadowCapabilities;
import gl.ShadowGL;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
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

import promo.PromoHost;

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

	/** the promo link a fresh process starts with */
	static final String DOWNLOAD = M.DOWNLOAD;

	ActivityController<Start> controller;
	Start start;
	HTTRenderer gr;
	HttpServer promoHost;

	/** the promo host's stand-in behind the JVM's proxy setting, and the ad agent's campaign */
	void services() throws IOException {
		promoHost = PromoHost.start(Paths.get("stubs/promo"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(promoHost.getAddress().getPort()));
		System.setProperty("greedygame.campaign", "stubs/campaign");
	}

	/** whether the run has the promo host and the ad agent's campaign */
	boolean served() {
		return false;
	}

	@Before
	public void launch() throws IOException {
		if (served())
			services();
		// The device's audio: every raw sound lasts 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// A phone starts the game in a fresh process: the statics that outlive a test start anew.
		M.DOWNLOAD = DOWNLOAD;
		M.setValue = M.setMusic = true;
		HTTRenderer.bit_gmonk = null;
		GG_Listener.response0 = false;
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
		if (promoHost != null)
			promoHost.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("greedygame.campaign");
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
