/*
 * Shows a tag or circle detail screen: a ViewPager with a hot and a new TagDetailFragement, a
 * bottom bar for joining and posting, and a navigation menu for leaving. Intent extras supply the
 * id, name and circle flag, which are copied into both fragments' arguments. The TagDto arrives
 * later through run(), registered under attentionTagEvent, and until then joining and leaving do
 * nothing. Follow changes go through OperateFunctionPresenter; its results return to
 * dataResultWithExtra and errerResultWithExtra and are shown by refreshFollowState. Both event
 * registrations are removed in onDestroy.
 */
package com.elneria.app.presentation.view.activitys.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.CommonTopNavView;
import com.elneria.app.library.widgets.CustomBTMoveViewV2;
import com.elneria.app.library.widgets.CustomInfoBottomView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.tagdetail.TagDetailType;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.tabs.TabPagerAdapter;
import com.elneria.app.presentation.view.fragements.tagdetail.TagDetailFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签、圈子详情
 *
 * isCircle为true时是圈子详情
 */
public class TagDetailActivity extends BaseNavigationActivity implements ViewPager.OnPageChangeListener, ParamActionRegistry.ParamAction,ExtendedResultListener{

	/**
	 * Holds the hot page first and the new page second; onActivityResult and onPageSelected rely
	 * on this 0/1 order.
	 */
	List<Fragment> fragments;
	CommonTopNavView topNavView;
	private ViewPager viewPager;
	private TagDetailFragement hotFragment;
	private TagDetailFragement newFragment;
	private String tagId;
	private CustomInfoBottomView bottomView;
	/**
	 * Null until the first TagDto event; joining, leaving and refreshFollowState all check it.
	 */
	private TagDto tagDto;
	private OperateFunctionPresenter attentionPresenter;
	private String tagName;
	private View bottomMoveViewRoot;
	private CustomBTMoveViewV2 moveView;
	/**
	 * Selects the circle variants of the follow requests and of the topic editor call; set in
	 * loadIntentExtras.
	 */
	private boolean isCircle = false;

	public static final String TAG_ID_EXTRA = "tagiddata";
	public static final String TAG_NAME_EXTRA = "tagnamedata";
	public static final String IS_CIRCLE_EXTRA = "is_circle";
	/**
	 * Event names used as registry keys; both are removed in onDestroy so the registry stops
	 * calling this activity once it is destroyed.
	 */
	public static String topicSentEvent = "tagactivitysenttopic";
	public static String attentionTagEvent = "tagdetailattentiontag";

	@Override
	public void initViews() {
		super.initViews();
		topNavView = (CommonTopNavView) findViewById(R.id.tagdetail_top_view);
		viewPager = (ViewPager) findViewById(R.id.tagviewpager);
		topNavView.setViewPager(viewPager);
		moveView = (CustomBTMoveViewV2) findViewById(R.id.bottom_move_view);
		navigationView.changeCancelText(getResources().getString(R.string.string_unadd_attention_str_2));
	}


	@Override
	public void initData() {
		// Extras must be read first, because bindFragmentArgs copies tagId and isCircle into each
		// fragment's arguments; in the reverse order the fragments would get a null id and a false
		// flag.
		loadIntentExtras();
		topNavView.setLeftTitle(R.string.string_tag_detail_hot_title);
		topNavView.setRightTitle(R.string.string_tag_detail_new_title);

		fragments = new ArrayList<>();
		hotFragment = new TagDetailFragement();
		newFragment = new TagDetailFragement();
		hotFragment.setViewPager(viewPager);
		newFragment.setViewPager(viewPager);
		bindFragmentArgs(hotFragment, TagDetailType.HOT, tagId);
		bindFragmentArgs(newFragment, TagDetailType.NEW, tagId);
		fragments.add(hotFragment);
		fragments.add(newFragment);
		attentionPresenter = new OperateFunctionPresenter(this);

		// Must come after the fragments are created, because the bottom bar is attached to the hot
		// fragment's list view.
		initBottomView();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		navigationView.setOnNavClickListener(this);
		topNavView.setOnNavItemClickListener(this);
		topNavView.setOnPageChangeListener(this);
		/* 事件监听 发送话题  关注标签*/
		ParamActionRegistry.getInstance().addAction(new TagDetailCallback(this), topicSentEvent);
		ParamActionRegistry.getInstance().addAction(this, attentionTagEvent);
		attentionPresenter.registerListener(this);
	}

