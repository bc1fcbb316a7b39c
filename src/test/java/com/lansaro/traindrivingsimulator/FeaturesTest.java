/*
 * Runs each feature through Start from launch with Game's world-unit taps, checking M.GameScreen,
 * the player's and renderer's fields and the links opened. Most tests first pass the logo screen
 * with frames(102) or drive(). Screen 6 is the train choice, 4 the country choice, 2 the run, 9
 * settings, 11 help, 5 the exit panel, 8 and 3 the results and 10 pause.
 */
package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** the game's features, each run from the start through Start as the program joins it */
public class FeaturesTest extends Game {
	@Test
	public void menuOpensTrainChoiceSettingsAndTheLinks() {
		frames(102);
		// tapAt(-1.4, -0.4) lands at pixel (640 - 504, 360 + 144) = (136, 504); each link tap is
		// read back once by opened().
		tapAt(-1.4, -0.4);
		assertEquals("https://plus.google.com/000000000000000000000", opened());
		tapAt(-1.14, -0.85);
		assertEquals("market://details?id=com.lansaro.traindrivingsimulator", opened());
		tapAt(-0.48, -0.85);
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", opened());
		// the promo link still names this app: the fixed store page opens instead
		tapAt(1, 0.55);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.racing", opened());
		// Back from settings returns to the menu before the train choice button is tried.
		tapAt(-1.0, -0.4);
		assertEquals(9, M.GameScreen);
		back();
		tapAt(1.1, -0.5);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void trainChoiceUnlocksTrainsByWonChallenges() {
		frames(102);
		tapAt(1.1, -0.5);
		// With no wins the middle train stays locked: the screen stays 6 and a dialog names the
		// needed count.
		tapAt(0, 0);
		assertEquals(6, M.GameScreen);
		assertEquals("Complete more than 5 Challenges.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// (-1.5, -0.85) is the choice screens' back button.
		tapAt(-1.5, -0.85);
		assertEquals(1, M.GameScreen);
		tapAt(1.1, -0.5);
		tapAt(-1.1, 0);
		assertEquals(4, M.GameScreen);
		assertEquals(0, p.Train);
	}

	@Test
	public void sceneChoiceStartsTheRunWithTheCountrysTextures() {
		frames(102);
		tapAt(1.1, -0.5);
		tapAt(-1.1, 0);
		tapAt(-1.5, -0.85);
		assertEquals(6, M.GameScreen);
		tapAt(-1.1, 0);
		// The third country has index 2; one pixel of its track and tree textures is compared with
		// the asset files.
		tapAt(1.1, 0);
		assertEquals(2, M.GameScreen);
		assertEquals(2, p.Contry);
		assertEquals(HTTRenderer.LoadImgfromAsset("track2.png").getPixel(1, 1), gr.mRoadTexture.getBitmap().getPixel(1, 1));
		assertEquals(HTTRenderer.LoadImgfromAsset("tree2.png").getPixel(1, 1), gr.mTreeTexture.getBitmap().getPixel(1, 1));
	}

	@Test
	public void drivingFollowsTheMissionCardHelpThrottleAndBrake() {
		frames(102);
		tapAt(1.1, -0.5);
		tapAt(-1.1, 0);
		tapAt(-1.1, 0);
		// Gameover -1 marks the mission card; its button sets 0 and the run begins.
		assertEquals(-1, p.Gameover);
		tapAt(0.72, -0.6);
		assertEquals(0, p.Gameover);
		// The help overlay swallows the first throttle press, and the release closes it.
		throttle(-0.5);
		assertFalse("the help overlay holds the train", p.SpdUp);
		at(MotionEvent.ACTION_UP, 1.5, -0.5);
		assertFalse(gr.isHelp);
		throttle(-0.5);
		// A throttle at -0.5 aims for SPD 1.0; 150 frames reach it, 90 km/h after rounding.
		frames(150);
		assertEquals(90, (int) (M.SPD * 90 + 0.5f));
		float before = gr.mADis;
		at(MotionEvent.ACTION_UP, 1.5, -0.5);
		// After release the train coasts to SPD 0 within 101 frames while the distance still
		// grows.
		frames(101);
		assertEquals(0, M.SPD, 0);
		assertTrue(gr.mADis > before);
	}

	@Test
	public void winningAtTheFirstStationMovesToTheNextChallenge() {
		drive(0, 0);
		// -0.32 gives the first train's top speed; the loop runs at most 3000 frames until mStatin
		// enters the range from -118 to 0.
		throttle(-0.32);
		for (int i = 0; i < 3000 && !(gr.mStatin < 0 && gr.mStatin > -118); i++)
			frames(1);
		at(MotionEvent.ACTION_UP, 1.5, -0.32);
		// Coasts until SPD reaches 0, at most 300 frames.
		for (int i = 0; i < 300 && M.SPD > 0; i++)
			frames(1);
		assertEquals(1, p.StationCount);
		serve();
		// Challenge 0 asks for one pick in hundreds, so serving must reach an mPic of at least
		// 100.
		assertTrue(p.mPic >= 100);
		frames(101);
		assertEquals(8, M.GameScreen);
		assertEquals(1, gr.noCh);
		assertEquals(1, gr.noCh4Train);
	}

	@Test
	public void resultAndPauseScreensWaitThenPlayOrGoHome() {
		drive(0, 0);
		// setGameOver(8) jumps to the won result, whose buttons ignore taps for the first 100
		// frames.
		gr.root.setGameOver(8);
		tapAt(0.72, -0.6);
		assertEquals("buttons wait 100 frames", 8, M.GameScreen);
		frames(100);
		tapAt(0.72, -0.6);
		assertEquals(2, M.GameScreen);
		assertEquals("a new mission card", -1, p.Gameover);
		tapAt(0.72, -0.6);
		// A marker value, so resuming from pause can be told from a restart.
		p.mPic = 42;
		back();
		assertEquals(10, M.GameScreen);
		tapAt(0.72, -0.6);
		assertEquals(2, M.GameScreen);
		assertEquals("resume keeps the run", 42, p.mPic);
		// setGameOver(3) gives the failed result; its left button goes home.
		gr.root.setGameOver(3);
		frames(100);
		tapAt(-0.72, -0.6);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void settingsToggleSoundAndMusicAndOpenHelpAndPlay() {
		frames(102);
		tapAt(-1.0, -0.4);
		// (0.3, 0.3) toggles sound and (0.3, 0) music; (0.3, -0.28) opens help.
		tapAt(0.3, 0.3);
		tapAt(0.3, 0);
		assertFalse(M.setValue);
		assertFalse(M.setMusic);
		tapAt(0.3, 0.3);
		assertTrue(M.setValue);
		tapAt(0.3, -0.28);
		assertEquals(11, M.GameScreen);
		back();
		tapAt(-1.0, -0.4);
		// Play in settings leads straight to the country choice.
		tapAt(0.72, -0.6);
		assertEquals(4, M.GameScreen);
		back();
		tapAt(-1.0, -0.4);
		tapAt(-0.72, -0.6);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void helpGoesBackToTheMenuOnAnyRelease() {
		frames(102);
		tapAt(-1.0, -0.4);
		tapAt(0.3, -0.28);
		// The press alone keeps help open; the release anywhere returns to the menu.
		at(MotionEvent.ACTION_DOWN, 0.5, 0.5);
		assertEquals(11, M.GameScreen);
		at(MotionEvent.ACTION_UP, 0.5, 0.5);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void exitPanelSavesAndEndsTheProcess() {
		frames(102);
		back();
		assertEquals(5, M.GameScreen);
		// The exit panel's left button returns to the menu, the middle one opens the store page
		// and the lower one the promo link.
		tapAt(-0.7, -0.63);
		assertEquals(1, M.GameScreen);
		back();
		tapAt(0, -0.63);
		assertEquals("market://details?id=com.lansaro.traindrivingsimulator", opened());
		tapAt(0, 0.2);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.racing", opened());
		gr.noCh4Train = 3;
		// Allows every permission but turns System.exit into an exception, so the test survives
		// the exit and can read its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tapAt(0.7, -0.63);
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The win count was saved under key e in preferences X before the exit.
		assertEquals(3, start.getSharedPreferences("X", 0).getInt("e", 0));
	}

	@Test
	public void backKeyFollowsEachScreen() {
		back();
		assertEquals("ignored until the font is loaded", 0, M.GameScreen);
		frames(102);
		// From each of these screens back returns to the menu.
		for (int screen : new int[] {3, 4, 5, 6, 8, 9, 11}) {
			gr.root.changeScreen(screen);
			back();
			assertEquals(1, M.GameScreen);
		}
		back();
		assertEquals(5, M.GameScreen);
		back();
		drive(0, 0);
		back();
		assertEquals(10, M.GameScreen);
		back();
		assertEquals(2, M.GameScreen);
		// While GameWin is set the run is ending and back is ignored; after reset the mission card
		// shows again.
		p.GameWin = 1;
		back();
		assertEquals("no pause while the run ends", 2, M.GameScreen);
		p.reset();
		back();
		assertEquals("from the mission card home", 1, M.GameScreen);
	}

	@Test
	public void pauseAndResumeKeepTheGame() {
		drive(0, 0);
		gr.noCh = 7;
		gr.noCh4Train = 6;
		gr.mADis = 1234;
		M.setValue = false;
		// Pausing inside a run stores screen 10 under key a; resume restores screen, challenge,
		// wins, distance and sound switch from preferences and clears help.
		pause();
		SharedPreferences prefs = start.getSharedPreferences("X", 0);
		assertEquals("leaving a run is kept as paused", 10, prefs.getInt("a", 0));
		gr.noCh = gr.noCh4Train = 0;
		gr.mADis = 0;
		gr.isHelp = M.setValue = true;
		resume();
		assertEquals(10, M.GameScreen);
		assertEquals(7, gr.noCh);
		assertEquals(6, gr.noCh4Train);
		assertEquals(1234, gr.mADis, 0);
		assertFalse(M.setValue);
		assertFalse(gr.isHelp);
	}

	@Test
	public void soundsPlayOnlyWhileSwitchedOn() {
		drive(0, 0);
		throttle(-0.5);
		frames(2);
		// Slot 5 is the running train and slot 9 the click; each sound lasts 300 ms, so both still
		// play two frames later.
		assertTrue("the running train", M.is4PLay());
		assertTrue("the click", M.mPlayer[9].isPlaying());
		at(MotionEvent.ACTION_UP, 1.5, -0.5);
		frames(100);
		// With both switches off play() returns early, and the earlier sounds ended during the 100
		// frames, 1600 ms against 300.
		M.setValue = M.setMusic = false;
		throttle(-0.5);
		frames(2);
		assertFalse(M.is4PLay());
		assertFalse(M.mPlayer[9].isPlaying());
	}
}
