package com.elneria.app.presentation.presenter.messager;

/**
 * Requests of the friend list (ContactsBiz / ContactsPresenter).
 */
public enum MessageType {
	/** 全部好友 (c=firend a=getListByUid) */
	GET_ALL_CONTACTS,
	/** 检查好友变化 (c=firend a=checkListByUid) */
	EXAMINE_CONTACTS
}
