// Stand-in for the Supersonic mediation SDK's placement (an ad service, not rebuilt): its reward.
package com.supersonic.mediationsdk.model;

public class Placement {
	private final int rewardAmount;

	public Placement(int rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public int getRewardAmount() {
		return rewardAmount;
	}
}
