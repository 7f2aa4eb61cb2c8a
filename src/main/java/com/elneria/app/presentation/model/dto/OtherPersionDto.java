/*
 * Another user's page data: data_1 holds that person's profile and data_2 the list of their
 * topics, and both stay null until set.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

public class OtherPersionDto extends BaseDto {
	private static final long serialVersionUID = -8629108374069649407L;
	private PersionInfoBean data_1;
	private List<TopicDto> data_2;

	public PersionInfoBean getData_1() {
		return data_1;
	}

	public void setData_1(PersionInfoBean data_1) {
		this.data_1 = data_1;
	}

	public List<TopicDto> getData_2() {
		return data_2;
	}

	public void setData_2(List<TopicDto> data_2) {
		this.data_2 = data_2;
	}

}
