/*
 * Gets the launch intent from the package manager, loads its activity class by name, and drives
 * that activity through setup and visible so its window is attached and measured. The main looper
 * is idled in timed steps so that work posted back from background threads lands before the decor
 * view is drawn into an ARGB_8888 bitmap. Native graphics mode is what makes that drawing produce
 * real pixels.
 */
package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity at
 * a phone's size, prints it and writes a picture of its window to target/app-start.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Unchecked cast, which holds because the launch intent's component names an Activity
		// subclass.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
		// Fifty rounds of 20 ms, about a second in all, give background threads time to post their
		// results, and each idle then runs what they posted.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Started " + activity.getClass().getName() + ": " + activity.getTitle());
		View decor = activity.getWindow().getDecorView();
		// At xhdpi's density of 2, a decor that fills 360 by 640 dp measures 720 by 1280 pixels.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, and opening the stream fails if the
		// target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
