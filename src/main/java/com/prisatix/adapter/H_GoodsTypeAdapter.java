/*
 * Feeds a category list where each row is the platform's one-line text item showing a TypeInfo's
 * name. The row whose position equals selectItem is drawn white on cBlue and every other row
 * titleColor on white. selectItem starts at 0, so the first row is highlighted until setSelectItem
 * is called.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisatix.eneity.TypeInfo;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;

/**
 * Category rows; the row given to setSelectItem is drawn as selected.
 */
public class H_GoodsTypeAdapter extends BaseAdapter {
	private ArrayList<TypeInfo> tInfoList = new ArrayList<TypeInfo>();
	private Context context;
	private LayoutInflater layoutInflater;
	private int selectItem = 0;

	public H_GoodsTypeAdapter(Context context, ArrayList<TypeInfo> tInfoList) {
		this.context = context;
		this.tInfoList = tInfoList;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * This only stores the position and does not redraw; the caller must notify the adapter for
	 * the highlight to move. A position outside the list highlights no row.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return tInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return tInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		// The cast holds because the root of simple_list_item_1 is a TextView.
		TextView nameTV = (TextView) convertView;
		nameTV.setText(tInfoList.get(position).getTypeName());
		// Both colours are set on every bind, so a recycled row that was once selected goes back
		// to plain colours. Example: with selectItem 2, row 2 is white on cBlue and rows 0, 1 and
		// 3 are titleColor on white.
		boolean selected = position == selectItem;
		nameTV.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.titleColor));
		nameTV.setBackgroundColor(context.getResources().getColor(selected ? R.color.cBlue : R.color.white));
		return convertView;
	}
}
