/*
 * Shows one row per IndianaInfo.ElementsEntity participation record in join_list_item. Each row
 * has the avatar loaded from its image URL and a name line with the nickname in blue, followed by
 * city and IP in parentheses. A second line shows the number of joins in red plus the date. The
 * inner OnClick class maps a typeId to three actions on a record. 0 adds its product to the cart
 * through Center_FuncOneActivity.joinCart and shows a toast; 1 opens Center_MyCodeActivity and 2
 * opens Center_OthersCenerActivity, each passing the record as the recordInfo extra.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.custom_rounded_pic.CircularImageOther;
import com.prisatix.eneity.IndianaInfo;
import com.prisatix.zduobaodaren.cyx.Center_FuncOneActivity;
import com.prisatix.zduobaodaren.cyx.Center_MyCodeActivity;
import com.prisatix.zduobaodaren.cyx.Center_OthersCenerActivity;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;
import java.util.List;

public class JoinRecordAdapter extends BaseAdapter{
	/**
	 * The constructor's list replaces this default, so the adapter reads the caller's list
	 * directly in getCount and getView.
	 */
	List<IndianaInfo.ElementsEntity> iInfoList = new ArrayList<IndianaInfo.ElementsEntity>();
	
	BitmapUtils bitmapUtils;
	
	private Context context;
	private LayoutInflater layoutInflater;
	private Holder holder;
	public JoinRecordAdapter(Context context,List<IndianaInfo.ElementsEntity > iInfoList) {
		this.context = context;
		this.iInfoList = iInfoList;
		
		layoutInflater=LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return iInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return iInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		holder = new Holder(); 
		
		// Views are looked up only for a freshly inflated row; recycled rows reuse the Holder kept
		// in the tag.
		if(convertView==null){
			
			convertView=layoutInflater.inflate(R.layout.join_list_item, null);
			holder.nameTV=(TextView) convertView.findViewById(R.id.nameTV);
			holder.joinTV=(TextView) convertView.findViewById(R.id.joinTV);
			holder.headImg=(CircularImageOther) convertView.findViewById(R.id.headImg);//头像
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();  
		}
		
		//网络加载图片-------
		bitmapUtils.display(holder.headImg, iInfoList.get(position).getImgurl());
		
		// Html.fromHtml renders the nickname and a trailing space in blue; the parenthesised city
		// and IP that follow use the view's default color.
		String name="<font color='#4BA9E5'>"+iInfoList.get(position).getNickname()+" </font>("+iInfoList.get(position).getCity()+" IP:"+iInfoList.get(position).getAccount_ip()+")";
		holder.nameTV.setText(Html.fromHtml(name));
		// The join count sits in red between fixed labels, and the bind date follows after two
		// spaces in the default color.
		String jon="本次参与： <font color='#FF7272'>"+iInfoList.get(position).getJoinNumber()+"</font> 人次  "+iInfoList.get(position).getDateBind();
		holder.joinTV.setText(Html.fromHtml(jon));
		
		return convertView;
	}
		public class Holder {
			TextView nameTV;
			TextView joinTV;
			CircularImageOther headImg;
		}
		
		class OnClick implements View.OnClickListener {
			private Holder holderC;
			private IndianaInfo.ElementsEntity recordInfo;
			private int typeId;
			public OnClick(Holder holderC,IndianaInfo.ElementsEntity recordInfo,int typeId){
				this.holderC=holderC;
				this.typeId = typeId;
				this.recordInfo = recordInfo;
			}
			@Override
			public void onClick(View v) {
				// Values other than 0, 1 and 2 make onClick do nothing.
				if (typeId == 0 )
				{
					Center_FuncOneActivity.joinCart(recordInfo.getProduct_id());
					// The toast is shown right after joinCart returns; nothing here checks whether
					// the add succeeded.
					Toast.makeText(context, "该商品被添加到购物车", Toast.LENGTH_SHORT).show();
				}
				else if  (typeId == 1 )
				{
					Intent intent=new Intent(context, Center_MyCodeActivity.class);
					// The record goes in as a single extra, so the receiving screen gets the whole
					// entity under the key recordInfo rather than separate fields.
					intent.putExtra("recordInfo", recordInfo);
					context.startActivity(intent);
					
				}else if (typeId == 2) {
					Intent intent=new Intent(context, Center_OthersCenerActivity.class);
					intent.putExtra("recordInfo", recordInfo);
					context.startActivity(intent);
				}
				
			}

		}
}
