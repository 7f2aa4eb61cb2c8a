package com.elneria.app.module.support.chat.applib.model;

/**
 * Settings the chat helper (HXSDKHelper) reads when it sets up the SDK, and the stored IM
 * account. DefaultHXSDKModel keeps them in shared preferences.
 */
public abstract class HXSDKModel {

	/**
	 * Name of the process that runs the chat SDK; the SDK is set up only in that process.
	 */
	public abstract String getAppProcessName();

	public abstract boolean isSandboxMode();

	public abstract boolean isDebugMode();

	/**
	 * IM username of the last login, or null.
	 */
	public abstract String getHXId();

	public abstract String getPwd();

	public abstract boolean saveHXId(String hxId);

	/**
	 * null clears the stored password.
	 */
	public abstract boolean savePassword(String pwd);

	/**
	 * Whether friend requests are accepted without asking the user.
	 */
	public abstract boolean getAcceptInvitationAlways();

	/**
	 * Whether the friend list is taken from the chat server's roster.
	 */
	public abstract boolean getUseHXRoster();

	public abstract boolean getRequireReadAck();

	public abstract boolean getRequireDeliveryAck();

	/**
	 * Whether voice messages play through the speaker.
	 */
	public abstract boolean getSettingMsgSpeaker();
}
