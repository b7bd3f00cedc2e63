// Stand-in for the Supersonic mediation SDK (an ad service, not rebuilt): gives its one agent.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
	private static final Supersonic AGENT = new Supersonic();

	public static Supersonic getInstance() {
		return AGENT;
	}
}
