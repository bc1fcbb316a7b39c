/* Stand-in for the ad agent's action listener (no ad agent here). */
package com.greedygame.android.agent;

public interface IActionListener {
	boolean onActionPerformed(String actionType, String value);
}
