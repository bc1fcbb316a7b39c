/*
 * Tests the rules that decide a run: gr.noCh picks the challenge row, Game.station places
 * stations, and the player's counters, Gameover, GameWin and the result screens 3 and 8 are read
 * back. The helpers below wrap retrying, leaving a station, the emergency brake and the horn.
 */
package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** the rules that decide a run, with M's challenge table */
public class RulesTest extends Game {
	/** the same challenge again from its result screen */
	void retry() {
		// Waits out the run's end and the 100 frames the result buttons ignore taps; the first tap
		// restarts the challenge at its mission card, the second starts driving.
		while (M.GameScreen == 2)
			frames(1);
		frames(100);
		tapAt(0.72, -0.6);
		tapAt(0.72, -0.6);
	}

	/** the train has left the station behind */
	void leave() {
		// A positive mStatin puts the station behind the train; one frame lets the rules see it.
		gr.mStatin = 30;
		frames(1);
	}

	void emergencyBrake() {
		tapAt(0.9, -0.7);
	}

	void horn() {
		tapAt(-1.55, 0.05);
	}

	@Test
	public void missedStationsAndTooManyStationsFail() {
		drive(0, 0);
		// With challenge 0, a station at +10 has been passed with the doors shut.
		station(10);
		assertTrue("passed with the doors shut", p.Gameover > 0);
		frames(100);
		assertEquals(3, M.GameScreen);
		assertEquals(0, gr.noCh);
		retry();
		gr.noCh = 35;
		station(10);
		assertEquals("from challenge 35 on a station may be passed", 0, p.Gameover);
		gr.noCh = 3;
		p.StationCount = 2;
		station(10);
		assertTrue("the fourth station of three", p.Gameover > 0);
	}

	@Test
	public void speedLimitFailsAboveItAndWinsAfterItsStations() {
		drive(0, 0);
		// Row 2 limits speed to 6 tens, 60 km/h; the half throttle aims for 90, so the run fails
		// once speed reaches 60.
		gr.noCh = 2;
		throttle(-0.5);
		for (int i = 0; i < 200 && p.Gameover == 0; i++)
			frames(1);
		assertEquals(60, (int) (M.SPD * 90));
		assertFalse(p.SpdUp);
		frames(100);
		assertEquals(3, M.GameScreen);
		retry();
		throttle(-0.58);
		frames(100);
		station(10);
		// the win stands when the next challenge would fail a run with too few stops
		int stops = M.CHALLENGE[3][6];
		M.CHALLENGE[3][6] = 1;
		try {
			station(10);
		} finally {
			M.CHALLENGE[3][6] = stops;
		}
		assertEquals(8, M.GameScreen);
		assertEquals(3, gr.noCh);
	}

	@Test
	public void emergencyBrakeFailsWhereForbiddenAndCountsNearAStation() {
		drive(0, 0);
		// Row 13 has -3 in the emergency column; using the brake ends the run at once.
		gr.noCh = 13;
		emergencyBrake();
		assertEquals(1, p.Gameover);
		retry();
		// Row 4 asks for one emergency use: at -100 the station is too far, at -40 it counts once,
		// and stopping at -20 to serve wins.
		gr.noCh = 4;
		station(-100);
		emergencyBrake();
		assertEquals("too far from the station", 0, p.mEmg);
		gr.mStatin = -40;
		emergencyBrake();
		emergencyBrake();
		assertEquals("once a station", 1, p.mEmg);
		gr.mStatin = -20;
		serve();
		assertEquals(1, p.GameWin);
	}

	@Test
	public void distanceWinsAfterItsKilometresAndFailsOnAStop() {
		drive(0, 0);
		// Row 12 asks for 1 km in column 8; opening the doors at a station fails it within 99
		// frames.
		gr.noCh = 12;
		station(-20);
		door();
		frames(99);
		assertTrue("stopped where the run must not stop", p.Gameover > 0);
		retry();
		// Starting mTDis at 990 leaves only a short drive, which 60 frames at half throttle
		// finish.
		p.mTDis = 990;
		throttle(-0.5);
		frames(60);
		assertTrue(p.GameWin > 0);
		frames(100);
		assertEquals(8, M.GameScreen);
	}

	@Test
	public void hornCountsAtCrossingsOncePerBlowAndWinsAtItsCount() {
		drive(0, 0);
		// Row 5 asks for 2 blows: a blow needs a crossing ahead and counts only when M.sound1
		// starts the horn, which it refuses while the 300 ms sound lasts; 20 frames give 320 ms.
		gr.noCh = 5;
		gr.mCRoad = -1;
		horn();
		assertEquals("no crossing ahead", 0, p.mBlow);
		gr.mCRoad = 5;
		frames(1);
		horn();
		horn();
		assertEquals("the horn still sounds", 1, p.mBlow);
		frames(20);
		horn();
		assertEquals(2, p.mBlow);
		assertEquals(1, p.GameWin);
	}

