/*
 * Entry point that builds an ImageMainView from the host activity and its Bundle and returns it as
 * the launcher's view.
 */
package com.cmcc.wificity.app.tour.views.img;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class ImageMainLauncher extends Launcher{

    ImageMainView mView;

    @Override
    public View getLauncherView(Activity context, Bundle Data) {
        mView=new ImageMainView(context,Data);
        return mView;
    }
}
