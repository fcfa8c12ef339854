/*
 * Shows the addresses stored in TourAddressDatabase in a list and reports the user's choice
 * through an onSetResult callback. Tapping a row sends a Bundle with that row's address, name and
 * phone, plus the code from the saved state; pressing back in the title sends null. The callback
 * must be set with setonSetResult before either action, since both call it directly.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.database.TourAddressDatabase;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.api.onActivityResultView;

import java.util.List;

public class TicketAddressView extends onActivityResultView {
	private Context mContext;
	private String appid;
	private ListView result_list;
	private MarqueeTitleView title;
	/**
	 * Request code taken from the saved state and echoed back unchanged in every result bundle, so
	 * the receiver can tell which request it answers.
	 */
	private int code;
    public TicketAddressView(Context context, Bundle savedInstanceState){
        this(context, null, savedInstanceState);
        
    }
    public TicketAddressView(Context context, AttributeSet attrs,  Bundle savedInstanceState) {
        super(context, attrs);
        mContext = context;
        // Without a saved state, appid stays null and code stays 0, and both are still used below
        // for the layout lookup and the result.
        if(savedInstanceState != null){
        	appid = savedInstanceState.getString("appid");
        	code = savedInstanceState.getInt("code");
        }
        // Inflation must come before initView, which looks up the title and the list by their tags
        // inside this layout.
        XmlInflater.inflate(context, Utility.getLayoutPath(appid,"app2_ticket_address.xml"), this);
        initView();
    }
    
    private void initView(){
    	title = (MarqueeTitleView) findViewWithTag("title");
    	title.setOnBackLisener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back reports a null bundle, which is distinct from any selection.
				oResult.result(null);
				
			}
		});
    	result_list = (ListView) findViewWithTag("result_list");
    	// The whole address table is read once, when the view is built; later database changes do
    	// not show up in this list.
    	List<KdInfoBean> list = TourAddressDatabase.getInstance(mContext).getAllAddress();
    	result_list.setAdapter(new AddressAdapter(mContext,list));
    	
    	result_list.setOnItemClickListener(mItemClickListener);
    }
    
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			ListAdapter mAdapter = (ListAdapter) parent.getAdapter();
			// The item comes from whatever adapter the list holds, which is the AddressAdapter set
			// in initView.
			KdInfoBean bean = (KdInfoBean) mAdapter.getItem(position);
        	Bundle params = new Bundle();
        	params.putInt("code",code);
        	params.putString("address", bean.getAddress());
        	params.putString("name", bean.getName());
        	params.putString("phone", bean.getPhone());
        	oResult.result(params);
		}
	};
    class AddressAdapter extends ArrayAdapter<KdInfoBean> {

		LayoutInflater mInflater;
		Context mContext;
		public AddressAdapter(Context context, List<KdInfoBean> list) {
			super(context, 0, list);
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder myHolder = null;
			KdInfoBean bean = getItem(position);
			if(convertView != null){
				myHolder = (Holder) convertView.getTag();
			}else{
				// Row layouts are resolved with the outer view's appid, which was read from the
				// saved state.
				convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_ticket_address_list_item.xml"),null);
				myHolder = new Holder();
				myHolder.tv_address = (TextView) convertView.findViewWithTag("tv_address");
				myHolder.tv_name_phone = (TextView) convertView.findViewWithTag("tv_name_phone");
				convertView.setTag(myHolder);
			}
			myHolder.tv_address.setText(bean.getAddress());
			// Name and phone share one line, separated by two spaces.
			myHolder.tv_name_phone.setText(bean.getName() +"  "+bean.getPhone());
			return convertView;
		}

		class Holder {
			TextView tv_address;
			TextView tv_name_phone;
		}
	}	
    
    public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	private onSetResult oResult;
    public void setonSetResult(onSetResult oResult){
    	this.oResult = oResult;
    }
	private Dialog dialog;
}
