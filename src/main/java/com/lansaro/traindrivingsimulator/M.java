package com.lansaro.traindrivingsimulator;

import android.media.MediaPlayer;

import java.util.Random;

/** shared state, challenge data and sounds **/
public class M {
	static int GameScreen = 0;
	static int ScreenWidth, ScreenHieght;
	static boolean setValue = true;		//sound on
	static boolean setMusic = true;		//music (running train) on
	static float SPD = 0;
	static final float[] MAXSPD = {1.4f, 1.7f, 2.0f};
	static final Random mRand = new Random();
	static String DOWNLOAD = "market://details?id=com.lansaro.traindrivingsimulator";

	/**
	 * One row a challenge: 0 pick (hundreds), 1 drop (hundreds), 2 speed limit (tens of km/h),
	 * 3 perfect stops, 4 emergency uses or the flags -1/-2/-3, 5 horn blows, 6 stop only at every
	 * k-th station (negative: no such rule), 7 stations allowed, 8 km to drive.
	 */
	static final int[][] CHALLENGE = {
		{1, 0, 0, 0, 0, 0, -1, 3, 0},
		{0, 1, 0, 0, 0, 0, -1, 3, 0},
		{0, 0, 6, 0, 0, 0, -1, 2, 0},
		{0, 0, 0, 1, 0, 0, -1, 3, 0},
		{0, 0, 0, 0, 1, 0, -1, 3, 0},
		{0, 0, 0, 0, 0, 2, -1, 8, 0},
		{2, 0, 0, 0, 0, 0, -1, 3, 0},
		{0, 0, 0, -1, 0, -3, 2, 20, 0},
		{0, 0, 0, 0, -1, 0, -1, 8, 1},
		{0, 0, 0, 1, -2, 0, -1, 4, 0},
		{0, 2, 0, 0, 0, 0, -1, 3, 0},
		{0, 0, 5, 0, 0, 0, -1, 3, 0},
		{0, 0, 0, 0, -2, 0, -1, 8, 1},
		{0, 0, 0, 1, -3, 0, -1, 4, 0},
		{0, 0, 0, -2, 0, -3, 2, 20, 0},
		{2, 2, 0, 0, 0, 0, -1, 4, 0},
		{0, 0, 0, 0, 0, 3, -1, 10, 0},
		{0, 0, 0, 2, 0, 0, -1, 5, 0},
		{0, 0, 0, -1, 0, -3, 3, 20, 0},
		{0, 0, 0, 0, -1, 0, -1, 10, 2},
		{0, 0, 4, 0, 0, 0, -1, 4, 0},
		{3, 0, 0, 0, 0, 0, -1, 4, 0},
		{0, 0, 0, 1, 1, 0, -1, 4, 0},
		{0, 0, 0, 2, -2, 0, -1, 6, 0},
		{0, 0, 0, 0, -2, 0, -1, 10, 2},
		{0, 3, 0, 0, 0, 0, -1, 4, 0},
		{0, 0, 0, -1, 0, -4, 2, 20, 0},
		{0, 0, 0, 2, -3, 0, -1, 6, 0},
		{0, 0, 0, 0, 0, 4, -1, 12, 0},
		{3, 3, 0, 0, 0, 0, -1, 5, 0},
		{0, 0, 5, 0, 0, 0, -1, 5, 0},
		{0, 0, 0, 0, -1, 0, -1, 12, 3},
		{0, 0, 0, 3, 0, 0, -1, 6, 0},
		{0, 0, 0, -1, 0, -3, 4, 20, 0},
		{4, 4, 0, 0, 0, 0, -1, 6, 0},
		{0, 0, 0, 0, -2, 0, -1, 14, 3},
		{0, 0, 4, 0, 0, 0, -1, 6, 0},
		{0, 0, 0, 3, -2, 0, -1, 8, 0},
		{0, 0, 0, -2, 0, -4, 2, 20, 0},
		{0, 0, 0, 0, 0, 5, -1, 14, 0},
	};

	/** station names, one row a country, all rows of one length **/
	static final String[][] NAME = {
		{"Ashby", "Birch", "Cedar", "Dunby", "Elmby", "Fairby", "Glen", "Holly", "Iron", "Jura"},
		{"Kings", "Lake", "Mill", "North", "Oak", "Pine", "Quay", "River", "Stone", "Thorn"},
		{"Upton", "Vale", "West", "Yarm", "Zeal", "Amble", "Brook", "Clear", "Drift", "East"},
	};

	/** one player a sound slot, with the raw id it was made for **/
	static final MediaPlayer[] mPlayer = new MediaPlayer[12];
	static final int[] mPlayerId = new int[12];

	/** starts the sound in its slot unless it is off or still sounding; true when it started **/
	static boolean play(int slot, int id, boolean on) {
		if (!on)
			return false;
		if (mPlayer[slot] == null || mPlayerId[slot] != id) {
			halt(slot);
			mPlayer[slot] = MediaPlayer.create(Start.mContext, id);
			mPlayerId[slot] = id;
		}
		MediaPlayer mp = mPlayer[slot];
		// Without the device's audio create gives null: the sound is then silently skipped.
		if (mp == null || mp.isPlaying())
			return false;
		mp.start();
		return true;
	}
	static void halt(int slot) {
		if (mPlayer[slot] != null)
			mPlayer[slot].release();
		mPlayer[slot] = null;
	}

	static boolean sound1(int id) { return play(1, id, setValue); }	//horn
	static void sound2(int id) { play(2, id, setValue); }
	static void sound3(int id) { play(3, id, setValue); }
	static void sound4(int id) { play(4, id, setValue); }
	static void sound5(int id) { play(5, id, setMusic); }				//running train, started again by Draw_Play while it runs
	static void sound6(int id) { play(6, id, setValue); }
	static void sound7(int id) { play(7, id, setValue); }
	static void sound8(int id) { play(8, id, setValue); }
	static void sound9(int id) { play(9, id, setValue); }
	static void sound10(int id) { play(10, id, setValue); }
	static void sound11(int id) { play(11, id, setValue); }
	static void sound2Stop() { halt(2); }
	static void sound5stop() { halt(5); }
	static boolean is4PLay() { return mPlayer[5] != null && mPlayer[5].isPlaying(); }

	/** stops the lasting sounds: the running train and the brakes **/
	static void loopstop() {
		halt(2);
		halt(3);
		halt(5);
	}
	static void stop() {
		for (int i = 0; i < mPlayer.length; i++)
			halt(i);
	}
}
