/*
 * Hosts a two-page topic screen: two TopicMainFragment pages sit in a ViewPager, and an underline
 * indicator and two tappable tab labels drive it. onCreate builds the presenter, the fragments and
 * the views. initData then reads the title DTO from the presenter and gives each fragment its
 * request type, plus a refresh index of 0 or 1, as arguments. The activity keeps each fragment's
 * ITitleAlterListenter and calls it later: titleAlter when onResume sees the logged-in user
 * change, and searchRefresh when the filter dialog is confirmed. The filter button shows when the
 * first title type equals the presenter's chat type, and moving to page 1 hides it.
 */
package com.elneria.app.presentation.view.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.analytics.sdk.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.presentation.model.dto.topic.TopicMainTebDto;
import com.elneria.app.presentation.presenter.topic.TopicMainPresenter;
import com.elneria.app.presentation.view.FragmentBaseActivity;
import com.elneria.app.presentation.view.adapters.BrandSelectPageAdapter;
import com.elneria.app.presentation.view.fragements.topic.TopicMainFragment;
import com.elneria.app.presentation.view.widgets.UnderlinePageIndicator;
import com.elneria.library.core.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题一级页面
 */
public class TopicMainActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener,DialogManager.OnClickListenerContent{
	
	/**
	 * 标题类型的key
	 */
	public static final String BUNDLE_REQUEST_TYPE_KEY = "BUNDLE_REQUEST_NOE_TYPE_KEY";
	
	/**
	 * 标题类型的key
	 */
	public static final String BUNDLE_REFRESH_TYPE_KEY = "BUNDLE_REFRESH_NOE_TYPE_KEY";
	
	/**
	 * 选择器
	 */
	private UnderlinePageIndicator zz_topic_main_teb_indicator;
	
	/**
	 * 来自标签类
	 */
	private TopicMainPresenter mPresenter;
	
	/**
	 * Latest titles from the presenter, replaced in initData and in both refreshFragent methods;
	 * entries 0 and 1 of its title type list feed the two pages, and entry 0 alone decides whether
	 * the filter button shows.
	 */
	private TopicMainTebDto mTebTitleDto;
	
	/**
	 * 滑动的viewpager
	 */
	private ViewPager zz_topic_main_teb_viewpager;
	
	/**
	 * 渲染的适配器
	 */
	private BrandSelectPageAdapter mAdapter;
	
	/**
	 * 所有的fragment集合
	 */
	private List<Fragment> mFragmenrArray;
	
	/**
	 * 第一个fragement
	 */
	private TopicMainFragment mFragmentTebNoe;
	
	/**
	 * 第二个fragement
	 */
	private TopicMainFragment mFragmentTebTwo;
	
	/**
	 * 第一个fragement接口
	 */
	private ITitleAlterListenter mFragmentTebNoeListenter;
	
	/**
	 * 第二个fragement接口
	 */
	private ITitleAlterListenter mFragmentTebTwoListenter;
	
	/**
	 * 滑块状态：未选中第一个
	 */
	private static final int TOPIC_TEB_STATE_NOE = 0;
	
	/**
	 * 滑块状态 ： 未选中第二个
	 */
	private static final int TOPIC_TEB_STATE_TWO = 1;
	
	/**
	 * 滑块初始化状态没有在dialog
	 */
	public static boolean isDialogShow = true;
	
	/**
	 * 透传第一个标签
	 */
	private TextView zz_topic_main_teb_noe;
	
	/**
	 * 透传第二个标签
	 */
	private TextView zz_topic_main_teb_two;
	
	/**
	 * log日志对象
	 */
	private Logger log = Logger.getLogger(getClass().getName());
	
	/**
	 * 弹出框管理类
	 */
	private DialogManager mManager;
	
	/**
	 * 记录用户id，用于登录状态切换时刷新话题
	 */
	private String userId = "";
	
	/**
	 * 筛选按钮
	 */
	private ImageButton zz_topic_main_teb_screen;
	
