/*
 * Carries one int count, num, which is package-private and defaults to 0.
 */
package com.elneria.app.presentation.model.dto;

public class SystemMessageCountDto extends BaseDto {

	int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
