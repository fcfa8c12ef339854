/*
 * A filter form with three rows, area, theme and booking type, plus a search button, inflated from
 * a layout and wired by view tags. The starting selections come from TourGlobals.choiceArray; each
 * row opens a single-choice AlertDialog that updates a local index and its label. Search writes
 * the indices back to choiceArray and hands a Bundle to the onSetResult callback. setonSetResult
 * must be called before search is pressed and setDialog before the title back button is pressed,
 * because both fields start null and are used without checks.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.api.onActivityResultView;
import com.cylalix.wicity.core.manager.ThemeManager;

public class ChoiceView extends onActivityResultView implements View.OnClickListener{
	private Context mContext;
	/**
	 * Indices into the matching TourGlobals arrays; picks change them at once, but they reach
	 * choiceArray only when search is pressed, so closing without searching keeps the shared
	 * choice.
	 */
	private int area_selected = 0;
	private int theme_selected = 0;
	private int type_selected = 0;
	private LinearLayout layout_choice_area;
	private LinearLayout layout_choice_theme;
	private LinearLayout layout_choice_type;
	private TextView choice_area;
	private TextView choice_theme;
	private TextView choice_type;
	private Button choice_search;
	private ImageView imageview1;
	private ImageView imageview2;
	private ImageView imageview3;
	private onSetResult oResult;
	/**
	 * Taken from the launch data and echoed back under "code" in the result bundle.
	 */
	private int code;
	private String appid;
	private Dialog dialog;
	public ChoiceView(Context context, Bundle data) {
		this(context, null, data);
	}
	
	public ChoiceView(Context context, AttributeSet attrs, Bundle data) {
		
		super(context, attrs);
		this.mContext = context;
		// With null data, appid stays null and code stays 0.
		if (data!=null) {
			appid = data.getString("appid");
			code = data.getInt("code");
		}
		// Must run before initView, which finds every child by its tag.
		XmlInflater.inflate(context,Utility.getLayoutPath(appid,"app2_scenicspots_choice.xml"),this);
		initView();
		setupView();
	}
	
	private void initView() {
		MarqueeTitleView mMarqueeTitleView = (MarqueeTitleView) findViewWithTag("title");
		mMarqueeTitleView.setOnBackLisener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// Dismisses the Dialog given through setDialog.
            	dialog.dismiss();
            }

        });
		
		
		layout_choice_area = (LinearLayout) findViewWithTag("layout_choice_area");
		layout_choice_area.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(mContext, "#00000000", "#ff99d5f7"));
		layout_choice_theme = (LinearLayout) findViewWithTag("layout_choice_theme");
		layout_choice_theme.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(mContext, "#00000000", "#ff99d5f7"));
		layout_choice_type = (LinearLayout) findViewWithTag("layout_choice_type");
		layout_choice_type.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(mContext, "#00000000", "#ff99d5f7"));
		
		choice_area = (TextView) findViewWithTag("choice_area");
		choice_theme = (TextView) findViewWithTag("choice_theme");
		choice_type = (TextView) findViewWithTag("choice_type");
		choice_search = (Button) findViewWithTag("choice_search");
		
		imageview1 = (ImageView) findViewWithTag("imageview1");
		imageview2 = (ImageView) findViewWithTag("imageview2");
		imageview3 = (ImageView) findViewWithTag("imageview3");
		imageview1.setImageDrawable(ThemeManager.getInstance().getDrawable("arrow_selector"));
		imageview2.setImageDrawable(ThemeManager.getInstance().getDrawable("arrow_selector"));
		imageview3.setImageDrawable(ThemeManager.getInstance().getDrawable("arrow_selector"));
		
		// All four clickable views share this listener; onClick tells them apart by tag.
		layout_choice_area.setOnClickListener(this);
		layout_choice_theme.setOnClickListener(this);
		layout_choice_type.setOnClickListener(this);
		choice_search.setOnClickListener(this);
		this.choice_search.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("btn_blue_selector"));
	}
	
	private void setupView() {
		// choiceArray holds three indices in the order area, theme, type; each must be within the
		// bounds of its label array.
		area_selected = TourGlobals.choiceArray[0];
		choice_area.setText(TourGlobals.scenicspots_choice_area_arr[area_selected]);
		theme_selected = TourGlobals.choiceArray[1];
		choice_theme.setText(TourGlobals.scenicspots_choice_theme_arr[theme_selected]);
		type_selected = TourGlobals.choiceArray[2];
		choice_type.setText(TourGlobals.scenicspots_choice_type_arr[type_selected]);
	}
	
	public void onClick(View v) {
		if("layout_choice_area".equals(v.getTag()))
			gotoChooseArea();
		if("layout_choice_theme".equals(v.getTag()))
			gotoChooseTheme();
		if("layout_choice_type".equals(v.getTag()))
			gotoChooseType();
		if("choice_search".equals(v.getTag()))
			gotoResult();
	}
	
	private void gotoResult() {
		Bundle bundle = new Bundle();
		// The label text, not the index, is sent for area and theme; the saved indices let the
		// next ChoiceView start from the same picks.
		if (choice_area.getText().toString() != null) {
			bundle.putString("area", choice_area.getText().toString());
			TourGlobals.choiceArray[0] = area_selected;
		}
		if (choice_area.getText().toString() != null) {
			bundle.putString("theme", choice_theme.getText().toString());
			TourGlobals.choiceArray[1] = theme_selected;
		}
		// booktype is sent only when the chosen type maps to a non-blank code.
		if (choice_type.getText().toString() != null && !StringUtil.isNullOrWhitespaces(TourGlobals.scenicspots_choice_type_code[type_selected])) {
			bundle.putString("booktype", TourGlobals.scenicspots_choice_type_code[type_selected]);
		}
		// The type index is saved even when no booktype was added; for example, a type whose code
		// is blank keeps its index but sends only area, theme and code.
		TourGlobals.choiceArray[2] = type_selected;
		bundle.putInt("code", code);
		// Throws if setonSetResult was never called.
		oResult.result(bundle);
	}
	
	/**
	 * The picker opens with theme_selected checked; choosing an entry stores the index, closes the
	 * picker and updates the label.
	 */
	private void gotoChooseTheme() {
		new AlertDialog.Builder(mContext)
		.setTitle("选择旅游主题")  
		.setSingleChoiceItems(TourGlobals.scenicspots_choice_theme_arr, theme_selected,   
		
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {  
					theme_selected = which;
					// This dialog parameter hides the field of the same name, so only the picker
					// closes, not the Dialog given through setDialog.
					dialog.dismiss();
					choice_theme.setText(TourGlobals.scenicspots_choice_theme_arr[which]);
				}  
		}).show();  
	}
	
	/**
	 * Works like gotoChooseTheme, for the area row and its index.
	 */
	private void gotoChooseArea() {
		new AlertDialog.Builder(mContext)  
		.setTitle("选择意向区域")  
		.setSingleChoiceItems(TourGlobals.scenicspots_choice_area_arr, area_selected,   
		
		new DialogInterface.OnClickListener() {  	  
			public void onClick(DialogInterface dialog, int which) {  
					area_selected = which;
					dialog.dismiss();
					choice_area.setText(TourGlobals.scenicspots_choice_area_arr[which]);
				}
			    
			}).show();  
	}
	
	/**
	 * Works like gotoChooseTheme, for the booking-type row; its booktype code is looked up only
	 * when search is pressed.
	 */
	private void gotoChooseType() {
		new AlertDialog.Builder(mContext)  
		.setTitle("选择订购类型")  
		.setSingleChoiceItems(TourGlobals.scenicspots_choice_type_arr, type_selected,   
		
				new DialogInterface.OnClickListener() {  	  
					public void onClick(DialogInterface dialog, int which) {  
						type_selected = which;
						dialog.dismiss();
						choice_type.setText(TourGlobals.scenicspots_choice_type_arr[which]);
					}
				}).show();  
	}
	
	/**
	 * Receives the search Bundle built in gotoResult.
	 */
	public void setonSetResult(onSetResult result) {
		oResult = result;
	}

	/**
	 * Used only by the title back button.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
