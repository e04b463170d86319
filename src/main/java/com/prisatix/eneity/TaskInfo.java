package com.prisatix.eneity;

/**
 * 功能：新手任务 (State: 0 未完成, 1 已完成未领取, 2 已领取)
 */
public class TaskInfo {

	private String Task_id;// 任务ID
	private String TaskName;// 任务名称
	private String Award;// 奖励积分
	private String State;// 任务状态

	public String getTask_id() {
		return Task_id;
	}

	public String getTaskName() {
		return TaskName;
	}

	public String getAward() {
		return Award;
	}

	public String getState() {
		return State;
	}

}