	@Override
	protected void onDestroy() {
		ParamActionRegistry.getInstance().removeAction(topicSentEvent);
		ParamActionRegistry.getInstance().removeAction(attentionTagEvent);
		super.onDestroy();
	}

	/**
	 * 生成片段的extras
	 * 片段使用
	 * @param fragment
	 * @param type
	 */
	private void bindFragmentArgs(Fragment fragment, TagDetailType type, String tagId) {
		// isCircle is copied from the field at this moment, so it must already hold the intent
		// value.
		Bundle args = new Bundle();
		args.putSerializable("tagtype_data", type);
		args.putString("tagid_data", tagId);
		args.putBoolean("circle_is",isCircle);
		fragment.setArguments(args);
	}

	private void loadIntentExtras() {
		tagName = getIntent().getStringExtra(TAG_NAME_EXTRA);
		tagId = getIntent().getStringExtra(TAG_ID_EXTRA);
		isCircle = getIntent().getBooleanExtra(IS_CIRCLE_EXTRA, false);
		this.setTitleText(tagName);
	}

	/* 事件处理 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The left bottom button joins; the right bottom button tracks the click and opens the
		// local image picker with 9 as argument; wrap_unadd_btn leaves.
		switch (view.getId()) {
			case R.id.bottom_left_container:
				addAttention();
				break;
			case R.id.bottom_right_container:
				EventTracker.getInstance().trackTagsInterestedClick(
						TagDetailActivity.this, tagId);
				ActivityUtils.startLocalImgActivityForResult(this, null, 9);
				break;
			case R.id.wrap_unadd_btn: // 取消关注
				cancelAttention();
				break;
		}
	}

	/**
	 * 取消关注标签
	 */
	private void cancelAttention() {
		// Leaving takes effect at once: is_follow is set to 0 and the UI refreshed without waiting
		// for a response, and dataResultWithExtra ignores delete results.
		if (tagDto != null) {
			if(isCircle) {
				attentionPresenter.onExecute(OperateFunctionBiz.FunctionType.delete_attention_circle, tagDto.getId());
			} else {
				attentionPresenter.onExecute(OperateFunctionBiz.FunctionType.delete_attention_tag, tagDto.getId());
			}
			tagDto.setIs_follow(0);
			refreshFollowState();
		}
	}

