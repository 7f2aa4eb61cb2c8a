package com.elneria.app.module.support.chat.db;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.presentation.application.AppInitializer;

/**
 * Access to the chat database of the logged-in user. The provider is fetched from AppInitializer
 * on every call, because it changes when another user logs in.
 */
public class DbOpenHelper {

	private static DbOpenHelper instance;

	private Context context;

	private DbOpenHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context);
		}
		return instance;
	}

	/**
	 * May be null when the database could not be opened.
	 */
	public ZEZEDatabaseProvider getDatabase() {
		return AppInitializer.getChatDatabase(context);
	}

	/**
	 * Ends the use of the chat database on logout. The database itself stays open: AppInitializer
	 * owns it, ContactsManagerDao shares it, and it would not be opened again if the same user
	 * logs back in. The next getInstance starts afresh and reads the database of whoever is then
	 * logged in.
	 */
	public void closeDB() {
		synchronized (DbOpenHelper.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
