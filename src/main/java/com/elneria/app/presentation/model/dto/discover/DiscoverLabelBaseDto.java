/*
 * List item tagged with item type 3 on construction, wrapping a list of DiscoverLabelItemDto
 * entries that stays null until setList is called.
 */
package com.elneria.app.presentation.model.dto.discover;

import com.elneria.app.presentation.model.dto.BaseItemDto;

import java.util.List;

public class DiscoverLabelBaseDto extends BaseItemDto {

    private static final long serialVersionUID = -100040L;

    List<DiscoverLabelItemDto> list;

    public DiscoverLabelBaseDto()
    {
        setItemType(3);
    }
    public List<DiscoverLabelItemDto> getList() {
        return list;
    }

    public void setList(List<DiscoverLabelItemDto> list) {
        this.list = list;
    }
}
