/*
 * Stand-in for the ad agent (no ad network here). Its campaign is the folder named by the system
 * property greedygame.campaign: without one init reports onUnavailable; with one onProgress and
 * then onAvailable, posted to the main thread after a short delay, as a download takes time.
 * A unit's picture is <folder>/<unit id>.png.
 */
package com.greedygame.android.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class GreedyGameAgent {
	static GreedyGameAgent sAgent;
	final IAgentListener mListener;

	GreedyGameAgent(IAgentListener listener) {
		mListener = listener;
	}

	public static GreedyGameAgent install(Activity activity, IAgentListener listener) {
		sAgent = new GreedyGameAgent(listener);
		return sAgent;
	}

	public static GreedyGameAgent get() {
		return sAgent;
	}

	public void setActionListener(IActionListener listener) {
	}

	public void setDebugCampaign(Activity activity, boolean debug) {
	}

	public void init() {
		final File campaign = campaign();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (campaign == null) {
					mListener.onUnavailable();
				} else {
					mListener.onProgress(100);
					mListener.onAvailable();
				}
			}
		}, 1000);
	}

	static File campaign() {
		String dir = System.getProperty("greedygame.campaign");
		return dir != null && new File(dir).isDirectory() ? new File(dir) : null;
	}

	/** the path of the unit's picture, or null where the campaign has none **/
	public String getNativeUnitPathById(String id) {
		File campaign = campaign();
		File unit = campaign == null ? null : new File(campaign, id + ".png");
		return unit != null && unit.isFile() ? unit.getAbsolutePath() : null;
	}

	public void forcedExit(Activity activity) {
	}
}
