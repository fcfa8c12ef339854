package com.cmcc.wificity.app.tour.pagefour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * Builds a MateTravelMainView from the launch bundle and forwards onResume to it.
 */
public class MateTravelMainLauncher extends Launcher {
	MateTravelMainView mView;


	@Override
	public View getLauncherView(Activity context, Bundle data) {
		mView = new MateTravelMainView(context, data);
		return mView;
	}

	@Override
	public void onResume() {
		if (mView != null) {
			mView.onResume();
		}

		super.onResume();
	}

}
