/*
 * Result type of TagDetailBiz: data_1 holds tag entries and data_2 the thread list, and both stay
 * null until set.
 */
package com.elneria.app.presentation.model.dto;

import com.elneria.app.presentation.model.dto.label.TagDto;

import java.util.List;

public class TagDetailDto extends BaseDto {

	private static final long serialVersionUID = 532943572008907180L;

	private List<TagDto> data_1;

	private List<TopicDto> data_2;

	public List<TagDto> getData_1() {
		return data_1;
	}

	public void setData_1(List<TagDto> data_1) {
		this.data_1 = data_1;
	}

	public List<TopicDto> getData_2() {
		return data_2;
	}

	public void setData_2(List<TopicDto> data_2) {
		this.data_2 = data_2;
	}

}
