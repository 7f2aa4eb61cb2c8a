package com.elneria.app.module.support.chat.domain;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A contact or group invitation kept in the chat database. Single-chat invites have no group id.
 */
@DatabaseTable(tableName = "new_friends_msgs")
public class InviteMessage {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * IM username of the sender; "from" itself is an SQL keyword, so the column is named
	 * differently.
	 */
	@DatabaseField(columnName = "username")
	private String from;

	@DatabaseField(columnName = "time")
	private long time;

	@DatabaseField(columnName = "reason")
	private String reason;

	@DatabaseField(columnName = "status", dataType = DataType.ENUM_STRING)
	private InviteMesageStatus status;

	@DatabaseField(columnName = "groupid")
	private String groupId;

	@DatabaseField(columnName = "groupname")
	private String groupName;

	public InviteMessage() {
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * State of an invitation as seen by this user.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被同意 */
		BEAGREED,
		/** 被申请 */
		BEAPPLYED
	}
}
