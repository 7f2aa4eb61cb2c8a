/*
 * Turns user actions on attention list items into OperateFunctionPresenter requests and edits the
 * shared adapter list to match. The actions are deleting a topic, following, unfollowing, swapping
 * a person and praising. Deletions change the list at once. Follow results arrive in
 * dataResultWithExtra, where the extra is cast to FunctionType to pick a handler that patches list
 * items and calls notifyDataSetChanged. The plain dataResult and errerResult callbacks do nothing.
 * Static helpers check network and login state and show a toast, opening the login screen when the
 * user is not logged in.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;
import android.text.TextUtils;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.Device;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz.FunctionType;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionItemPresenter implements ExtendedResultListener {

	private Context context;
	private WrapAdapter<BaseItemDto> adapter;
	/**
	 * Both are registered to this object in the constructor, so every operation result comes back
	 * through dataResultWithExtra.
	 */
	private OperateFunctionPresenter operatePresenter, secondOperatePresenter;

	public AttentionItemPresenter(Context context, WrapAdapter<BaseItemDto> adapter) {
		this.context = context;
		this.adapter = adapter;
		operatePresenter = new OperateFunctionPresenter(context);
		secondOperatePresenter = new OperateFunctionPresenter(context);
		operatePresenter.registerListener(this);
		secondOperatePresenter.registerListener(this);
	}

	/**
	 * 删除Topic
	 * 
	 * @param topic
	 */
	public void deleteTopic(TopicDto topic) {
		// Does nothing when adapter or topic is null. Otherwise the item leaves the list right
		// after the request is sent, without waiting for the result.
		if (adapter != null && topic != null) {
			operatePresenter.onExecute(FunctionType.delete_topic, topic.getTid());
			adapter.getList().remove(topic);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 取消关注,并删除这个关注人的所有Topic
	 * 
	 * @param topic
	 */
	public void removeAuthorTopics(TopicDto topic) {
		// Unlike deleteTopic there is no null check here. Every topic with the same author id is
		// removed locally, not only this one.
		operatePresenter.onExecute(FunctionType.delete_attention, topic.getAuthorid());
		List<TopicDto> list = findTopicsByAuthor(topic.getAuthorid());
		adapter.getList().removeAll(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据uid查找出该用户的所有Topic
	 * 
	 * @param uid
	 */
	private List<TopicDto> findTopicsByAuthor(String uid) {
		List<BaseItemDto> list = adapter.getList();
		List<TopicDto> topics = new ArrayList<TopicDto>();
		// Returns an empty list when the adapter list is null. Null entries and non-topic items
		// are skipped, and each TopicDto needs a non-null author id for the equals call.
		for (int i = 0; list != null && i < list.size(); i++) {
			BaseItemDto dto = list.get(i);
			if (dto != null && dto instanceof TopicDto) {
				if (((TopicDto) dto).getAuthorid().equals(uid)) {
					topics.add((TopicDto) dto);
				}
			}
		}
		return topics;
	}

	/**
	 * 取消关注
	 * 
	 * @param dto
	 */
	public void cancelAttention(final TopicDto dto) {
		operatePresenter.onExecute(FunctionType.delete_attention, dto.getAuthorid());
	}

	/**
	 * 关注与取消关注某个人
	 * 
	 * @param state
	 * @param dto
	 */
	public void operateAttention(int state, TopicDto dto) {
		// A state of 0 sends a follow request and 1 sends an unfollow request; any other value
		// sends nothing.
		if (state == 0) {
			operatePresenter.onExecute(FunctionType.add_attention, dto.getAuthorid());
		} else if (state == 1) {
			operatePresenter.onExecute(FunctionType.delete_attention, dto.getAuthorid());
		}
	}

	/**
	 * 更换想看某个人就添加关注
	 * 
	 * @param mAttentionPersionDto
	 */
	public void addAttentionChange(AttentionPersionDto mAttentionPersionDto) {
		String old_uid = "";
		// Takes the uid of the first person item, among at most the first 20 entries, that is not
		// the chosen person. For example, with list [topic, person b, person c] and b chosen,
		// old_uid becomes c. If none qualifies, the initial value is sent.
		for (int i = 0; adapter != null && i < adapter.getList().size() && i < 20; i++) {
			BaseItemDto item = adapter.getList().get(i);
			if (item instanceof AttentionPersionDto && !(((AttentionPersionDto) item).getUid().equals(mAttentionPersionDto.getUid()))) {
				old_uid = ((AttentionPersionDto) item).getUid();
				break;
			}
		}
		operatePresenter.onExecute(FunctionType.add_attention_change, mAttentionPersionDto.getUid(), old_uid);
	}

	/**
	 * 点赞
	 * 
	 * @param topic
	 */
	public void clickPraise(TopicDto topic) {
		operatePresenter.onExecute(FunctionType.click_praise, topic.getTid());
	}

	/**
	 * 根据id点赞
	 * 
	 * @param tid
	 */
	public void clickPraiseById(String tid) {
		operatePresenter.onExecute(FunctionType.click_praise, tid);
	}

	/**
	 * 根据id点赞
	 * 
	 * @param pid
	 */
	public void clickPidPraise(String pid) {
		operatePresenter.onExecute(FunctionType.click_pid_praise, pid);
	}

	/**
	 * 点击关注的人
	 */
	public void onAttentionPersonClick(AttentionPersionDto dto) {
	}

	@Override
	public void dataResult(Object data, Page page, int taskCode) {
	}

	@Override
	public void errerResult(int errorCode, String errorInfo) {
	}

	@Override
	public void dataResultWithExtra(Object data, Page page, int taskCode, Object extra) {
		// Checks run in order: the add_attention_change type first, then a person result with a
		// non-empty uid, then any other non-null data. Null data is ignored.
		FunctionType operateType = (FunctionType) extra;
		if (data != null && operateType == FunctionType.add_attention_change) {
			handleAddAttentionResult(data, taskCode);
		} else if (data != null && data instanceof AttentionPersionDto && !TextUtils.isEmpty(((AttentionPersionDto) data).getUid())) {
			handleFollowStatusResult(data, taskCode);
		} else if (data != null) {
			handleDeleteAttentionResult(data, taskCode);
		}
	}

	private void handleAddAttentionResult(Object data, int taskCode) {
		// A taskCode of 1 is taken as success; any other code goes to ErrorHandler.
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<BaseItemDto> lists = adapter.getList();
			int temp = -1;
			// Finds the position of the person being replaced, whose uid equals the result's
			// old_uid. temp stays -1 when that person is not in the list.
			for (int i = 0; lists != null && i < lists.size(); i++) {
				BaseItemDto t = lists.get(i);
				if (t != null && t instanceof AttentionPersionDto) {
					AttentionPersionDto cateType = (AttentionPersionDto) t;
					if (cateType.getUid().equals(dto.getOld_uid())) {
						temp = lists.indexOf(cateType);
						LogUtils.i("test", "" + temp + i);
						break;
					}
				}
			}
			dto.setShowHeader(true);
			// The header title is the same in both branches. At position 0 the divider and content
			// are hidden; elsewhere they are shown.
			if (temp == 0) {
				dto.setShowDivide(false);
				dto.setShowContent(false);
				dto.setHeaderTitle(context.getResources().getString(R.string.string_attention_interst_persion));
			} else {
				dto.setShowDivide(true);
				dto.setShowContent(true);
				dto.setHeaderTitle(context.getResources().getString(R.string.string_attention_interst_persion));
			}
			// Swaps the old person for the new one at the same index, so old_uid found at index 3
			// puts the result at index 3. When the old person is not found, the list is left as is
			// but still refreshed.
			if (temp != -1) {
				adapter.getList().remove(temp);
			}
			if (temp != -1 && dto != null && !TextUtils.isEmpty(dto.getUid())) {
				adapter.getList().add(temp, dto);
			}
			adapter.notifyDataSetChanged();
		} else {
			ErrorHandler.handleError(context, taskCode);
		}
	}

	private void handleDeleteAttentionResult(Object data, int taskCode) {
	}

	private void handleFollowStatusResult(Object data, int taskCode) {
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<TopicDto> list = findTopicsByAuthor(dto.getUid());
			// Copies the new follow state to every topic by that author, so all of that author's
			// rows agree after the refresh.
			for (int i = 0; list != null && i < list.size(); i++) {
				list.get(i).setIs_follow(dto.getIs_follow());
			}
			adapter.notifyDataSetChanged();
		} else {
			ErrorHandler.handleError(context, taskCode);
		}
	}

	@Override
	public void errerResultWithExtra(int errorCode, String errorInfo, Object extra) {
		ErrorHandler.handleError(context, errorCode);
	}

	public static boolean checkLogin(Context context) {
		boolean isLogin = LoginManager.getInstance().isLoggedIn();
		if (!isLogin) {
			ToastUtils.showShortToast(context, context.getResources().getString(R.string.string_unlogin_info));
			ActivityUtils.startLoginActivity(context);
		}
		return isLogin;
	}

	public static boolean checkOnline(Context context) {
		boolean isLogin = Device.isOnline(context);
		if (!isLogin) {
			ToastUtils.showShortToast(context, context.getResources().getString(R.string.string_unonline_info));
		}
		return isLogin;
	}

	public static boolean checkLoginAndOnline(Context context) {
		// Online is checked first and && short-circuits. When offline, only the offline toast
		// shows and the login screen is not opened.
		return checkOnline(context) && checkLogin(context);
	}

}
