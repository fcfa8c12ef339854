// Stand-in for the host app's SDK: the gallery's image view (a plain ImageView).
package com.cmcc.wificity.plus.core.views.img;

import android.content.Context;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }
}
