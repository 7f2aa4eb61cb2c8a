/*
 * Keeps follow buttons on one list screen in step with follow and unfollow requests.
 * operateAttention sends the request through an OperateFunctionPresenter registered to this
 * object. The result returns in dataResultWithExtra, which picks an updater by the type fixed at
 * construction. On taskCode 1, each updater copies is_follow into matching items of the adapter
 * list and refreshes the matching row's AttentionView directly. Any other code, and every error
 * callback, goes to ErrorHandler.
 */
package com.elneria.app.presentation.presenter.attention;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz.FunctionType;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.app.presentation.model.dto.NewsDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.List;

public class AttentionListPresenter implements ExtendedResultListener {
	/**
	 * These select the list kind and so which item class the updaters match: MyAttentionDto,
	 * AttentionPersionDto, NewsDto and TopicDto, in that order.
	 */
	public final static int TYPE_MY_ATTENTION = 0;
	public final static int TYPE_ATTENTION_PERSON = 1;
	public final static int TYPE_NEWS = 2;
	public final static int TYPE_TOPIC = 3;

	private Context context;
	private WrapAdapter<BaseItemDto> adapter;
	private OperateFunctionPresenter operatePresenter;
	private int type;
	/**
	 * Searched by uid tag to refresh a visible follow button without a full adapter refresh.
	 */
	private ListView listView;

	public AttentionListPresenter(Context context, ListView listView, WrapAdapter<BaseItemDto> adapter, int type) {
		operatePresenter = new OperateFunctionPresenter(context);
		operatePresenter.registerListener(this);
		this.context = context;
		this.adapter = adapter;
		this.type = type;
		this.listView = listView;
	}

	/**
	 * 关注与取消关注某个人
	 * 
	 * @param uid
	 * @param is_follow
	 */
	public void operateAttention(String uid, int is_follow) {
		// is_follow is the current state: 0 sends a follow request, 1 an unfollow request, and
		// other values send nothing.
		if (is_follow == 0) {
			operatePresenter.onExecute(FunctionType.add_attention, uid);
		} else if (is_follow == 1) {
			operatePresenter.onExecute(FunctionType.delete_attention, uid);
		}
	}

	@Override
	public void dataResult(Object data, Page page, int taskCode) {
	}

	@Override
	public void errerResult(int errorCode, String errorInfo) {
		// The error code is passed straight to ErrorHandler; the message text is not used.
		ErrorHandler.handleError(context, errorCode);
	}

	@Override
	public void dataResultWithExtra(Object data, Page page, int taskCode, Object extra) {
		// extra is not used here. A result that is not an AttentionPersionDto, or a type outside
		// the four constants, changes nothing.
		switch (type) {
		case TYPE_MY_ATTENTION:
			if (data != null && data instanceof AttentionPersionDto) {
				updateMyAttentionFollow(data, taskCode);
			}
			break;
		case TYPE_ATTENTION_PERSON:
			if (data != null && data instanceof AttentionPersionDto) {
				updateAttentionPersonFollow(data, taskCode);
			}
			break;
		case TYPE_NEWS:
			if (data != null && data instanceof AttentionPersionDto) {
				updateNewsFollow(data, taskCode);
			}
			break;
		case TYPE_TOPIC:
			if (data != null && data instanceof AttentionPersionDto) {
				updateTopicFollow(data, taskCode);
			}
			break;

		}

	}

