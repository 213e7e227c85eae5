package com.mivorio.dev802625.app1017004;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until background image loads have been handed back. */
final class Looping {
	private Looping() {
	}

	static void until(Callable<Boolean> done) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds; the sleep lets the cache's worker thread
		// run.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a condition met on the last round still passes.
		assertTrue("timed out", done.call());
	}
}
