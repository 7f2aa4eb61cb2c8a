package com.elneria.app.module.support.chat.db;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.module.support.chat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat contacts (IM usernames) in the chat database.
 */
public class UserDao {

	private Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/**
	 * Saves every user of the list; a user already stored under the same username is updated.
	 */
	public void saveContactList(List<User> contactList) {
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database == null || contactList == null) {
			return;
		}
		for (User user : contactList) {
			database.save(user);
		}
	}

	/**
	 * Keyed by username. Never null: an empty or unreadable table gives an empty map.
	 */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database == null) {
			return users;
		}
		List<User> list = database.queryAll(User.class);
		if (list != null) {
			for (User user : list) {
				if (user.getUsername() != null) {
					users.put(user.getUsername(), user);
				}
			}
		}
		return users;
	}

	public void saveContact(User user) {
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database != null && user != null) {
			database.save(user);
		}
	}

	public void deleteContact(String username) {
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database == null || username == null) {
			return;
		}
		List<User> list = database.queryForEq(User.class, "username", username);
		if (list != null) {
			for (User user : list) {
				database.delete(user);
			}
		}
	}
}
