/*
 * Stores the fields inherited from SearchRecordDto in its own table, apart from
 * SearchFriendRecordDto rows.
 */
package com.elneria.app.presentation.model.dto.search;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SearchLabelRecordDto extends SearchRecordDto
{

    private static final long serialVersionUID = 4000012L;

}
