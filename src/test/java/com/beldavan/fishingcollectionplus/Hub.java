package com.beldavan.fishingcollectionplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.List;

/** The app as a user starts it: MainActivity, then each screen that it starts on resume. */
public class Hub {
	/**
	 * setup() runs create, start and resume, so the hub has already queued the Intent of its first
	 * screen.
	 */
	public final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

	/** Sets the scene as a finishing screen does, resumes the hub and starts the screen it asks for. */
	public <T extends Activity> T open(int scene) {
		Global.scene = scene;
		// Pausing first is what lets resume run again; the hub picks its screen from Global.scene
		// there.
		main.pause().resume();
		return next();
	}

	/** Starts the screen whose Intent the hub sent last. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T next() {
		// Takes the Intent off the queue; with none queued it is null and the next line throws.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** What is left open of the given kind ("Cursor", say, or "" for all), as Robolectric's CloseGuard tracks it. */
	public static List<String> stillOpen(String kind) {
		List<String> open = new ArrayList<String>();
		for (Throwable guard : ShadowCloseGuard.getErrors()) {
			if (guard.getMessage().contains(kind)) {
				open.add(guard.getMessage());
			}
		}
		return open;
	}
}