	/**
	 * 添加关注标签
	 */
	private void addAttention() {
		// Runs only when AttentionItemPresenter's login and online check passes and the TagDto is
		// known. The left button stays hidden and the second left view shown until the add result
		// calls refreshFollowState.
		if (AttentionItemPresenter.checkLoginAndOnline(this) && tagDto != null) {
			bottomView.setIsShowLeft(false);
			bottomView.setIsShowLeft2(true);
			EventTracker.getInstance().trackTagsJoinClick(
					TagDetailActivity.this, tagId);
			if(isCircle) {
				attentionPresenter.onExecute(OperateFunctionBiz.FunctionType.add_attention_circle, tagDto.getId());
			} else {
				attentionPresenter.onExecute(OperateFunctionBiz.FunctionType.add_attention_tag, tagDto.getId());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the fragment on the current page first, then handles request code
		// 17 here.
		int currentItem = viewPager.getCurrentItem();
		if (currentItem == 0) {
			hotFragment.handleActivityResult(requestCode, resultCode, data);
		} else if (currentItem == 1) {
			newFragment.handleActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
			case 17:
				if (data != null) {
					//多图选择
					ArrayList imgDtos = (ArrayList) data
							.getSerializableExtra("imgselects");
					// A non-empty image selection opens the topic editor; for a circle both tag id
					// and name are passed, otherwise only the name.
					if (imgDtos.size() > 0) {
						if (isCircle) {
							ActivityUtils.startTopicEditActivity(this,
									imgDtos, 1, "", tagId, tagName);
						} else {
							ActivityUtils.startTopicEditActivity(this,
									imgDtos, 1, tagName);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onRightImgClick(View v) {
		super.onRightImgClick(v);
		navigationView.showPopView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Points the bottom move view at the selected page's list and tracks a view of that page.
		if (arg0 == 0) {
			moveView.changeListView(hotFragment.getListView());
			EventTracker.getInstance().trackTagsHotViews(this, tagId);
		}
		if (arg0 == 1) {
			moveView.changeListView(newFragment.getListView());
			EventTracker.getInstance().trackTagsNewViews(this, tagId);
		}
	}

	@Override
	public void loadData() {
		// The tab adapter is built here, so initData must already have filled fragments.
		viewPager.setAdapter(new TabPagerAdapter(fragments,
				getSupportFragmentManager()));
		/** 默认选中 1 */
		topNavView.setCurrentItem(1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tag_detail;
	}

	/**
	 * 事件总线回调
	 * @param objs
	 * TagDto  标签信息 事件总线传递
	 */
	@Override
	public void run(Object... objs) {
		// Only the first TagDto is taken; later events are ignored once tagDto is set.
		// onPageSelected is called directly for the current page, so the move view binds to its
		// list and the view is tracked without waiting for a page change.
		if (objs != null
				&& objs.length > 0 && objs[0] instanceof TagDto) {
			if(tagDto == null){
				tagDto = (TagDto) objs[0];
				/** 初始化移动View */
				moveView.initranslateView();
				/** 其他界面事件处理 */
				this.onPageSelected(viewPager.getCurrentItem());
				refreshFollowState();
			}
		}
	}

	private void refreshFollowState() {

		// Always hides the second left view. When not following, it shows the join button and
		// hides the navigation right image; when following, it does the reverse.
		if (tagDto != null) {
			bottomView.setIsShowLeft2(false);
			if (tagDto.getIs_follow() == 0) {
				bottomView.setIsShowLeft(true);
				navigationView.operateRightImgVisible(false);
			} else {
				bottomView.setIsShowLeft(false);
				navigationView.operateRightImgVisible(true);
			}
		}
	}


	@Override
	public void dataResult(Object object, Page page, int what) {
		/* 其他请求回调 */

	}

	@Override
	public void errerResult(int code, String message) {
	}


	@Override
	public void dataResultWithExtra(Object object, Page page, int what, Object extra) {
		// extra is the FunctionType of the request. Only add requests are handled: what 1 marks
		// the tag followed and what 0 marks it not followed; other values and delete types leave
		// the state alone.
		OperateFunctionBiz.FunctionType type = (OperateFunctionBiz.FunctionType)extra;
		if(what == 1 &&
				(type == OperateFunctionBiz.FunctionType.add_attention_tag || type == OperateFunctionBiz.FunctionType.add_attention_circle) ){
			tagDto.setIs_follow(1);
			refreshFollowState();
		}

		if(what == 0 &&
				(type == OperateFunctionBiz.FunctionType.add_attention_tag || type == OperateFunctionBiz.FunctionType.add_attention_circle)){
			tagDto.setIs_follow(0);
			refreshFollowState();
		}
	}

	@Override
	public void errerResultWithExtra(int what, String messgage, Object extra) {
		// A failed add reverts to not followed; every error, add or delete, is passed to
		// ErrorHandler with what as the code.
		OperateFunctionBiz.FunctionType type = (OperateFunctionBiz.FunctionType)extra;
		if((type == OperateFunctionBiz.FunctionType.add_attention_tag || type == OperateFunctionBiz.FunctionType.add_attention_circle)){
			tagDto.setIs_follow(0);
			refreshFollowState();
		}
		ErrorHandler.handleError(TagDetailActivity.this, what);
	}

	/**
	 * Attaches the bottom layout to the hot fragment's list at the TOP position, then sets the
	 * right button to post and the left button to join.
	 */
	private void initBottomView() {
		/** 初始化底部布局 */
		bottomMoveViewRoot = moveView.setMoveView(hotFragment.getListView(),
				R.layout.view_other_persion_bottom,
				CustomBTMoveViewV2.PoppyViewPosition.TOP);
		bottomView = (CustomInfoBottomView) bottomMoveViewRoot
				.findViewById(R.id.bottom_view);
		bottomView.setRightIcon(R.drawable.label_icon_release);
		bottomView.setRightTilte(R.string.string_edit_public_btn);
		bottomView.setLeftTitle(R.string.string_tag_join);
		bottomView.setOnBottomViewClickListener(this);
	}
	
}
