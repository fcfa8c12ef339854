// Stand-in for the host app's SDK: the image gallery (a plain Gallery).
package com.cmcc.wificity.plus.core.views.img;

import android.content.Context;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }
}
