/*
 * Saves, lists and removes invitation rows. Each method fetches the logged-in user's database from
 * DbOpenHelper anew, and when that is null it does nothing or returns an empty list.
 */
package com.elneria.app.module.support.chat.db;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.module.support.chat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact and group invitations in the chat database.
 */
public class InviteMessgeDao {

	private Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	public void saveMessage(InviteMessage message) {
		// Fetched on every call rather than kept in a field, so rows land in whichever user's
		// database is current; a null message is dropped without a trace.
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database != null && message != null) {
			database.save(message);
		}
	}

	/**
	 * Never null. Rows come in the order they were stored.
	 */
	public List<InviteMessage> getMessagesList() {
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		List<InviteMessage> list = null;
		if (database != null) {
			list = database.querySortAll(InviteMessage.class, "id", true);
		}
		return list != null ? list : new ArrayList<InviteMessage>();
	}

	/**
	 * Removes every invitation sent by the given username.
	 */
	public void deleteMessage(String from) {
		ZEZEDatabaseProvider database = DbOpenHelper.getInstance(context).getDatabase();
		if (database == null || from == null) {
			return;
		}
		// The username column holds the sender (InviteMessage.from), so this finds all of that
		// sender's rows, whatever their group id.
		List<InviteMessage> list = database.queryForEq(InviteMessage.class, "username", from);
		if (list != null) {
			for (InviteMessage message : list) {
				database.delete(message);
			}
		}
	}
}
