/*
 * Feeds a ListView with one task row per TaskInfo in the list handed to the constructor. The
 * adapter keeps a reference to that same list, so changes made to it show once the adapter is
 * notified. A row is inflated only when there is none to reuse, and each bind rewrites every view
 * and the listener, so a recycled row keeps nothing from the task it showed before.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prisatix.eneity.TaskInfo;
import com.prisatix.zduobaodaren.cyx.SignActivity;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.ArrayList;

/**
 * Task rows: name, reward and a button that takes the reward of a done task (State "1"); other
 * states show in words on a disabled button.
 */
public class Cen_TaskAdapter extends BaseAdapter {
	/**
	 * This initial empty list is always replaced by the constructor's argument, which getCount and
	 * getView then read.
	 */
	private ArrayList<TaskInfo> tInfoList = new ArrayList<TaskInfo>();
	private LayoutInflater layoutInflater;

	public Cen_TaskAdapter(Context context, ArrayList<TaskInfo> tInfoList) {
		this.tInfoList = tInfoList;
		layoutInflater = LayoutInflater.from(context);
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
		// Ids are plain positions, so they shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.task_list_item, null);
		}
		final TaskInfo task = tInfoList.get(position);
		((TextView) convertView.findViewById(R.id.nameTV)).setText(task.getTaskName());
		((TextView) convertView.findViewById(R.id.awardTV)).setText("+" + task.getAward() + "积分");
		Button receiveBtn = (Button) convertView.findViewById(R.id.receiveBtn);
		// The button is enabled only for state "1", so its listener can only fire for a task that
		// is done but not yet taken; a null state counts as not done.
		receiveBtn.setEnabled("1".equals(task.getState()));
		// Example: "1" gives 领取, "2" gives 已领取, and "0", null or any other value gives 未完成.
		receiveBtn.setText("1".equals(task.getState()) ? "领取" : "2".equals(task.getState()) ? "已领取" : "未完成");
		// A new listener is set on every bind, so a recycled button sends the id of the task it
		// now shows, not the task it first held.
		receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SignActivity.taskReceive(task.getTask_id());
			}
		});
		return convertView;
	}
}
