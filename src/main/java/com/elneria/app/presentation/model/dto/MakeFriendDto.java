/*
 * A BaseDto subtype that adds no fields, only its own serialVersionUID.
 */
package com.elneria.app.presentation.model.dto;

public class MakeFriendDto extends BaseDto {

	private static final long serialVersionUID = -1900003023L;

}
