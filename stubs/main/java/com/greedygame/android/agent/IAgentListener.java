/* Stand-in for the ad agent's listener (no ad agent here): what the agent reports. */
package com.greedygame.android.agent;

import java.util.ArrayList;

public interface IAgentListener {
	void onProgress(int progress);
	void onPermissionsUnavailable(ArrayList<String> permissions);
	void onAvailable();
	void onUnavailable();
}
