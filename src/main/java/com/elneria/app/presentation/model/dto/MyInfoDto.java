/*
 * Extends the personal info bean with a list of topics, so one object carries both the profile and
 * its threads.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 个人基本中心json
 */
public class MyInfoDto extends PersionInfoBean implements Serializable {

	private static final long serialVersionUID = -3621264067204209013L;

	private List<TopicDto> thread;

	public List<TopicDto> getThread() {
		return thread;
	}

	public void setThread(List<TopicDto> thread) {
		this.thread = thread;
	}
}// end class
