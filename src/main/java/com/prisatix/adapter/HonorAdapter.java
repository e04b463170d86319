/*
 * Fills honor_list_item rows from HonorManEntity records for three honor slots. The slots are
 * keyed by the typeId strings "1", "2" and "3", labelled 沙发, 包尾 and 土豪. A row without a nickname
 * is drawn as an open slot in grey with placeholder texts. A row with a nickname loads the avatar
 * from its image URL, puts the label on a cBlue background and shows the nickname in cBlue. For
 * typeId 1 to 3, both states set the label, name and join colors themselves, so a recycled row
 * does not carry the other state's styling.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.custom_rounded_pic.CircularImageOther;
import com.prisatix.eneity.ProDetailsInfo;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;
import java.util.List;

public class HonorAdapter extends BaseAdapter{
	/**
	 * The constructor swaps in the caller's list reference; getCount and getView read that list on
	 * each call.
	 */
	private List<ProDetailsInfo.HonorManEntity> honorlist = new ArrayList<ProDetailsInfo.HonorManEntity>();
	
	BitmapUtils bitmapUtils;
	
	private Context context;
	private LayoutInflater layoutInflater;
	private Holder holder;
	public HonorAdapter(Context context,List<ProDetailsInfo.HonorManEntity> honorlist) {
		this.context = context;
		this.honorlist = honorlist;
		
		layoutInflater=LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return honorlist.size();
	}

	@Override
	public Object getItem(int position) {
		return honorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new Holder is kept only for an inflated row; a recycled row's holder comes back from
		// the view tag.
		holder = new Holder(); 
		
		if(convertView==null){
			
			convertView=layoutInflater.inflate(R.layout.honor_list_item, null);
			holder.typeTV=(TextView) convertView.findViewById(R.id.typeTV);
			holder.nameTV=(TextView) convertView.findViewById(R.id.nameTV);
			holder.joinTV=(TextView) convertView.findViewById(R.id.joinTV);
			holder.headImg=(CircularImageOther) convertView.findViewById(R.id.headImg);
			// Saving the holder as the tag lets later binds of this view skip the findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();  
		}
		
		// A null or empty nickname marks the slot as unfilled. It gets grey placeholder texts and
		// no avatar load; a recycled row's avatar is cleared.
		if(honorlist.get(position).getNickname()==null || "".equals(honorlist.get(position).getNickname())){
			// Only typeId chooses the label here. A value other than "1", "2" or "3" sets no label
			// text, so the label keeps whatever the reused view last showed.
			if("3".equals(honorlist.get(position).getTypeId())){
				holder.typeTV.setText("土豪");
			}else if("2".equals(honorlist.get(position).getTypeId())){
				holder.typeTV.setText("包尾");
			}
			else if("1".equals(honorlist.get(position).getTypeId())){
				holder.typeTV.setText("沙发");
			}
			holder.typeTV.setTextColor(context.getResources().getColor(R.color.white));
			holder.typeTV.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
			// Clearing the drawable matters on recycled rows; otherwise an avatar loaded earlier
			// for a filled slot would still appear in this open one.
			holder.headImg.setImageDrawable(null);
			holder.nameTV.setText("虚位以待");
			holder.nameTV.setTextColor(context.getResources().getColor(R.color.lightGray));
			holder.joinTV.setText("期待参与");
			holder.joinTV.setTextColor(context.getResources().getColor(R.color.lightGray));
		}else{
			if("3".equals(honorlist.get(position).getTypeId())){
				// Each filled branch loads the avatar from getImgurl into the circular image view,
				// replacing what a recycled row displayed.
				bitmapUtils.display(holder.headImg, honorlist.get(position).getImgurl());
				holder.typeTV.setText("土豪");
				holder.typeTV.setTextColor(context.getResources().getColor(R.color.white));
				holder.typeTV.setBackgroundColor(context.getResources().getColor(R.color.cBlue));
				holder.nameTV.setText(honorlist.get(position).getNickname());
				holder.nameTV.setTextColor(context.getResources().getColor(R.color.cBlue));
				// Only the 土豪 slot shows a number: a join count of 25 reads 参与25人次. The 包尾 and 沙发
				// slots show the fixed phrases 最后一个参与 and 第一个参与 instead.
				holder.joinTV.setText("参与"+honorlist.get(position).getJoinCount()+"人次");
				holder.joinTV.setTextColor(context.getResources().getColor(R.color.lightGray));
			}else if("2".equals(honorlist.get(position).getTypeId())){
				bitmapUtils.display(holder.headImg, honorlist.get(position).getImgurl());
				holder.typeTV.setText("包尾");
				holder.typeTV.setTextColor(context.getResources().getColor(R.color.white));
				holder.typeTV.setBackgroundColor(context.getResources().getColor(R.color.cBlue));
				holder.nameTV.setText(honorlist.get(position).getNickname());
				holder.nameTV.setTextColor(context.getResources().getColor(R.color.cBlue));
				holder.joinTV.setText("最后一个参与");
				holder.joinTV.setTextColor(context.getResources().getColor(R.color.lightGray));
				
			}
			else if("1".equals(honorlist.get(position).getTypeId())){
				bitmapUtils.display(holder.headImg, honorlist.get(position).getImgurl());
				holder.typeTV.setText("沙发");
				holder.typeTV.setTextColor(context.getResources().getColor(R.color.white));
				holder.typeTV.setBackgroundColor(context.getResources().getColor(R.color.cBlue));
				holder.nameTV.setText(honorlist.get(position).getNickname());
				holder.nameTV.setTextColor(context.getResources().getColor(R.color.cBlue));
				holder.joinTV.setText("第一个参与");
				holder.joinTV.setTextColor(context.getResources().getColor(R.color.lightGray));
			}
		}
		
		
		return convertView;
	}
		public class Holder {
			TextView typeTV;
			TextView nameTV;
			TextView joinTV;
			CircularImageOther headImg;
			
		}
		
}
