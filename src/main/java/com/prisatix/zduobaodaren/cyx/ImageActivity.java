/*
 * Shows a product's pictures in a list. onCreate takes the ProDetailsInfo passed as the
 * serializable extra prodetInfo, and init hands its picture list to ProImgAdapter for the list
 * view; the back button only closes the screen.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prisatix.adapter.ProImgAdapter;
import com.prisatix.eneity.ProDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity {
	private RelativeLayout returnBtn;
	private ListView imgList;
	ProImgAdapter imageAdapter;
	/**
	 * Both initial values are replaced in onCreate and init, so the extra must be present because
	 * init reads getPicUrl from it.
	 */
	List<ProDetailsInfo.PicUrlEntity> aInfoList = new ArrayList<ProDetailsInfo.PicUrlEntity>();
	ProDetailsInfo prodetInfo = new ProDetailsInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_info);
		prodetInfo = (ProDetailsInfo) getIntent().getSerializableExtra(
				"prodetInfo");
		init();
	}

	private void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgList = (ListView) findViewById(R.id.imgList);
		aInfoList = prodetInfo.getPicUrl();
		imageAdapter = new ProImgAdapter(this, aInfoList);
		imgList.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
	}
}
