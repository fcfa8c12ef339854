/*
 * Binds PriceBean items to rows of an inflated layout showing the name, the member price and a
 * struck-through original price. It uses the standard convertView and holder reuse, so tag lookups
 * happen only when a row is first inflated.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;

import java.util.List;

public class PriceListAdapter extends ArrayAdapter<PriceBean> {

	LayoutInflater mInflater;
	Context mContext;
	String appid;
	public PriceListAdapter(Context context, List<PriceBean> list, String appid) {
		super(context, 0, list);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.appid = appid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder myHolder = null;
		PriceBean bean = getItem(position);
		// A recycled row already carries its Holder in its tag, which was set when the row was
		// inflated below.
		if(convertView != null){
			myHolder = (Holder) convertView.getTag();
		}else{
			convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_ticket_price_list_item.xml"),null);
			myHolder = new Holder();
			myHolder.title = (TextView) convertView.findViewWithTag("title");
			myHolder.oldprice = (TextView) convertView.findViewWithTag("oldprice");
			myHolder.vipprice = (TextView) convertView.findViewWithTag("vipprice");
			myHolder.icon_right = (ImageView) convertView.findViewWithTag("icon_right");
			convertView.setTag(myHolder);
		}
		myHolder.icon_right.setImageDrawable(TYDrawableHelper.getDrawable(mContext, appid,"app2_list_icon_arrow.png"));
 		// Concatenating with an empty string makes a null name display as the text "null".
 		myHolder.title.setText(""+bean.getName());
		// Both prices pass through MathUtils.div with divisor 1.0 and argument 2 before being
		// joined with the currency sign, or with the label and the unit.
		myHolder.vipprice.setText("￥" + MathUtils.div(bean.getVipPrice(),1.0,2));
		myHolder.oldprice.setText("原价："+MathUtils.div(bean.getTickrtPrice(), 1.0, 2) + "元");
		// The text is read back from the view, so the strikethrough span covers the whole string
		// just set, label and unit included.
		String str = myHolder.oldprice.getText().toString();	
		SpannableString mspPrice = new SpannableString(str);
		mspPrice.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		myHolder.oldprice.setText(mspPrice);
		return convertView;
	}

	class Holder {
		TextView title;
		TextView oldprice;
		TextView vipprice;
		ImageView icon_right;
	}
}
