/*
 * Supplies the coupon screen to the launcher framework by building a MateTravelCouponsView from
 * the activity and its parameter bundle.
 */
package com.cmcc.wificity.app.tour.pagefive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class MateTravelCouponsLauncher extends Launcher {

    MateTravelCouponsView mView;

    @Override
    public View getLauncherView(Activity activity, Bundle paramsBundle) {

        mView = new MateTravelCouponsView(activity, paramsBundle);

        return mView;
    }
}
