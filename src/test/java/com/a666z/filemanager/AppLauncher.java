/*
 * Manual launcher for looking at the app. It starts the file activity on a folder through the
 * Screen helper and prints the path tabs and list rows. It then lays out the window at 1080x1920,
 * draws it into a bitmap and saves a PNG. NATIVE graphics mode makes Robolectric draw real pixels.
 */
package com.a666z.filemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (Robolectric) on the folder named by -Dstorage and prints the screen:
 * mvn -q test -Dtest=AppLauncher -Dstorage=/some/folder
 * Not part of the normal test run (its name matches none of surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		// Falls back to the working directory when -Dstorage is not given; getCanonicalFile
		// resolves ".." and links.
		File storage = new File(System.getProperty("storage", System.getProperty("user.dir"))).getCanonicalFile();
		FileActivity activity = Screen.start(storage, true).get();
		System.out.println("Path tabs: " + Screen.tabs(activity));
		for (String row : Screen.rows(activity)) {
			System.out.println("  " + row);
		}
		try {
			View root = activity.getWindow().getDecorView();
			// A fixed 1080x1920 size keeps the image independent of the emulated display.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The relative path resolves against the working directory, so target/ must already
			// exist, as it does in a Maven build.
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/screen.png");
		} catch (Throwable e) {
			// Any failure, errors included, only skips the image; the printed listing above is
			// still output.
			System.out.println("No screenshot: " + e);
		}
	}
}
