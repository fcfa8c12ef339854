package com.cmcc.wificity.app.tour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

import java.util.function.Function;

/**
 * Plays a host page holding plug-in parts that no plug-in screen shows (adverts, list adapters):
 * shows the view that {@link #page} builds in the launcher's activity.
 */
public class HostPageLauncher extends Launcher {

	public static Function<Activity, View> page;

	@Override
	public View getLauncherView(Activity activity, Bundle data) {
		return page.apply(activity);
	}
}
