/*
 * Supplies the Gallery cells for a list of PictureBean items. Each cell is inflated from an
 * app-specific layout file resolved through the appid, and its picture is fetched asynchronously
 * by Universal Image Loader using display options built once in the constructor and shared by
 * every cell.
 */
package com.cmcc.wificity.app.tour.views.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cmcc.wificity.plus.core.views.img.MyImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.List;

/**
 * GALLERY 图片适配器
 */
public class GalleryAdapter extends ArrayAdapter<PictureBean> {

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private String appid;

    public GalleryAdapter(Context mContext, List<PictureBean> list, String appid) {
        super(mContext, 0, list);
        this.mContext=mContext;
        this.appid = appid;
    	mInflater=LayoutInflater.from(mContext);
        // Caches images in memory and on disk, and shows the same themed placeholder while
        // loading, for an empty URI and on failure; RGB_565 uses two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
                .showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showStubImage(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PictureBean bean=getItem(position);
        // The holder only carries the image view and is attached as the view's tag.
        Myholder holder=new Myholder();
        // Inflation, tagging and the image request all happen only when the Gallery offers no view
        // for reuse.
        if(convertView == null) {
            convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_img_item_new.xml"), null);
        	// The layout must contain a MyImageView tagged "pic".
        	holder.icon=(MyImageView) convertView.findViewWithTag("pic");
        	convertView.setTag(holder);

            //载入图片
            final MyImageView imgView = holder.icon;
            // Spaces are stripped from the URL before it is requested, so "a b.jpg" becomes
            // "ab.jpg".
            String url=bean.getUrl().replace(" ", "");
            imageLoader.displayImage(url, imgView, options);
        }

        return convertView;
    }

    class Myholder {
        MyImageView icon;
    }

}
