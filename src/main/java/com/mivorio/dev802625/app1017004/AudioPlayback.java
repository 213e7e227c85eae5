/*
 * Holds only the enum of the four states an audio playback can be in.
 */
package com.mivorio.dev802625.app1017004;

public final class AudioPlayback {
	private AudioPlayback() {
	}

	public enum State {
		Preparing, Playing, Paused, Stopped
	}
}
