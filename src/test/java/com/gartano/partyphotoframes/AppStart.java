/*
 * Finds the launcher activity from the package manager's launch intent instead of naming it, and
 * runs it. It then advances the main looper two seconds so the delayed start fires, and builds
 * whatever activity was started. show walks each screen's view tree. NATIVE graphics mode is what
 * lets the decor view draw real pixels into the PNG.
 */
package com.gartano.partyphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: does the launcher's part only, then follows the
 * app to its main screen, prints what each screen holds and writes target/start.png. Left out of
 * the plain test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent only names a class, so the class is loaded by that name; the cast to
		// an Activity class is the unchecked one.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
				launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		show(screen);

		// Two seconds matches the splash's delay; a shorter idle would leave
		// getNextStartedActivity null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(screen).getNextStartedActivity();
		screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				next.getComponent().getClassName()), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(screen);

		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's size, which is known once setup has laid the window
		// out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}

	static void show(Activity screen) {
		System.out.println("screen: " + screen.getClass().getSimpleName());
		show(screen.getWindow().getDecorView(), "  ");
	}

	static void show(View view, String indent) {
		// Hidden views, and everything under them, are left out of the listing.
		if (!view.isShown()) {
			return;
		}
		String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		// Buttons extend TextView, so they are printed here with their text. ImageButton is not a
		// TextView and gets its own line with its selected state. Children of a group print at the
		// same indent, which gives a flat list.
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": \""
					+ ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageButton) {
			System.out.println(indent + "ImageButton " + name + (view.isSelected() ? " (selected)" : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
