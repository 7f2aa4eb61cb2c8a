package com.jq.commont.bean;

import com.j256.ormlite.table.DatabaseTable;

public class BeanRegister_Item {

	/**
	 * The user as the legacy login and register calls return it: a
	 * presentation.model.dto.login.RegisterLoginItem stored in the same table, so both read and
	 * write the one logged-in row.
	 */
	@DatabaseTable(tableName = "registerloginitem")
	public static class RegisterLoginItem extends com.elneria.app.presentation.model.dto.login.RegisterLoginItem {

		private static final long serialVersionUID = -100038L;
	}
}
