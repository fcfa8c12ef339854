// Stand-in for the host app's SDK: the host activity that shows one Launcher's view and forwards its lifecycle.
package com.cylalix.wicity.core.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LauncherActivity extends Activity {

    private static Application sImageLoaderApp;
    private Launcher mLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        super.onCreate(savedInstanceState);
        initImageLoader();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("appid", intent.getStringExtra("appid"));
        try {
            mLauncher = (Launcher) Class.forName(intent.getStringExtra("className"))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        View view = mLauncher.getLauncherView(this, bundle);
        if (view instanceof onActivityResultView) {
            onActivityResultView resultView = (onActivityResultView) view;
            // Opened as a screen of its own: closing the "dialog" or a result ends the activity.
            resultView.setDialog(new Dialog(this) {
                @Override
                public void dismiss() {
                    finish();
                }
            });
            resultView.setonSetResult(result -> {
                Intent data = new Intent();
                if (result != null) {
                    data.putExtras(result);
                }
                setResult(RESULT_OK, data);
                finish();
            });
        }
        setContentView(view);
    }

    private void initImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited() && sImageLoaderApp != getApplication()) {
            loader.destroy();
        }
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            sImageLoaderApp = getApplication();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLauncher.onResume();
    }

    @Override
    protected void onDestroy() {
        mLauncher.onDestroy();
        super.onDestroy();
    }
}