	@Test
	public void stopOnlyChallengeFailsAtWrongOrMissedStationsAndWinsAtItsStations() {
		drive(0, 0);
		// Row 7 stops only at every 2nd station: the first is served, serving the second fails,
		// and five stations with the 1st, 3rd and 5th served reach 3 stops.
		gr.noCh = 7;
		station(-20);
		serve();
		assertEquals(1, p.mStation);
		leave();
		station(-20);
		serve();
		assertEquals("the second station is not on the list", 3, M.GameScreen);
		retry();
		station(10);
		station(10);
		assertEquals("the first station was missed", 3, M.GameScreen);
		retry();
		for (int k = 1; k <= 5; k++) {
			station(-20);
			if (k % 2 == 1)
				serve();
			leave();
		}
		assertEquals(3, p.mStation);
		assertTrue(p.GameWin > 0);
	}

	@Test
	public void perfectStopNeedsTheWindowAndTheEmergencyBrakeWhereAsked() {
		drive(0, 0);
		// Row 3 wants one perfect stop: -10 misses the window, -20 hits it.
		gr.noCh = 3;
		station(-10);
		serve();
		assertEquals(0, p.mSpot);
		assertEquals(0, p.GameWin);
		leave();
		station(-20);
		serve();
		assertEquals(1, p.mSpot);
		assertEquals(1, p.GameWin);
		// Ends the won run so retry can leave through the result screen.
		gr.root.setGameOver(8);
		retry();
		// Row 9 has -2 in the emergency column: a perfect stop counts only after the emergency
		// brake near the station.
		gr.noCh = 9;
		station(-20);
		serve();
		assertEquals("without the emergency brake", 0, p.mSpot);
		leave();
		station(-40);
		emergencyBrake();
		gr.mStatin = -20;
		serve();
		assertEquals(1, p.mSpot);
		assertEquals(1, p.GameWin);
	}

	@Test
	public void doorsOpenOnlyAtAStandstillInThePlatformAndCloseAfterBoarding() {
		drive(0, 0);
		// Doors open only at -20 and SPD 0; Light starts at 100, reaches 1 after 100 frames of
		// boarding, and the door button then closes them to -1.
		station(-40);
		door();
		assertEquals("before the platform", 0, p.Light);
		gr.mStatin = -20;
		M.SPD = 0.5f;
		door();
		assertEquals("moving", 0, p.Light);
		M.SPD = 0;
		door();
		assertEquals(100, p.Light);
		throttle(-0.5);
		assertFalse("no driving with open doors", p.SpdUp);
		frames(50);
		door();
		assertTrue("boarding goes on", p.Light > 1);
		frames(50);
		assertEquals(1, p.Light);
		assertTrue(p.mPic > 0 && p.mDrop > 0);
		door();
		assertEquals(-1, p.Light);
	}

	@Test
	public void trainsUnlockAtFiveAndTenWins() {
		frames(102);
		// The middle train stays locked at 4 wins and opens at 5; the last train at 9 and 10.
		gr.noCh4Train = 4;
		tapAt(1.1, -0.5);
		tapAt(0, 0);
		assertEquals(6, M.GameScreen);
		gr.noCh4Train = 9;
		tapAt(1.1, 0);
		assertEquals("Complete more than 10 Challenges.", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		gr.noCh4Train = 10;
		tapAt(1.1, 0);
		assertEquals(4, M.GameScreen);
		assertEquals(2, p.Train);
		tapAt(-1.5, -0.85);
		gr.noCh4Train = 5;
		tapAt(0, 0);
		assertEquals(1, p.Train);
		// Winning the last row wraps noCh to 0 and still counts the win, 5 to 6.
		gr.noCh = M.CHALLENGE.length - 1;
		gr.root.setGameOver(8);
		assertEquals(6, gr.noCh4Train);
		assertEquals("after the last challenge the first", 0, gr.noCh);
	}

	@Test
	public void throttleFollowsTheFingerWithinTheTrainsTopSpeed() {
		drive(0, 0);
		// MoveSPD follows the finger's height: -0.5 gives 1.0, -0.95 gives 0, and -0.32 gives the
		// first train's MAXSPD of 1.4 but 1.9 for the third.
		throttle(-0.5);
		assertEquals(1.0, gr.root.MoveSPD, 1e-4);
		at(MotionEvent.ACTION_MOVE, 1.5, -0.32);
		assertEquals(M.MAXSPD[0], gr.root.MoveSPD, 0);
		at(MotionEvent.ACTION_MOVE, 1.5, -0.95);
		assertEquals(0, gr.root.MoveSPD, 0);
		at(MotionEvent.ACTION_UP, 1.5, -0.95);
		// Ten wins unlock the third train; back and the left button leave the run for the menu.
		gr.noCh4Train = 10;
		back();
		tapAt(-0.72, -0.6);
		drive(2, 0);
		throttle(-0.32);
		assertEquals(1.9, gr.root.MoveSPD, 1e-4);
	}

	@Test
	public void everyStationNameFitsTheBoard() {
		frames(102);
		// Each station name, in the game's typeface at 58 px, must fit in 240 px.
		Paint paint = new Paint();
		paint.setTypeface(gr.mFont.tf);
		paint.setTextSize(58);
		for (String[] row : M.NAME)
			for (String name : row)
				assertTrue(name, paint.measureText(name) <= 240);
	}
}
