/*
 * Response model carrying two lists of SearchLabelResultDto, data_1 and data_2, with identical
 * element types, so only the field a list was stored in tells the two groups apart. Both stay null
 * until set.
 */
package com.elneria.app.presentation.model.dto.label;

import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.search.SearchLabelResultDto;

import java.util.List;

public class RecommendHomeTagDto extends BaseDto
{
    private static final long serialVersionUID = 4000053L;

    List<SearchLabelResultDto>  data_1;
    List<SearchLabelResultDto>  data_2;

    public List<SearchLabelResultDto> getData_1() {
        return data_1;
    }

    public void setData_1(List<SearchLabelResultDto> data_1) {
        this.data_1 = data_1;
    }

    public List<SearchLabelResultDto> getData_2() {
        return data_2;
    }

    public void setData_2(List<SearchLabelResultDto> data_2) {
        this.data_2 = data_2;
    }
}
