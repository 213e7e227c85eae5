package com.mivorio.dev802625.app1017004;

/** Stand-in for the ad service's settings, which are not rebuilt here. */
public final class AdConfig {
	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
