/*
 * Bean that holds one chat conversation object and returns it unchanged through its getter and
 * setter.
 */
package com.elneria.app.presentation.model.dto.message;

import com.easemob.chat.EMConversation;

import org.elrivex.mini.ui.Strong_BaseBean;

public class MessageConversationDto extends Strong_BaseBean {

	EMConversation conversation;

	public EMConversation getConversation() {
		return conversation;
	}

	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}
}
