/*
 * Binds WinningInfo records to newest_item rows showing the term number and product name, the
 * product image, and either a running countdown or the winner's nickname. getView parses the
 * record's gain date and subtracts the current time. When an hour or more remains it shows the
 * TwoTime countdown, and with less it shows HourText, hiding the other. Once the time has passed,
 * both countdowns are stopped and HourText shows the winner. The static holder is overwritten on
 * every getView call, so it refers to the holder of the row bound most recently.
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
import com.prisatix.countdown.HourText;
import com.prisatix.countdown.TwoTime;
import com.prisatix.eneity.WinningInfo;
import com.prisatix.zduobaodaren.cyx.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewestOneAdapter extends BaseAdapter{
	private ArrayList<WinningInfo> wInfoList = new ArrayList<WinningInfo>();
	BitmapUtils bitmapUtils;
	private Context context;
	private LayoutInflater layoutInflater;
	public static Holder holder;
	
	public static NewestOneAdapter newestAdapter;
	
	public NewestOneAdapter(Context context,ArrayList<WinningInfo> wInfoList) {
		this.context = context;
		this.wInfoList = wInfoList;
		layoutInflater=LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new Holder(); 
		
		if(convertView==null){
			
			convertView=layoutInflater.inflate(R.layout.newest_item, null);
			holder.titleTV=(TextView) convertView.findViewById(R.id.titleTV);
			holder.timeTV=(HourText) convertView.findViewById(R.id.timeTV);
			holder.time1TV=(TwoTime) convertView.findViewById(R.id.time1TV);
			holder.imgView=(ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();  
		}
		
		//网络加载图片-------
		if(!"".equals(wInfoList.get(position).getIconImageUrl())){
			bitmapUtils.display(holder.imgView, wInfoList.get(position).getIconImageUrl());
		}
		// The title is built as [第N期] followed by the product name; a term number of 12 gives
		// [第12期] then the name.
		holder.titleTV.setText("[第"+wInfoList.get(position).getTermNumber()+"期] "+wInfoList.get(position).getProductName());
		
		try{
			// The gain date must match yyyy/MM/dd HH:mm:ss and is read in the device's default
			// time zone. A mismatch throws ParseException, which is only printed, so the countdown
			// views stay as the recycled view left them.
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = df.parse(wInfoList.get(position).getGainDate());  
			long diff = date.getTime() - System.currentTimeMillis();
			
			if(diff>0){
				// Splits diff into whole hours, minutes and seconds by successive integer
				// division. A diff of 5,025,000 ms gives m = 1, mi = (5,025,000 − 3,600,000) /
				// 60,000 = 23, and s = (1,425,000 − 1,380,000) / 1000 = 45, so 1:23:45.
				long m=diff/3600000;
				long mi=(diff-3600000*m)/60000;
				long s=(diff-3600000*m-60000*mi)/1000;
				
				// countdown fields: hours, minutes, seconds
				long time1[]={0,m,mi,s,0};
				
				if(m>=1){
					holder.time1TV.setVisibility(View.VISIBLE);
					holder.timeTV.setVisibility(View.GONE);
					holder.time1TV.setTimes(time1, wInfoList.get(position).getP_Term_id(), holder,"0");
					holder.time1TV.setBackgroundResource(R.drawable.time_back_w);
			        holder.time1TV.setTextColor(context.getResources().getColor(R.color.white));
					// beginRun is called only when the view reports it is not running, so
					// rebinding a recycled row does not start it a second time.
					if(!holder.time1TV.isRun()){
						holder.time1TV.beginRun();
					}
				}else{
					holder.time1TV.setVisibility(View.GONE);
					holder.timeTV.setVisibility(View.VISIBLE);
					
					// Under an hour the split is minutes, seconds and hundredths. A diff of
					// 754,320 ms gives minute = 12, second = 34,320 / 1000 = 34, and millisecond =
					// 320 / 10 = 32.
					long minute = diff / 60000;  
				    long second = (diff - minute * 60000) / 1000;  
				    long millisecond = (diff - minute * 60000 - second * 1000) / 10;
				    // countdown fields: minutes, seconds, hundredths of a second
				    long times[]={0,0,minute,second,millisecond};
					holder.timeTV.setTimes(times, wInfoList.get(position).getP_Term_id(), holder,"0");
					holder.timeTV.setBackgroundResource(R.drawable.time_back_w);
			        holder.timeTV.setTextColor(context.getResources().getColor(R.color.white));
					if(!holder.timeTV.isRun()){
						holder.timeTV.beginRun();
					}
				}
			}else{
				// A diff of zero or less means the draw time has passed. Both countdowns are
				// stopped so a recycled row does not keep ticking. HourText is reused as a plain
				// label with the winner's nickname on a transparent background.
				holder.time1TV.setVisibility(View.GONE);
				holder.timeTV.setVisibility(View.VISIBLE);
				holder.time1TV.stopRun();
				holder.timeTV.stopRun();
				holder.timeTV.setText("中奖 - "+wInfoList.get(position).getGainNickname());
				holder.timeTV.setTextColor(context.getResources().getColor(R.color.titleColor));
				holder.timeTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}catch (ParseException e) {
			e.printStackTrace();  
		}
		return convertView;
	}
	
	public static class Holder{
		TextView titleTV;
		public HourText timeTV;
		public TwoTime time1TV;
		ImageView imgView;
	}
}
