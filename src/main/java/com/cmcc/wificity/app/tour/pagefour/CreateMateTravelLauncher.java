/*
 * Launcher that builds a CreateMateTravelView from the activity and launch bundle, keeps it in
 * mView and returns it.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class CreateMateTravelLauncher extends Launcher {
	CreateMateTravelView mView;


	@Override
	public View getLauncherView(Activity context, Bundle data) {
		mView = new CreateMateTravelView(context, data);
		return mView;
	}

}
