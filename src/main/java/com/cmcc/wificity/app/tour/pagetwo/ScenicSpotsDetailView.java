/*
 * Scenic spot detail page. The constructor reads appid and the spot id from the Bundle, inflates
 * the layout and closes the activity when the id is missing. Otherwise it builds the image
 * options, binds the views and starts two independent requests. The detail request fills a header
 * view placed at the top of pic_list and shows the progress dialog. The photo request silently
 * appends pictures to the list's adapter, so the header stays visible whether or not photos
 * arrive. Both callbacks write into views bound by initView, which therefore has to run before
 * startLoad.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagetwo.adapter.PictrueItemAdapter;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsDetailBean;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsDetailManager;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsPicListManager;
import com.cmcc.wificity.app.tour.views.img.PictureBean;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点详情：名称、图片、地址、价格、电话、简介、购票须知、交通线路，以及景区相册
 */
public class ScenicSpotsDetailView extends LinearLayout {
	private Context mContext;
	private String appid;
	private String id;
	private MarqueeTitleView mMarqueeTitleView;
	private ImageView detail_icon;
	private TextView detail_name;
	private TextView detail_address;
	private TextView detail_price;
	private TextView detail_phone;
	private TextView detail_introduce;
	private TextView detail_notice;
	private TextView detail_route;
	private ListView pic_list;
	private PictrueItemAdapter mAdapter;
	/**
	 * A shared ImageLoader instance, used with the options below to load the spot's icon.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built only when an id is present, because the constructor returns before this point
	 * otherwise.
	 */
	private DisplayImageOptions options;

	// 参数依次为 id
	private final String detailUrl = "http://203.0.113.10:9400/cqtravelinterface/task/scenicZone!getScenicZoneDetail.action?id=%s";
	/**
	 * Photo list endpoint for the same id, read by ScenicSpotsPicListManager in startLoad.
	 */
	private final String picUrl = "http://203.0.113.10:9400/cqtravelinterface/task/scenicZone!getScenicZonePhotoList.action?id=%s";

	public ScenicSpotsDetailView(Context context, Bundle data) {
		this(context, null, data);
	}

	public ScenicSpotsDetailView(Context context, AttributeSet attrs, Bundle data) {
		super(context, attrs);
		mContext = context;
		if (data != null) {
			appid = data.getString("appid");
			// The key here is "ID" in upper case. A Bundle carrying only "id" leaves this null and
			// the page closes.
			id = data.getString("ID");
		}
		XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_scenicspots_detail.xml"), this);
		// The return keeps initView and startLoad from running, so none of the view fields are
		// bound on this path.
		if (StringUtil.isNullOrWhitespaces(id)) {
			showToast("参数丢失!");
			((Activity) mContext).finish();
			return;
		}
		// The default icon is shown for an empty URI, for a failed load and while loading. RGB_565
		// stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.build();
		initView();
		startLoad();
	}

