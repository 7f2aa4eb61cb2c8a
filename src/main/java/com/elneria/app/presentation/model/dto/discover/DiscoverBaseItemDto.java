/*
 * Response model with five separately typed lists, data_1 through data_5, holding banner items,
 * label items, AttentionPersionDto, TagDto and TopicDto entries in that order. The numbered names
 * say nothing about content, so the element type is the only guide to which list is which. Each
 * list is filled only through its own setter and stays null if never set, so callers have to
 * null-check before iterating.
 */
package com.elneria.app.presentation.model.dto.discover;

import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.label.TagDto;

import java.util.List;

public class DiscoverBaseItemDto extends BaseDto {

    private static final long serialVersionUID = -100032L;

	private List<DiscoverBannerItemDto> data_1;
	private List<DiscoverLabelItemDto> data_2;
	private List<AttentionPersionDto> data_3;
	private List<TagDto> data_4;
    private List<TopicDto> data_5;

	public List<DiscoverBannerItemDto> getData_1() {
		return data_1;
	}

	public void setData_1(List<DiscoverBannerItemDto> data_1) {
		this.data_1 = data_1;
	}

	public List<DiscoverLabelItemDto> getData_2() {
		return data_2;
	}

	public void setData_2(List<DiscoverLabelItemDto> data_2) {
		this.data_2 = data_2;
	}

	public List<AttentionPersionDto> getData_3() {
		return data_3;
	}

	public void setData_3(List<AttentionPersionDto> data_3) {
		this.data_3 = data_3;
	}

	public List<TagDto> getData_4() {
		return data_4;
	}

	public void setData_4(List<TagDto> data_4) {
		this.data_4 = data_4;
	}

    public List<TopicDto> getData_5() {
        return data_5;
    }

    public void setData_5(List<TopicDto> data_5) {
        this.data_5 = data_5;
    }
}
