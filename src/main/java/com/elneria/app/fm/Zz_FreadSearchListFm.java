/*
 * Searches for users by keyword and lists the matches. onRefeshUi turns off pull-to-refresh and
 * load-more, puts a search bar in the top area, and wires up the cancel button and the keyboard
 * search action. A search with non-empty text sends a SearchRequest through Jq_HttpClient, with
 * this fragment as the listener. onResult posts a success runnable carrying the user list, or a
 * failure runnable, to mHandler. Tapping a user row opens that user's screen.
 */
package com.elneria.app.fm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.PullrefListFm;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterStp;
import org.elrivex.mini.utils.IntentUtils;

import com.elneria.app.api.request.SearchRequest;
import com.elneria.app.apt.wrap.FollowViewObtain;

public class Zz_FreadSearchListFm extends PullrefListFm<Base_Bean> implements TextView.OnEditorActionListener, Jq_HttpLinstener {
	EditText searchEdit;

	Strong_ListAdapterStp<Base_Bean> resultAdapter;

	Button cancelButton;

	/**
	 * Casts the response to BeanMyUserInfo and copies its data; a null data list yields an empty
	 * list rather than null.
	 */
	public List<Base_Bean> toItemList(Base_Bean json) {
		Bean_List.BeanMyUserInfo beanMyUserInfo = (Bean_List.BeanMyUserInfo) json;
		List<Base_Bean> items = new ArrayList();
		if (beanMyUserInfo.getData() != null)
			items.addAll(beanMyUserInfo.getData());

		return items;
	}

	public void addResults(List<Base_Bean> itms) {
		resultAdapter.addList(itms);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// Builds a new adapter on each call and keeps it in resultAdapter, so addResults and
		// clearResults fail with a NullPointerException until this has run.
		resultAdapter = new Strong_ListAdapterStp<Base_Bean>(new FollowViewObtain(this, false), getActivity());

		return resultAdapter;
	}

	public void clearResults() {
		resultAdapter.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.h.a.a.d_2.e().a(Zz_FreadSearchListFm.class.getSimpleName());
	}

	@Override
	public void onRefeshUi() {
		// Both pull gestures are disabled because onRefresh and onLoadMore do nothing; results
		// arrive only from keyboard searches.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mTopLayout.removeAllViews();
		mContainTopLayout.addView(getView(R.layout.zz_item_group_search), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		searchEdit = (EditText) mContainTopLayout.findViewById(R.id.zz_item_quanzi_search);
		cancelButton = (Button) mContainTopLayout.findViewById(R.id.cancel_back_btn);
		cancelButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.setHint(R.string.search_fread);
		setNoresultTxt("搜了我一身汗，也没搜出你要找的人~");
		hideLoading();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Created on every click but used only when a user row is tapped.
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.listitem_quanzi_content01:
		case R.id.listitem_quanzi_content02:
			if (v.getTag() instanceof BeanQuanziItem) {
			}
			break;
		case R.id.user_info_content:
			if (v.getTag() instanceof Bean_Flow) {
				Bean_Flow topic = (Bean_Flow) v.getTag();
				// Type 18 opens the user screen, and the row's uid is passed through the news-id
				// extra.
				IntentUtils.setSubActivityType(intent, 18);
				IntentUtils.setNewsId(intent, topic.getUid());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.cancel_back_btn:

			getActivity().finish();
			IntentUtils.endSubActivity(getActivity());

			break;
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action with non-empty text is consumed (returns true); anything else
		// returns false so the editor keeps its default behaviour. Text of only spaces counts as
		// non-empty and is sent.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String key = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(key)) {
				SearchRequest searchRequest = new SearchRequest(key, this);
				Jq_HttpClient.request(searchRequest);
				hideKeyboard(searchEdit);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onResult(Base_Bean bean) {

		// Both outcomes are posted to mHandler, so list and UI updates run on that handler's
		// thread rather than the thread calling back.
		if (bean.isSucess()) {
			final Bean_List.BeanMyUserInfo users = (Bean_List.BeanMyUserInfo) bean;
			mHandler.post(new SearchResultRunnable(Zz_FreadSearchListFm.this, users));
		} else {
			mHandler.post(new SearchFailRunnable(this));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		com.h.a.a.d_2.e().b(Zz_FreadSearchListFm.class.getSimpleName());
		hideKeyboard(searchEdit);
	}

	public void hideKeyboard(EditText editText) {
		// Skips the call when the field is null (onPause before onRefeshUi) or not focused.
		if (editText != null && editText.isFocused()) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

}