	private void initView() {
		mMarqueeTitleView = (MarqueeTitleView) findViewWithTag("title");
		mMarqueeTitleView.setTilte("景点详情");
		// The header is inflated without a parent and attached later through addHeaderView, so its
		// children must be looked up on header itself.
		View header = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid, "app2_scenicspots_detail_header.xml"), null);
		// findViewWithTag is called on header rather than this, because the header is not yet part
		// of this view's tree.
		detail_icon = (ImageView) header.findViewWithTag("detail_icon");
		detail_name = (TextView) header.findViewWithTag("detail_name");
		detail_address = (TextView) header.findViewWithTag("detail_address");
		detail_price = (TextView) header.findViewWithTag("detail_price");
		detail_phone = (TextView) header.findViewWithTag("detail_phone");
		detail_introduce = (TextView) header.findViewWithTag("detail_introduce");
		detail_notice = (TextView) header.findViewWithTag("detail_notice");
		detail_route = (TextView) header.findViewWithTag("detail_route");
		pic_list = (ListView) findViewWithTag("pic_list");
		pic_list.setDivider(ThemeManager.getInstance().getDrawable("list_divider_line"));
		pic_list.setDividerHeight(1);
		// 头部须在 setAdapter 之前加入
		pic_list.addHeaderView(header);
		// The adapter starts with an empty list; photos are appended when the photo request
		// completes.
		mAdapter = new PictrueItemAdapter(mContext, new ArrayList<PictureBean>(), appid);
		pic_list.setAdapter(mAdapter);
	}

	private void startLoad() {
		ScenicSpotsDetailManager detailManager = new ScenicSpotsDetailManager(mContext, String.format(detailUrl, id));
		detailManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ScenicSpotsDetailBean>() {

			@Override
			public void OnStart() {
				showDialog();
			}

			@Override
			public void OnCancel() {
				dismissDialog();
			}

			@Override
			public void OnError(String error) {
				dismissDialog();
				showToast("网络异常!");
			}

			@Override
			public void OnPaserComplete(ScenicSpotsDetailBean bean) {
				dismissDialog();
				if (bean != null && "000".equals(bean.getResult_code())) {
					setupView(bean);
				} else {
					showToast("没有相关的信息，看看别的吧");
				}
			}
		});
		// The two requests are started one after the other with no ordering between them, so the
		// photos may arrive before or after the details.
		detailManager.startManager();

		// 相册为空或加载失败时列表只显示详情
		ScenicSpotsPicListManager picManager = new ScenicSpotsPicListManager(mContext, String.format(picUrl, id));
		// The start, cancel and error callbacks are empty, so photo loading shows no dialog and
		// reports no errors.
		picManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<PictureBean>>() {

			@Override
			public void OnStart() {
			}

			@Override
			public void OnCancel() {
			}

			@Override
			public void OnError(String error) {
			}

			@Override
			public void OnPaserComplete(List<PictureBean> list) {
				// A null list leaves the adapter unchanged. Otherwise addAll appends below the
				// header.
				if (list != null) {
					mAdapter.addAll(list);
				}
			}
		});
		picManager.startManager();
	}

	private void setupView(ScenicSpotsDetailBean bean) {
		// The title becomes the spot's name only when the name is non-empty; otherwise it keeps
		// "景点详情".
		if (!StringUtil.isNullOrEmpty(bean.getName())) {
			mMarqueeTitleView.setTilte(bean.getName());
		}
		// A null or empty icon URL shows the default image set in options.
		imageLoader.displayImage(bean.getIcon(), detail_icon, options);
		detail_name.setText(bean.getName());
		detail_address.setText("地址：" + bean.getAddress());
		// 价格为 -1 表示没有报价
		if (bean.getVipprice() >= 0) {
			detail_price.setText("价格：￥" + MathUtils.div(bean.getVipprice(), 1, 2));
		} else {
			detail_price.setText("价格：暂无报价");
		}
		detail_phone.setText("电话：" + bean.getPhone());
		detail_introduce.setText(bean.getIntroduce());
		detail_notice.setText(bean.getTicketNotice());
		detail_route.setText(bean.getTrafficRoute());
	}

	private void showToast(String messager) {
		// 3000 is passed to NewToast as the toast's display duration.
		NewToast.makeToast(mContext, messager, 3000).show();
	}

	protected void showDialog(CharSequence message) {
		try {
			if (message == null) {
				message = "正在加载...";
			}
			// Each call creates a new dialog and stores it for dismissDialog. The detail request
			// is the only caller in this view.
			mProgressDialog = ProgressDialog.show(mContext, null, message);
			mProgressDialog.setCancelable(true);
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			Log.d(TAG, "progressDialog error", e);
		}
	}

	protected void showDialog() {
		showDialog(null);
	}

	protected void dismissDialog() {
		// Safe to call before any dialog exists, or after the user has cancelled it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private ProgressDialog mProgressDialog;
	private final String TAG = this.getClass().getSimpleName();
}
