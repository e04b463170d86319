/*
 * Supplies one ImageView per picture entry of a product. Each view is built in code without a
 * layout file, and xUtils' BitmapUtils fills it asynchronously from the entry's Picurl.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.eneity.ProDetailsInfo;

import java.util.List;

/**
 * One picture row per PicUrlEntity of a product.
 */
public class ProImgAdapter extends BaseAdapter {
	private List<ProDetailsInfo.PicUrlEntity> aInfoList;
	private Context context;
	/**
	 * A single loader made with the adapter's context and shared by every row.
	 */
	BitmapUtils bitmapUtils;

	public ProImgAdapter(Context context, List<ProDetailsInfo.PicUrlEntity> aInfoList) {
		this.context = context;
		this.aInfoList = aInfoList;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return aInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return aInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view here is always an ImageView built below, so the cast holds for views
		// this adapter produced.
		ImageView imgView = (ImageView) convertView;
		if (imgView == null) {
			imgView = new ImageView(context);
			// The view's bounds follow the picture's aspect ratio instead of a fixed size.
			imgView.setAdjustViewBounds(true);
		}
		// Clears the previous bitmap so a recycled view does not show the old picture while the
		// new one loads.
		imgView.setImageDrawable(null);
		bitmapUtils.display(imgView, aInfoList.get(position).getPicurl());
		return imgView;
	}
}
