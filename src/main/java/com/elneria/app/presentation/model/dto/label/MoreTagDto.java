/*
 * List item tagged with item type 3, the same value DiscoverLabelBaseDto uses, grouping nested
 * BaseItemDto entries in mtags, which is null until set.
 */
package com.elneria.app.presentation.model.dto.label;

import com.elneria.app.presentation.model.dto.BaseItemDto;

import java.util.List;

public class MoreTagDto extends BaseItemDto
{
    private static final long serialVersionUID = 3125089791303369963L;
    private List<BaseItemDto> mtags;
    public MoreTagDto(){
        setItemType(3);
    }
    public List<BaseItemDto> getMtags() {
        return mtags;
    }

    public void setMtags(List<BaseItemDto> mtags) {
        this.mtags = mtags;
    }


}
