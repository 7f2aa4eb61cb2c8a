/*
 * Maps the fields inherited from SearchRecordDto to an ORMLite table of its own.
 */
package com.elneria.app.presentation.model.dto.search;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SearchFriendRecordDto extends SearchRecordDto
{

    private static final long serialVersionUID = 4000015L;

}
