package com.elneria.app.presentation.presenter.messager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.elneria.app.R;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.message.SystemMessageBiz;
import com.elneria.app.presentation.presenter.PresenterResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the message tab. It lists the chat conversations (newest first) and loads the
 * system messages through SystemMessageBiz: initPresenter + onExecute ask for the count of new
 * system messages (c=notice a=getNewNum, a SystemMessageCountDto); setContext + loadCache /
 * refresh / loadMore page through the system messages (c=notice a=nlist). Results go to the
 * listener set with setResultListener.
 */
public class MessageListViews implements BaseBizListener {

	private SystemMessageBiz biz;
	private PresenterResultListener resultListener;

	public MessageListViews() {
	}

	/**
	 * Count mode: onExecute requests the number of new system messages.
	 */
	public void initPresenter(Context context) {
		biz = new SystemMessageBiz();
		biz.initBiz(context);
		biz.registerListener(this);
	}

	/**
	 * List mode: loadCache, refresh and loadMore page through the system messages.
	 */
	public void setContext(Context context) {
		biz = new SystemMessageBiz();
		biz.initSystemBiz(context);
		biz.registerListener(this);
	}

	public void setResultListener(PresenterResultListener listener) {
		this.resultListener = listener;
	}

	public void onExecute(Object... params) {
		if (biz != null) {
			biz.startData(params);
		}
	}

	public void loadCache(CacheDataListener listener) {
		if (biz != null) {
			biz.startCacheData(listener);
		}
	}

	public void refresh() {
		if (biz != null) {
			biz.startSystemData();
		}
	}

	public void loadMore() {
		if (biz != null) {
			biz.nextSystemData();
		}
	}

	/**
	 * Conversations that hold messages, the most recent first. Empty when the chat account is not
	 * logged in.
	 */
	public List<EMConversation> getConversations() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		if (!EMChat.getInstance().isLoggedIn()) {
			return list;
		}
		Map<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		if (conversations == null) {
			return list;
		}
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					list.add(conversation);
				}
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation left, EMConversation right) {
				EMMessage leftLast = left.getLastMessage();
				EMMessage rightLast = right.getLastMessage();
				long leftTime = leftLast != null ? leftLast.getMsgTime() : 0;
				long rightTime = rightLast != null ? rightLast.getMsgTime() : 0;
				return leftTime == rightTime ? 0 : (leftTime < rightTime ? 1 : -1);
			}
		});
		return list;
	}

	@Override
	public void dataResult(Object result, Page page, int status) {
		if (resultListener != null) {
			resultListener.dataResult(result, page, status);
		}
	}

	@Override
	public void errerResult(int errcode, String errmsg) {
		if (resultListener != null) {
			resultListener.errerResult(errcode, errmsg);
		}
	}

	/**
	 * Views of a conversation row (row_chat_history).
	 */
	public static class ConversationRowHolder {
		public RelativeLayout itemLayout;
		public ImageView avatarView;
		public TextView nameText;
		public TextView unreadBadge;
		public TextView messageText;
		public TextView timeText;
		public View statusIcon;

		/**
		 * Fills holder from the row view and returns it.
		 */
		public ConversationRowHolder bindViews(ConversationRowHolder holder, View convertView) {
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.unreadBadge = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageText = (TextView) convertView.findViewById(R.id.message);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.statusIcon = convertView.findViewById(R.id.msg_state);
			return holder;
		}
	}

	/**
	 * Views of the system-message row at the top of the list (zeze_system_message_list_item): the
	 * new-message badge and hint, the contact search entry and the dynamic entry.
	 */
	public static class SystemRowHolder {
		public View badgeView;
		public TextView hintText;
		public View searchContactLayout;
		public View dynamicLayout;

		public SystemRowHolder bindViews(SystemRowHolder holder, View convertView) {
			holder.badgeView = convertView.findViewById(R.id.system_unread_msg_number);
			holder.hintText = (TextView) convertView.findViewById(R.id.system_message_message);
			holder.searchContactLayout = convertView.findViewById(R.id.discover_search_layout);
			holder.dynamicLayout = convertView.findViewById(R.id.system_message_layout);
			return holder;
		}
	}
}
