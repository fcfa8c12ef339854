package com.cmcc.wificity.app.tour.pagefour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * Builds an ActionMateTravelView from the launch bundle and keeps it in mView.
 */
public class ActionMateTravelLauncher extends Launcher {
	ActionMateTravelView mView;


	@Override
	public View getLauncherView(Activity context, Bundle data) {
		mView = new ActionMateTravelView(context, data);
		return mView;
	}

}
