/*
 * Response model sharing the first two lists of DiscoverBaseItemDto, banner items in data_1 and
 * label items in data_2, but data_3 here holds DiscoverTagDto rather than AttentionPersionDto, and
 * there is no fourth or fifth list. Every list stays null until its setter runs.
 */
package com.elneria.app.presentation.model.dto.discover;

import com.elneria.app.presentation.model.dto.BaseDto;

import java.util.List;

public class NewDiscoverBaseItemDto extends BaseDto {

    private static final long serialVersionUID = -1000322L;

    private List<DiscoverBannerItemDto> data_1;
    private List<DiscoverLabelItemDto> data_2;
    private List<DiscoverTagDto> data_3;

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

    public List<DiscoverTagDto> getData_3() {
        return data_3;
    }

    public void setData_3(List<DiscoverTagDto> data_3) {
        this.data_3 = data_3;
    }
}
