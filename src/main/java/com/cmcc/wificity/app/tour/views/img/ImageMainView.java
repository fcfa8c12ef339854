/*
 * Full-screen picture browser. The constructor reads the appid, title, start index and a JSON list
 * of pictures from the Bundle, turns the list into PictureBean objects via JsonUtils, then
 * inflates the app layout and wires a MyGallery to a GalleryAdapter. Changing the selection resets
 * the zoom state and shows the picture's name as the title. onTouch implements two-finger zoom by
 * resizing the selected cell; the zoom fields are shared by the touch handler and the selection
 * listener.
 */
package com.cmcc.wificity.app.tour.views.img;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.cmcc.wificity.app.tour.util.JsonUtils;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cmcc.wificity.plus.core.views.img.MyGallery;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片浏览 MAIN VIEW
 */
public class ImageMainView extends LinearLayout implements View.OnTouchListener {
    //导航条标题
    private String titleName;
    List<PictureBean> mList;
    private int index;
    private Context mContext;
    private MarqueeTitleView tv;
    private String appid;


    private MyGallery gallery;


    public ImageMainView(Context context, Bundle Data) {
        this(context, null, Data);
    }


    public ImageMainView(Context context, AttributeSet attrs, Bundle Data) {
        super(context, attrs);
        mContext = context;

        if (Data != null) {
            appid = Data.getString("appid");
            titleName = Data.getString("titleName");
            index = Data.getInt("index", 0);
            // The list is expected to be a JSON array whose objects map onto PictureBean's public
            // fields.
            String list = Data.getString("list", "");

            try {
                JSONArray listArray = new JSONArray(list);
                if (listArray != null) {
                    // JsonUtils returns null for a zero-length array, which is then handled like
                    // missing data.
                    mList = JsonUtils.getArrayFromJson(listArray, PictureBean.class);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



        // mList is null when the Bundle is absent, the JSON cannot be parsed or the array is
        // empty; the host Activity is finished, a toast is shown and the constructor returns
        // before inflating, so tv and gallery stay null.
        if (mList == null){
            ((Activity) mContext).finish();
            showToast("参数丢失!");
            return;
        }

        //载入主View
        XmlInflater.inflate(context, Utility.getLayoutPath(appid,"app2_img_main_new.xml"), this);
        //设置标题
        tv = (MarqueeTitleView) findViewWithTag("title");
        tv.setTilte(titleName);
        //得到GALLERY组件，并设置关键参数
        gallery = (MyGallery) findViewWithTag("gallery");
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setAdapter(new GalleryAdapter(mContext, mList,appid));
        // The Bundle's index picks the picture shown first, defaulting to 0.
        gallery.setSelection(index);
        //设置项目选中监听事件
        gallery.setOnItemSelectedListener(new GalleryChangeListener());
        //两指缩放
        gallery.setOnTouchListener(this);

    }



    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }

    /**
     * 滑动选中监听类
     *
     */
    private class GalleryChangeListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //选中项目变化时,改变主标题内容
            currentScale=1;
            isScale=false;
            beforeLenght=0.0f;
            afterLenght=0.0f;
            PictureBean item = (PictureBean) parent.getAdapter().getItem(position);
            // The title changes only when the picture has a non-empty name; otherwise the previous
            // title stays.
            if (tv != null)
                if (!StringUtil.isNullOrEmpty(item.getName()))
                    tv.setTilte(item.getName());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Finger distance recorded when scaling began or at the last applied zoom step.
     */
    float beforeLenght=0.0f;
    float afterLenght=0.0f;
    boolean isScale=false;//判断是否进入缩放模式
    float currentScale=1;//图片相对于原始尺寸的缩放比例



    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_MOVE: {
                if(isScale) {
                    afterLenght = spacing(event);
                    // Distances under 5 px are ignored.
                    if (afterLenght<5){
                        break;
                    }
                    float gapLenght = afterLenght - beforeLenght;
                    if (gapLenght==0){
                        break;
                    }

                    // beforeLenght advances only when a step is applied, so moves of 5 px or less
                    // accumulate until they exceed the threshold.
                    if (Math.abs(gapLenght) > 5) {
                        // Example: fingers spreading by 85.4 px give 85.4 / 854 = 0.1, raising
                        // currentScale from 1 to 1.1; a pinch of the same size lowers it by 0.1.
                        float scaleRate = gapLenght / (float) (800 + 54);
                        Animation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale + scaleRate
                                , currentScale, currentScale + scaleRate
                                , Animation.RELATIVE_TO_SELF, 0.5f
                                , Animation.RELATIVE_TO_SELF, 0.5f);
                        myAnimation_Scale.setDuration(100);
                        myAnimation_Scale.setFillAfter(true);
                        myAnimation_Scale.setFillEnabled(true);
                        currentScale = currentScale + scaleRate;
                        // Resizes the selected cell from a 480 x 854 base; at scale 1.1 it becomes
                        // 528 x 939 after truncation.
                        gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (480 * currentScale), (int) (854*currentScale)));
                        beforeLenght = afterLenght;
                    }
                    // Consuming every move while in zoom mode keeps the Gallery from scrolling
                    // during a pinch.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Zoom mode starts only if the second finger lands more than 5 px from the first.
                beforeLenght = spacing(event);
                if (beforeLenght > 5){
                    isScale=true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting any extra finger ends zoom mode but keeps currentScale, so a later pinch
                // continues from it.
                isScale=false;
                break;
            }



        }
        // Unconsumed events fall through to the Gallery's own scrolling and selection.
        return false;

    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1, so it is called only after a second finger has gone down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);


    }

    public static int screenWidth, screenHeight;

}
