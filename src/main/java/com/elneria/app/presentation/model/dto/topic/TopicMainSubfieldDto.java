/*
 * List item bean that pairs two topic entries, dto1 and dto2. Its constructor sets wf_type to 3
 * for every instance.
 */
package com.elneria.app.presentation.model.dto.topic;

import org.elrivex.mini.ui.Strong_BaseBean;

public class TopicMainSubfieldDto extends Strong_BaseBean {

	public TopicMainSubfieldDto() {
		setWf_type(3);
	}

	TopicMainDto dto1;
	TopicMainDto dto2;

	public TopicMainDto getDto1() {
		return dto1;
	}

	public void setDto1(TopicMainDto dto1) {
		this.dto1 = dto1;
	}

	public TopicMainDto getDto2() {
		return dto2;
	}

	public void setDto2(TopicMainDto dto2) {
		this.dto2 = dto2;
	}
}
