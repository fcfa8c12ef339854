/*
 * Launcher entry that creates a MateTravelPersonView from the activity and bundle, keeps it in
 * mView and returns it.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class MateTravelPersonLauncher extends Launcher{

	MateTravelPersonView mView;
	@Override
	public View getLauncherView(Activity activity, Bundle bundle) {
		mView = new MateTravelPersonView(activity, bundle);
		return mView;
	}

}
