package com.elneria.app.presentation.view.activitys.friend;

import android.view.View;
import android.widget.ListView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.ZzStateView.NetState;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.friend.LookStudentPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;
import com.elneria.app.presentation.view.adapters.wrap.FriendWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.List;

/**
 * 找同学
 * <p>
 * Lists the users of my school and class (c=user a=getUserBySchool). A row opens the person's
 * profile and its button sends a friend request (FriendWrap). Without classmates the empty page
 * offers to set the school; when the school changes (SelectSchoolIndex runs notifyChangeEvent) the
 * list is loaded again.
 */
public class LookFriendActivity extends BaseNavigationActivity implements PresenterResultListener,
		ZzStateView.IRefreshListener {

	/**
	 * ParamActionRegistry key run after the user's school was changed.
	 */
	public static final String notifyChangeEvent = "look_friend_notify_change_event";

	private ZzStateView stateView;
	private ListView listView;
	private WrapAdapter<BaseItemDto> adapter;
	private LookStudentPresenter presenter;

	@Override
	public void initViews() {
		super.initViews();
		setTitleRes(R.string.string_look_friend_title);
		listView = (ListView) findViewById(R.id.look_friend_listview);
		stateView = (ZzStateView) findViewById(R.id.stateview);
		stateView.setContentView(listView);
		adapter = new WrapAdapter<BaseItemDto>(this);
		adapter.addWrap(0, new FriendWrap());
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		presenter = new LookStudentPresenter(this);
		presenter.registerListener(this);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stateView.setOnRefreshListener(this);
		stateView.setOnEmptyClickListener(this);
		ParamActionRegistry.getInstance().addAction(new SchoolChangedAction(), notifyChangeEvent);
	}

	@Override
	public void loadData() {
		stateView.show(NetState.LOADING);
		presenter.onExecute();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_look_friend;
	}

	@Override
	protected void onDestroy() {
		ParamActionRegistry.getInstance().removeAction(notifyChangeEvent);
		super.onDestroy();
	}

	@Override
	public void dataResult(Object data, Page page, int status) {
		// Status 1 is success; the data is the list of classmates.
		if (status != 1) {
			ErrorHandler.handleError(getContext(), status);
			stateView.show(NetState.LOADERROR);
			return;
		}
		List<PersionInfoBean> students = (List<PersionInfoBean>) data;
		if (students == null || students.size() == 0) {
			stateView.setEmptyTvAndBtnContent(getStringRes(R.string.string_no_look_stu),
					getStringRes(R.string.string_no_look_stu_btn));
			stateView.show(NetState.EMPTY);
		} else {
			adapter.setItems(students);
			adapter.notifyDataSetChanged();
			stateView.show(NetState.CONTENT);
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		ErrorHandler.handleError(getContext(), code);
		stateView.show(NetState.LOADERROR);
	}

	/**
	 * Retry from the error page.
	 */
	@Override
	public void onNodataRefresh(View v) {
		loadData();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.empty_btn:
				// Without classmates the user can set or change the school.
				EventTracker.getInstance().trackFindClassmatesAddSchoolClick(this);
				ActivityUtils.startSchoolSelectIndex(this, SelectSchoolIndex.SelectSchoolMode.OTHER_SELECT_SCHOOL, null, false);
				break;
			default:
				break;
		}
	}

	/**
	 * The school was changed: the classmates are loaded again.
	 */
	class SchoolChangedAction implements ParamActionRegistry.ParamAction {
		@Override
		public void run(Object... params) {
			if (!isFinishing()) {
				loadData();
			}
		}
	}
}
