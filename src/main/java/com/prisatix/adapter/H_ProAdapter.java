/*
 * Binds a list of ProductInfo records to rows of h_pro_list_item. Each row shows an image loaded
 * from the icon URL, the name, the total needed, the joined and remaining counts in colored HTML,
 * and a progress bar set from the join rate. Each row gets two click listeners. Both first read
 * memberId from shared preferences and send a signed-out user to the login screen. The cart icon
 * hands the product id to a static joinCart on one of two screens, chosen by the where value given
 * at construction. The info area opens the product detail screen.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.eneity.ProductInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.progressbar.MyProgressBar;
import com.prisatix.zduobaodaren.cyx.Center_LoginActivity;
import com.prisatix.zduobaodaren.cyx.FragmentProduct;
import com.prisatix.zduobaodaren.cyx.H_GoodsTypeActivity;
import com.prisatix.zduobaodaren.cyx.ProductInfoActivity;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;

public class H_ProAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this default with the caller's list reference, so getCount and
	 * getView read that same list object on each call.
	 */
	private ArrayList<ProductInfo> pInfoList = new ArrayList<ProductInfo>();
	
	BitmapUtils bitmapUtils;
	
	private Context context;
	private LayoutInflater layoutInflater;
	private Holder holder;
	/**
	 * Picks the cart target for the cart icon: 0 calls H_GoodsTypeActivity.joinCart, 1 calls
	 * FragmentProduct.joinCart, and any other value makes a signed-in cart tap do nothing.
	 */
	int where;
	public H_ProAdapter(Context context,ArrayList<ProductInfo> pInfoList,int where) {
		this.context = context;
		this.pInfoList = pInfoList;
		this.where=where;
		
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
		
		holder = new Holder(); 
		
		// Child views are looked up only when a row is inflated; a recycled row gets its Holder
		// back from the tag and skips every findViewById call.
		if(convertView==null){
			
			convertView=layoutInflater.inflate(R.layout.h_pro_list_item, null);
			holder.titleTV=(TextView) convertView.findViewById(R.id.titleTV);
			holder.joinNumTV=(TextView) convertView.findViewById(R.id.joinNumTV);
			holder.remNumTV=(TextView) convertView.findViewById(R.id.remNumTV);
			holder.allTV=(TextView) convertView.findViewById(R.id.allTV);
			holder.myProgressBar=(MyProgressBar) convertView.findViewById(R.id.myProgressBar);
			holder.imgView=(ImageView) convertView.findViewById(R.id.imgView);
			holder.cartImg=(ImageView) convertView.findViewById(R.id.cartImg);
			holder.infoRel=(RelativeLayout) convertView.findViewById(R.id.infoRel);
			// Storing the holder as the tag is what lets the else branch recover the child views
			// of a recycled row.
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();  
		}
		
		//网络加载图片-------
		bitmapUtils.display(holder.imgView, pInfoList.get(position).getIconImageUrl());
		
		holder.titleTV.setText(pInfoList.get(position).getProductName());
		holder.allTV.setText("总需："+pInfoList.get(position).getNeedNumber());
		
		// Html.fromHtml renders the font tag so only the number is blue; a join number of 37 shows
		// as 已参与：37 with just 37 colored.
		String jm="已参与：<font color='#4BA9E5'>"+pInfoList.get(position).getJoinNumber()+"</font>";
		holder.joinNumTV.setText(Html.fromHtml(jm));
		
		String rm="剩余：<font color='#4BA9E5'>"+pInfoList.get(position).getRemainder()+"</font>";
		holder.remNumTV.setText(Html.fromHtml(rm));
		
		// getJoinRate must return a decimal integer string, which is passed straight to
		// setProgress. Integer.parseInt throws NumberFormatException for anything else, including
		// null or an empty string.
		int nums=Integer.parseInt(pInfoList.get(position).getJoinRate());
		holder.myProgressBar.setProgress(nums);
		
		// Listeners are set again on every bind because rows are recycled, and each captures the
		// product at this position. The last argument, 0 for the cart icon and 1 for the info
		// area, tells OnClick which view was tapped.
		holder.cartImg.setOnClickListener(new OnClick(holder,pInfoList.get(position),0));
		holder.infoRel.setOnClickListener(new OnClick(holder,pInfoList.get(position),1));
		
		return convertView;
	}
		public class Holder {
			TextView titleTV;
			TextView joinNumTV;
			TextView remNumTV;
			TextView allTV;
			MyProgressBar myProgressBar;
			ImageView imgView;
			ImageView cartImg;
			RelativeLayout infoRel;
			
		}
		class OnClick implements View.OnClickListener {
			private Holder holderC;
			private int typeId;
			private ProductInfo proInfo;
			public OnClick(Holder holderC,ProductInfo proInfo,int typeId){
				this.holderC=holderC;
				this.typeId=typeId;
				this.proInfo=proInfo;
			}
			@Override
			public void onClick(View v) {
				// The login check runs at tap time, not bind time, so signing in after the list
				// was shown takes effect without rebuilding the list. A null or empty memberId
				// counts as signed out.
				String memberId=SharePreferenceUtil.getFromSP(context, "memberId");
				if(memberId!=null&&!"".equals(memberId)){
					if(typeId==0){
						if(where ==0){
							H_GoodsTypeActivity.joinCart(proInfo.getProduct_id());
						}
						else if(where == 1)
						{
							FragmentProduct.joinCart(proInfo.getProduct_id());
						}
					}else{
						Intent intent=new Intent(context, ProductInfoActivity.class);
						// The detail screen receives whereId as the string "1" and the product id
						// under p_pt_id.
						intent.putExtra("whereId", "1");
						intent.putExtra("p_pt_id", proInfo.getProduct_id());
						context.startActivity(intent);
					}
				}else{
					Intent intent=new Intent(context, Center_LoginActivity.class);
					context.startActivity(intent);
				}
			}

		}
}
