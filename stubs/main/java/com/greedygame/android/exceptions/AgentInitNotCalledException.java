/* Stand-in for the ad agent's exception (no ad agent here): thrown when the agent is used before init. */
package com.greedygame.android.exceptions;

public class AgentInitNotCalledException extends RuntimeException {
	public AgentInitNotCalledException() {
		super("GreedyGameAgent.init was not called");
	}
}
