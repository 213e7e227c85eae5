/*
 * Keeps a static handle to the running application, so code without a context, such as ShareHelper
 * and WallpaperSupport, can still reach one.
 */
package com.mivorio.dev802625.app1017004;

import android.app.Application;

public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is the only place the handle is set, so getInstance returns null until onCreate has
		// run; callers test for that.
		instance = this;
	}

	/** The running application. */
	public static MivorioApplication getInstance() {
		return instance;
	}
}