	/**
	 * 设置更新类型
	 */
	private static enum BundleType {
		/**
		 * ALL_PUT puts the key and value into both pages' bundles, PUT_ONE only into the first
		 * page's and PUT_TWO only into the second's; the other page still gets a searchRefresh
		 * call with an empty bundle.
		 */
		ALL_PUT, PUT_ONE, PUT_TWO
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The conditional yields null in both branches, so the base class always receives a null
		// bundle, whether or not there is saved state.
		super.onCreate(savedInstanceState != null ? null
				: savedInstanceState);
		setContentView(R.layout.zz_topic_main_layout);
		// Collects TopicMainFragment instances the fragment manager already holds; the first found
		// goes to mFragmentTebNoe, the second to mFragmentTebTwo, and any more are ignored.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (null != fragments && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fm = fragments.get(i);
				if (fm instanceof TopicMainFragment) {
					if (null == mFragmentTebNoe) {
						mFragmentTebNoe = (TopicMainFragment) fm;
					} else if (null == mFragmentTebTwo) {
						mFragmentTebTwo = (TopicMainFragment) fm;
					}
				}
			}
		}
		// Once a first page has been recovered, onCreate returns here, before the dialog manager,
		// presenter, adapter and views are set up.
		if(null != mFragmentTebNoe && null != mFragmentTebNoe){
			return;
		}
		mManager = new DialogManager(this);
		// Remembers the current uid so onResume can tell when the account has changed; it stays
		// empty when logged out.
		if (AccountManager.getInstance().isLoggedIn()) {
			userId = AccountManager.getInstance().getUserInfo().getUid();
		}
		mPresenter = new TopicMainPresenter();
		mPresenter.initPresenter(this);
		mFragmenrArray = new ArrayList<Fragment>();
		// Past the early return both fields are null, because mFragmentTebTwo is only filled after
		// mFragmentTebNoe, so both pages are created here.
		if (null == mFragmentTebNoe) {
			mFragmentTebNoe = new TopicMainFragment();
		}
		// The listeners are taken now and used later by both refreshFragent methods to push new
		// bundles to each page.
		mFragmentTebNoeListenter = mFragmentTebNoe.getTitleAlterListenter();
		if (null == mFragmentTebTwo) {
			mFragmentTebTwo = new TopicMainFragment();
		}
		mFragmentTebTwoListenter = mFragmentTebTwo.getTitleAlterListenter();
		// List order gives page positions: index 0 is the first tab and index 1 the second.
		mFragmenrArray.add(mFragmentTebNoe);
		mFragmenrArray.add(mFragmentTebTwo);
		// initView must run before initData, which reads mAdapter and the filter button.
		initView();
		initData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 初始化控件类
	 */
	private void initView() {
		zz_topic_main_teb_indicator = (UnderlinePageIndicator) findViewById(R.id.zz_topic_main_teb_indicator);
		zz_topic_main_teb_screen = (ImageButton) findViewById(R.id.zz_topic_main_teb_screen);
		zz_topic_main_teb_noe = (TextView) findViewById(R.id.zz_topic_main_teb_noe);
		zz_topic_main_teb_two = (TextView) findViewById(R.id.zz_topic_main_teb_two);
		zz_topic_main_teb_viewpager = (ViewPager) findViewById(R.id.zz_topic_main_teb_viewpager);
		zz_topic_main_teb_viewpager.setCurrentItem(0);
		// Tab one starts highlighted and tab two greyed, matching page 0.
		zz_topic_main_teb_noe.setTextColor(getResources().getColor(R.color.nav_bottom_txt));
		zz_topic_main_teb_two.setTextColor(getResources().getColor(R.color.code_invisible_text_color));
		//初始化ViewPager
		mAdapter = new BrandSelectPageAdapter(getSupportFragmentManager(), zz_topic_main_teb_viewpager);
		zz_topic_main_teb_viewpager.setAdapter(mAdapter);
		//初始化指示器
		zz_topic_main_teb_indicator.setViewPager(zz_topic_main_teb_viewpager);
		zz_topic_main_teb_indicator.setFades(false);
		zz_topic_main_teb_indicator.setSelectedColor(getResources().getColor(R.color.nav_bottom_txt));
		// The activity registers for page change callbacks with the indicator, not with the
		// ViewPager directly.
		zz_topic_main_teb_indicator.setOnPageChangeListener(this);
		// Both tab labels and the filter button are routed to onClick(View).
		zz_topic_main_teb_noe.setOnClickListener(this);
		zz_topic_main_teb_two.setOnClickListener(this);
		zz_topic_main_teb_screen.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Expects the title type list to hold at least two entries; entries 0 and 1 become the two
		// pages' request types.
		mTebTitleDto = mPresenter.getTitle();
		if (null != mAdapter) {
			Bundle titleBundleFragmentNoe = new Bundle();
			titleBundleFragmentNoe.putInt(BUNDLE_REQUEST_TYPE_KEY, mTebTitleDto.getTitleTypeArray().get(0));
			// The refresh type is the page index: 0 for the first page and 1 for the second.
			titleBundleFragmentNoe.putInt(BUNDLE_REFRESH_TYPE_KEY, 0);
			mFragmentTebNoe.setArguments(titleBundleFragmentNoe);
			Bundle titleBundleFragmentTwo = new Bundle();
			titleBundleFragmentTwo.putInt(BUNDLE_REQUEST_TYPE_KEY, mTebTitleDto.getTitleTypeArray().get(1));
			titleBundleFragmentTwo.putInt(BUNDLE_REFRESH_TYPE_KEY, 1);
			mFragmentTebTwo.setArguments(titleBundleFragmentTwo);
			mAdapter.setFragment(mFragmenrArray);
			mAdapter.setTitle(mTebTitleDto.getTitleArray());
			// If entry 0 equals TopicMainPresenter.CHAT_TITLE_TYPE the filter button is VISIBLE,
			// otherwise GONE.
			if (mTebTitleDto.getTitleTypeArray().get(0) == TopicMainPresenter.CHAT_TITLE_TYPE) {
				zz_topic_main_teb_screen.setVisibility(View.VISIBLE);
			}else{
				zz_topic_main_teb_screen.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
			// Tab labels copy titles 0 and 1 from the adapter after it has been notified.
			zz_topic_main_teb_noe.setText(mAdapter.getPageTitle(0));
			zz_topic_main_teb_two.setText(mAdapter.getPageTitle(1));
		}
	}

	/**
	 * Restyles on every scroll state change using the ViewPager's current item rather than arg0;
	 * onPageSelected is empty, so this is where the tab colours and the filter button follow the
	 * page.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch (zz_topic_main_teb_viewpager.getCurrentItem()) {
		case 0:
			if (mTebTitleDto.getTitleTypeArray().get(0) == TopicMainPresenter.CHAT_TITLE_TYPE) {
				zz_topic_main_teb_screen.setVisibility(View.VISIBLE);
			}else{
				zz_topic_main_teb_screen.setVisibility(View.GONE);
			}
			zz_topic_main_teb_noe.setTextColor(getResources().getColor(R.color.nav_bottom_txt));
			zz_topic_main_teb_two.setTextColor(getResources().getColor(R.color.code_invisible_text_color));
			break;
		case 1:
			// Page 1 always hides the filter button, whatever the title types.
			zz_topic_main_teb_screen.setVisibility(View.GONE);
			zz_topic_main_teb_noe.setTextColor(getResources().getColor(R.color.code_invisible_text_color));
			zz_topic_main_teb_two.setTextColor(getResources().getColor(R.color.nav_bottom_txt));
			break;

		default:
			break;
		}
		log.i("onPageScrollStateChanged");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}
	
	/**
	 * 重新刷新界面类：这里传递进去就是根据切换用户进行更新
	 */
	private void refreshFragent(){
		// Rebuilds the same two bundles as initData but delivers them through titleAlter rather
		// than setArguments.
		mTebTitleDto = mPresenter.getTitle();
		if (null != mAdapter) {
			Bundle refreFragmentNoe = new Bundle();
			refreFragmentNoe.putInt(BUNDLE_REQUEST_TYPE_KEY, mTebTitleDto.getTitleTypeArray().get(0));
			refreFragmentNoe.putInt(BUNDLE_REFRESH_TYPE_KEY, 0);
			Bundle refreFragmentTwo = new Bundle();
			refreFragmentTwo.putInt(BUNDLE_REQUEST_TYPE_KEY, mTebTitleDto.getTitleTypeArray().get(1));
			refreFragmentTwo.putInt(BUNDLE_REFRESH_TYPE_KEY, 1);
			//重新设置标题
			mAdapter.clearTitle();
			mAdapter.setTitle(mTebTitleDto.getTitleArray());
			if (mTebTitleDto.getTitleTypeArray().get(0) == TopicMainPresenter.CHAT_TITLE_TYPE) {
				zz_topic_main_teb_screen.setVisibility(View.VISIBLE);
			}else{
				zz_topic_main_teb_screen.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
			zz_topic_main_teb_noe.setText(mAdapter.getPageTitle(0));
			zz_topic_main_teb_two.setText(mAdapter.getPageTitle(1));
			//刷新original fragement数据
			mFragmentTebNoeListenter.titleAlter(refreFragmentNoe);
			mFragmentTebTwoListenter.titleAlter(refreFragmentTwo);
		}
	}
	
	/**
	 * 重新刷新界面类
	 */
	private void refreshFragent(BundleType type , String key , String value){
		// Reloads titles only to recompute the filter button; the tab titles are left as they are.
		mTebTitleDto = mPresenter.getTitle();
		if (null != mAdapter) {
			Bundle refreFragmentNoe = new Bundle();
			Bundle refreFragmentTwo = new Bundle();
			// A null type leaves both bundles empty, yet both pages still get searchRefresh.
			if (null != type) {
				switch (type) {
				case ALL_PUT:
					refreFragmentNoe.putString(key, value);
					refreFragmentTwo.putString(key, value);
					break;
				case PUT_ONE:
					refreFragmentNoe.putString(key, value);
					break;
				case PUT_TWO:
					refreFragmentTwo.putString(key, value);
					break;
				default:
					break;
				}
			}
			if (mTebTitleDto.getTitleTypeArray().get(0) == TopicMainPresenter.CHAT_TITLE_TYPE) {
				zz_topic_main_teb_screen.setVisibility(View.VISIBLE);
			}else{
				zz_topic_main_teb_screen.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
			//刷新original fragement数据
			mFragmentTebNoeListenter.searchRefresh(refreFragmentNoe);
			mFragmentTebTwoListenter.searchRefresh(refreFragmentTwo);
		}
	}
	
	/**
	 * 记录用户登录是否更改
	 */
	boolean isResume = true;
	
	/**
	 * The first call, right after onCreate, only clears isResume, since userId was just captured
	 * there. Later calls compare the stored uid with the account. A different logged-in uid (for
	 * example, stored empty and now u1) stores u1 and refreshes. Logging out with a stored uid
	 * empties it and refreshes. The same uid, or still being logged out, does nothing.
	 */
	@Override
	protected void onResume() {
		StatisticsAgent.getInstance().onResume(this);
		if (isResume) {
			isResume = false;
		} else {
			if (AccountManager.getInstance().isLoggedIn()) {
				if (!userId.equals(AccountManager.getInstance().getUserInfo().getUid())) {
					userId = AccountManager.getInstance().getUserInfo().getUid();
					refreshFragent();
				}
			} else {
				if (!TextUtils.isEmpty(userId)) {
					userId = "";
					refreshFragent();
				}
			}
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.zz_topic_main_teb_screen:
				// Passes this activity, which implements DialogManager.OnClickListenerContent, as
				// the dialog's listener, so the dialog's buttons are handled in onClick(View,
				// Object...).
				mManager.showDialog(DialogType.MAKING_FRIENDS, TopicMainActivity.this, null);
				break;

			case R.id.zz_topic_main_teb_noe:
				// Tapping a tab label asks the indicator to switch to that page.
				zz_topic_main_teb_indicator.setCurrentItem(0);
				break;
				
			case R.id.zz_topic_main_teb_two:
				zz_topic_main_teb_indicator.setCurrentItem(1);
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * fragment改变标题的接口类
	 */
	public static interface ITitleAlterListenter{
		
		/**
		 * 修改标题接口
		 * @param titleBundle
		 */
		void titleAlter(Bundle titleBundle);
		
		/**
		 * 刷新接口
		 * @param refreshBundle
		 */
		void searchRefresh(Bundle refreshBundle);
	}

	@Override
	public void onClick(View v, Object... data) {
		switch (v.getId()) {
			
		case R.id.dialog_cancel_text:
			mManager.dismissDialog();
			break;
			
		case R.id.dialog_ok_text:
			// Expects data[0] to be the chosen value as a String; the choice goes only to the
			// first page under search_param_key, and then the dialog is closed.
			String choice = (String) data[0];
			refreshFragent(BundleType.PUT_ONE, "search_param_key", choice);
			mManager.dismissDialog();
			break;


		default:
			break;
		}
	}
}
