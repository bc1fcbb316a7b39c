package com.lansaro.traindrivingsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;

/** the tests' moves, at points in Group's screen2world units */
abstract class Game extends Host {
	Player p;

	@Before
	public void seed() {
		M.mRand.setSeed(1);
		p = gr.mPlayer;
	}

	void at(int action, double x, double y) {
		touch(action, (float) (W / 2.0 + x * H / 2), (float) ((1 - y) * H / 2));
	}

	void tapAt(double x, double y) {
		at(MotionEvent.ACTION_DOWN, x, y);
		at(MotionEvent.ACTION_UP, x, y);
	}

	/** from the logo through the menu, train and country choice and the mission card to the cab */
	void drive(int train, int country) {
		frames(102);
		tapAt(1.1, -0.5);
		tapAt(-1.1 + 1.1 * train, 0);
		tapAt(-1.1 + 1.1 * country, 0);
		tapAt(0.72, -0.6);
		tapAt(0, 0);
	}

	void throttle(double y) {
		at(MotionEvent.ACTION_DOWN, 1.5, y);
	}

	/** a station z units ahead, placed as Draw_Play places one */
	void station(float z) {
		gr.mStatin = z;
		p.Light = 0;
		p.setStation = true;
		p.Emergency = true;
		frames(1);
	}

	void door() {
		tapAt(-1.6, -0.8);
	}

	/** doors opened, passengers boarding until the doors may close, doors closed */
	void serve() {
		door();
		frames(100);
		door();
	}

	/** the link of the activity that the game started last */
	String opened() {
		Intent started = shadowOf(start).getNextStartedActivity();
		return started == null ? null : started.getData().toString();
	}
}
