/*
 * Shows a member's avatar, nickname, level title and experience, all taken from the MemberInfo
 * passed as the extra memInfo. init fills each view once, and BitmapUtils loads the avatar from
 * its URL.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prisatix.custom_rounded_pic.CircularImageOther;
import com.prisatix.eneity.MemberInfo;

public class MyLvActivity extends Activity {
	private RelativeLayout returnBtn;
	CircularImageOther headImg;
	private TextView nickTV;
	private TextView lvTV;
	private TextView numsTV;
	BitmapUtils bitmapUtils;
	MemberInfo memberInfo = new MemberInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lv);
		bitmapUtils = new BitmapUtils(this);
		memberInfo = (MemberInfo) getIntent().getSerializableExtra("memInfo");
		init();
	}

	public void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headImg = (CircularImageOther) findViewById(R.id.headImg);
		nickTV = (TextView) findViewById(R.id.nickTV);
		lvTV = (TextView) findViewById(R.id.lvTV);
		numsTV = (TextView) findViewById(R.id.numsTV);

		bitmapUtils.display(headImg, memberInfo.getHead_url());
		nickTV.setText(memberInfo.getNickname());
		// Each LV string from "1" to "7" picks one title; any other value leaves lvTV with
		// whatever text the layout gave it.
		if ("1".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝小将");
		}
		if ("2".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝少将");
		}
		if ("3".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝中将");
		}
		if ("4".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝上将");
		}
		if ("5".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝大将");
		}
		if ("6".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝将军");
		}
		if ("7".equals(memberInfo.getLV())) {
			lvTV.setText("等级：夺宝达人");
		}
		// Experience is shown from the Cmoney field, appended to the label as text.
		numsTV.setText("经验值：" + memberInfo.getCmoney());
	}
}
