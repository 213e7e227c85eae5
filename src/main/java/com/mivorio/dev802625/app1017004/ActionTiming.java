package com.mivorio.dev802625.app1017004;

/** When an interstitial runs the action that waits on it. */
public final class ActionTiming {
	/**
	 * Values an interstitial's getState returns; tests expect each waiting action to run exactly
	 * once.
	 */
	public static final int BEFORE_SHOW = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_CLOSE = 2;
	public static final int ON_FAILURE = 3;

	private ActionTiming() {
	}
}
