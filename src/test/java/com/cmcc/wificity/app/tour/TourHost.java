package com.cmcc.wificity.app.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.cmcc.wificity.app.tour.database.TourAddressDatabase;
import com.cylalix.wicity.core.api.LauncherActivity;
import com.cylalix.wicity.core.api.LauncherLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import travelserver.TravelServer;

/**
 * Plays the host's part in tests and the example run: the server stand-in on loopback, the
 * sign-in preferences, and the launcher activities that the screens ask for.
 */
public final class TourHost {

	private static TravelServer server;

	public static void start() throws Exception {
		server = TravelServer.start(0, Paths.get("stubs/server-data.json"));
		System.setProperty("tour.server", "http://127.0.0.1:" + server.port());
		// Each test has a new application, while the plug-in's statics outlive it.
		TourGlobals.choiceArray = new int[3];
		TourGlobals.isOrdered = false;
		TourGlobals.isNeedRefreshNum = false;
		Field db = TourAddressDatabase.class.getDeclaredField("sInstance");
		db.setAccessible(true);
		db.set(null, null);
	}

	public static void stop() {
		settle();
		server.stop();
		System.clearProperty("tour.server");
	}

	public static void signIn(String userId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_login", true).putString("user_userId", userId).commit();
	}

	public static Activity launch(String launcherClassName, Bundle args) {
		LauncherLoader.startLauncherActivity(RuntimeEnvironment.getApplication(), "tour",
				launcherClassName, args);
		return openStarted();
	}

	/** The next intent that a screen asked to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the next launcher that a screen asked to start, or gives null when none was. */
	public static Activity openStarted() {
		Intent intent = nextStarted();
		if (intent == null) {
			return null;
		}
		if (!LauncherActivity.class.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("not a launcher: " + intent);
		}
		Activity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper until no load is under way and it has stayed quiet for a while. */
	public static void settle() {
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 6; i++) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || loading();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static boolean loading() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getName().startsWith("web-load")) {
				return true;
			}
		}
		return false;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Activity activity, String tag) {
		return (T) activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(View root, String tag) {
		return (T) root.findViewWithTag(tag);
	}
}