	/**
	 * 最新帖子
	 * 
	 * @param data
	 * @param taskCode
	 */
	private void updateTopicFollow(Object data, int taskCode) {
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<BaseItemDto> list = adapter.getList();
			// Only the first three items are checked, and the loop stops at the first topic by
			// that author. A match at index 3, or a second match, is left unchanged.
			for (int i = 0; list != null && i < list.size() && i < 3; i++) {
				BaseItemDto dt = list.get(i);
				if (dt != null && dt instanceof TopicDto) {
					TopicDto dto_a = (TopicDto) dt;
					if (dto_a.getAuthorid().equals(dto.getUid())) {
						dto_a.setIs_follow(dto.getIs_follow());
						break;
					}
				}
			}
			// A row's follow button is found by a view tag equal to the uid. When no such view is
			// found, only the list data changes and notifyDataSetChanged is not called.
			View view = listView.findViewWithTag(dto.getUid());
			if (view != null && view instanceof AttentionView) {
				AttentionView mAttentionView = (AttentionView) view;
				mAttentionView.operateAddViewState(dto.getIs_follow());
			}
		} else {
			ErrorHandler.handleError(context, taskCode);
		}

	}

	/**
	 * 最新要闻
	 * 
	 * @param data
	 * @param taskCode
	 */
	private void updateNewsFollow(Object data, int taskCode) {
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<BaseItemDto> list = adapter.getList();
			// Every news item by that author gets the new follow state, matched on author id
			// rather than uid.
			for (int i = 0; list != null && i < list.size(); i++) {
				BaseItemDto dt = list.get(i);
				if (dt != null && dt instanceof NewsDto) {
					NewsDto dto_a = (NewsDto) dt;
					if (dto_a.getAuthorid().equals(dto.getUid())) {
						dto_a.setIs_follow(dto.getIs_follow());
					}
				}
			}
			View view = listView.findViewWithTag(dto.getUid());
			if (view != null && view instanceof AttentionView) {
				AttentionView mAttentionView = (AttentionView) view;
				mAttentionView.operateAddViewState(dto.getIs_follow());
			}
		} else {
			ErrorHandler.handleError(context, taskCode);
		}

	}

	/**
	 * 可能感兴趣的人
	 * 
	 * @param data
	 * @param taskCode
	 */
	private void updateAttentionPersonFollow(Object data, int taskCode) {
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<BaseItemDto> list = adapter.getList();
			// Matches AttentionPersionDto items on uid and updates every match.
			for (int i = 0; list != null && i < list.size(); i++) {
				BaseItemDto dt = list.get(i);
				if (dt != null && dt instanceof AttentionPersionDto) {
					AttentionPersionDto dto_a = (AttentionPersionDto) dt;
					if (dto_a.getUid().equals(dto.getUid())) {
						dto_a.setIs_follow(dto.getIs_follow());
					}
				}
			}
			View view = listView.findViewWithTag(dto.getUid());
			if (view != null && view instanceof AttentionView) {
				AttentionView mAttentionView = (AttentionView) view;
				mAttentionView.operateAddViewState(dto.getIs_follow());
			}
		} else {
			ErrorHandler.handleError(context, taskCode);
		}

	}

	/**
	 * 我的关注
	 * 
	 * @param data
	 * @param taskCode
	 */
	private void updateMyAttentionFollow(Object data, int taskCode) {
		if (taskCode == 1) {
			AttentionPersionDto dto = ((AttentionPersionDto) data);
			List<BaseItemDto> list = adapter.getList();
			// Same pattern for MyAttentionDto items, matched on uid.
			for (int i = 0; list != null && i < list.size(); i++) {
				BaseItemDto dt = list.get(i);
				if (dt != null && dt instanceof MyAttentionDto) {
					MyAttentionDto dto_a = (MyAttentionDto) dt;
					if (dto_a.getUid().equals(dto.getUid())) {
						dto_a.setIs_follow(dto.getIs_follow());
					}
				}
			}
			View view = listView.findViewWithTag(dto.getUid());
			if (view != null && view instanceof AttentionView) {
				AttentionView mAttentionView = (AttentionView) view;
				mAttentionView.operateAddViewState(dto.getIs_follow());
			}
		} else {
			ErrorHandler.handleError(context, taskCode);
		}

	}

	@Override
	public void errerResultWithExtra(int errorCode, String errorInfo, Object extra) {
		ErrorHandler.handleError(context, errorCode);

	}
}
