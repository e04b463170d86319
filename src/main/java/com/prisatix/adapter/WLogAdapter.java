/*
 * Binds each WLogInfo to a row of wlog_list_item. The picture is loaded asynchronously by
 * BitmapUtils into imgView, and the product name goes to titleTV. Term, order number, address and
 * deliver date are joined into one four-line text in infoTV.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.eneity.WLogInfo;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;

/**
 * Prize logistics rows: picture, product name, term, order number, address and deliver date.
 */
public class WLogAdapter extends BaseAdapter {
	/**
	 * This is replaced by the constructor's list and the adapter reads that same list, so changes
	 * to it show once the adapter is notified.
	 */
	private ArrayList<WLogInfo> wInfoList = new ArrayList<WLogInfo>();
	BitmapUtils bitmapUtils;
	private LayoutInflater layoutInflater;

	public WLogAdapter(Context context, ArrayList<WLogInfo> wInfoList) {
		this.wInfoList = wInfoList;
		layoutInflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return wInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return wInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to reuse; every field below is rewritten on
		// each bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.wlog_list_item, null);
		}
		// Example: term 12 and order A1 make infoTV read 期号：12, then 订单号：A1, then the address and
		// the date, each on its own line.
		WLogInfo info = wInfoList.get(position);
		// display is given the view found by id with no cast; the bitmap is set on it after
		// loading finishes, which can be after getView has returned.
		bitmapUtils.display(convertView.findViewById(R.id.imgView), info.getPicUrl());
		((TextView) convertView.findViewById(R.id.titleTV)).setText(info.getProductName());
		((TextView) convertView.findViewById(R.id.infoTV)).setText("期号：" + info.getProductTerm()
				+ "\n订单号：" + info.getOrderNumber() + "\n地址：" + info.getAddress()
				+ "\n发货日期：" + info.getDeliverDate());
		return convertView;
	}
}
