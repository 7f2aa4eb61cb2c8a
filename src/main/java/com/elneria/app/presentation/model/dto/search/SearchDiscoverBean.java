/*
 * Marker list item with no fields that only tags itself as item type 6.
 */
package com.elneria.app.presentation.model.dto.search;

import com.elneria.app.presentation.model.dto.BaseItemDto;

public class SearchDiscoverBean extends BaseItemDto
{
    public SearchDiscoverBean(){
        setItemType(6);
    }
}
