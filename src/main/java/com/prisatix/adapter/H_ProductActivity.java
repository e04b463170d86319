/*
 * Binds ProductInfo records to rows of h_product_list_item. Each row shows the icon loaded by URL,
 * the name, the total needed, the joined and remaining counts as plain text, and a progress bar
 * set from the join rate. The addLin area of each row gets a listener that reads memberId from
 * shared preferences when tapped. With a non-empty id it passes the product id to
 * MainNewActivity.joinCart; otherwise it starts the login screen.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.eneity.ProductInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.progressbar.MyProgressBar;
import com.prisatix.zduobaodaren.cyx.Center_LoginActivity;
import com.prisatix.zduobaodaren.cyx.MainNewActivity;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;

public class H_ProductActivity extends BaseAdapter{
	/**
	 * Replaced by the constructor's list reference, so getCount and getView read the caller's list
	 * directly.
	 */
	private ArrayList<ProductInfo> pInfoList = new ArrayList<ProductInfo>();
	
	BitmapUtils bitmapUtils;
	
	private Context context;
	private LayoutInflater layoutInflater;
	private Holder holder;
	public H_ProductActivity(Context context,ArrayList<ProductInfo> pInfoList) {
		this.context = context;
		this.pInfoList = pInfoList;
		
		layoutInflater=LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return pInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return pInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh Holder is built on every call but kept only when a row is inflated; for a
		// recycled row the holder saved in the view's tag replaces it.
		holder = new Holder(); 
		
		if(convertView==null){
			
			convertView=layoutInflater.inflate(R.layout.h_product_list_item, null);
			holder.titleTV=(TextView) convertView.findViewById(R.id.titleTV);
			holder.progressTV=(TextView) convertView.findViewById(R.id.progressTV);
			holder.joinTV=(TextView) convertView.findViewById(R.id.joinTV);
			holder.remTV=(TextView) convertView.findViewById(R.id.remTV);
			holder.myProgressBar=(MyProgressBar) convertView.findViewById(R.id.myProgressBar);
			holder.imgView=(ImageView) convertView.findViewById(R.id.imgView);
			holder.addLin=(LinearLayout) convertView.findViewById(R.id.addLin);
			// The tag carries the looked-up child views, so the else branch can rebind a recycled
			// row without searching its hierarchy again.
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();  
		}
		
		//网络加载图片-------
		bitmapUtils.display(holder.imgView, pInfoList.get(position).getIconImageUrl());
		
		holder.titleTV.setText(pInfoList.get(position).getProductName());
		// The three counts are concatenated onto fixed Chinese labels as plain text, with no HTML
		// coloring.
		holder.progressTV.setText("总需 "+pInfoList.get(position).getNeedNumber());
		holder.joinTV.setText("已参加"+pInfoList.get(position).getJoinNumber());
		holder.remTV.setText("剩余"+pInfoList.get(position).getRemainder());
		// getJoinRate must return a decimal integer string; Integer.parseInt throws
		// NumberFormatException otherwise, and the exception escapes getView.
		int nums=Integer.parseInt(pInfoList.get(position).getJoinRate());
		holder.myProgressBar.setProgress(nums);
		
		
		// Reattached on each bind, so a recycled row's listener always refers to the product now
		// at this position, not the one the row showed before.
		holder.addLin.setOnClickListener(new OnClick(holder,pInfoList.get(position)));
		
		return convertView;
	}
		public class Holder {
			TextView titleTV;
			TextView progressTV;
			TextView joinTV;
			TextView remTV;
			MyProgressBar myProgressBar;
			ImageView imgView;
			Button addBtn;
			LinearLayout addLin;
			
		}
		class OnClick implements View.OnClickListener {
			private Holder holderC;
			private int typeId;
			private ProductInfo proInfo;
			public OnClick(Holder holderC,ProductInfo proInfo){
				this.holderC=holderC;
				this.proInfo=proInfo;
			}
			@Override
			public void onClick(View v) {
				// The sign-in state is read when tapped; a null or empty memberId counts as signed
				// out and leads to Center_LoginActivity instead of the cart.
				String memberId=SharePreferenceUtil.getFromSP(context, "memberId");
				if(memberId!=null&&!"".equals(memberId)){
					MainNewActivity.joinCart(proInfo.getProduct_id());
				}else{
					Intent intent=new Intent(context, Center_LoginActivity.class);
					context.startActivity(intent);
				}
			}

		}
}
