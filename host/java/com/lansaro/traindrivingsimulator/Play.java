/*
 * Plays the game from a text script by turning each command into one of Host's frame, touch, key
 * or lifecycle calls, then printing the command and a report of what changed. It runs with the
 * promo host and the campaign served. The dialog and toast fields carry over between reports, so
 * state() names a dialog or toast only when it is new.
 */
package com.lansaro.traindrivingsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the game from the script named by the system property script, one command a
 * line (frames N, down X Y, move X Y, up X Y, tap X Y in screen pixels, back, pause, resume,
 * shot FILE, state), and prints what a person would notice after each command.
 */
public class Play extends Host {
	/**
	 * The last dialog reported; it is compared by identity, so each new dialog is printed once.
	 */
	AlertDialog dialog;
	/**
	 * How many toasts were already reported; a higher shown count means a new toast to print.
	 */
	int toasts;

	@Override
	boolean served() {
		// Makes Host's launch call services() before the activity starts, so fetches reach the
		// local promo host.
		return true;
	}

	@Test
	public void play() throws IOException {
		// The whole script is read before the first command runs; without the script property
		// Paths.get throws and nothing runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// Splits on runs of whitespace after trimming, so "tap  640 360" gives the words tap,
			// 640 and 360.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "move": touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "up": touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "back": back(); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			// Saves the font's first bitmap, which PromoTest's pixel check reads the drawn screen
			// from, as a full-quality PNG.
			case "shot":
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					gr.mFont.mBitmap[0].compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			// Does nothing but reach the report below.
			case "state": break;
			// Unknown words and blank lines skip the report, so the output has one block per
			// recognised command.
			default: continue;
			}
			System.out.println("> " + line.trim() + "\n" + state());
		}
	}

	/**
	 * Speed is SPD times 90, so SPD 1.0 prints 90 km/h; the total splits mADis into whole
	 * kilometres and a tenths digit, so 12345 prints 12.3 km.
	 */
	String state() {
		Player p = gr.mPlayer;
		String s = "screen " + M.GameScreen + ", speed " + (int) (M.SPD * 90) + " km/h, train " + p.Train
				+ ", country " + p.Contry + ", challenge " + gr.noCh + ", won " + gr.noCh4Train
				+ ", total " + (int) (gr.mADis * 0.001) + "." + (int) (gr.mADis % 1000f) / 100 + " km, station at "
				+ (int) gr.mStatin + "\n  stations " + p.StationCount + ", picks " + p.mPic + ", drops " + p.mDrop
				+ ", perfect stops " + p.mSpot + ", emergency uses " + p.mEmg + ", horn blows " + p.mBlow
				+ ", Gameover " + p.Gameover + ", GameWin " + p.GameWin + ", doors (Light) " + p.Light
				+ ", sound " + (M.setValue ? "on" : "off") + ", music " + (M.setMusic ? "on" : "off");
		// getNextStartedActivity takes the intent off the queue, so each started activity is
		// printed once.
		Intent started = shadowOf(start).getNextStartedActivity();
		if (started != null)
			s += "\n  started " + started.getAction() + " " + started.getData();
		if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			s += "\n  dialog \"" + shadowOf(dialog).getTitle() + "\"";
		}
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			s += "\n  toast \"" + ShadowToast.getTextOfLatestToast() + "\"";
		}
		return s;
	}
}
