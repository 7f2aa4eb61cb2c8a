/*
 * List item that tags itself with item type 4 on construction and wraps a list of
 * DiscoverBannerItemDto entries, which stays null until setList is called.
 */
package com.elneria.app.presentation.model.dto.discover;

import com.elneria.app.presentation.model.dto.BaseItemDto;

import java.util.List;

public class DiscoverBannerBaseDto extends BaseItemDto {

    private static final long serialVersionUID = -100039L;

    List<DiscoverBannerItemDto> list;

    public DiscoverBannerBaseDto()
    {
        setItemType(4);
    }

    public List<DiscoverBannerItemDto> getList() {
        return list;
    }

    public void setList(List<DiscoverBannerItemDto> list) {
        this.list = list;
    }
}
