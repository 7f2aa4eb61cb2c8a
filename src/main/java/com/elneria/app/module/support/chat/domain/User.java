package com.elneria.app.module.support.chat.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact kept in the chat database. The IM username is the id, so saving a user with a
 * known username updates that row.
 */
@DatabaseTable(tableName = "users")
public class User {

	@DatabaseField(id = true, columnName = "username")
	private String username;

	@DatabaseField(columnName = "nick")
	private String nick;

	/**
	 * Index letter of the contact list, e.g. "A", "#" or "" for the new-friends entry.
	 */
	@DatabaseField(columnName = "header")
	private String header;

	/**
	 * Kept in memory only; it marks unread invites on the new-friends entry.
	 */
	private int unreadMsgCount;

	public User() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
