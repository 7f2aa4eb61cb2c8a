/*
 * Shows the user's labels in a pull-to-refresh swipe list loaded through MyLabelPresenter, which
 * reports back through onComplete, dataResult and errerResult. Those callbacks switch the
 * ZzStateView between loading, content, empty and error, and set the list footer state. The
 * navigation right button toggles an edit mode that onItemClick, onKeyDown and deleteSelected
 * share through editMode and selectedCount: in that mode taps select rows, and a second press
 * deletes them. A swipe menu deletes single rows directly. The presenter is created in initData,
 * so it must exist before loadData, onResume or any listener runs.
 */
package com.elneria.app.presentation.view.activitys.label;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenu;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuListView;
import com.elneria.app.library.widgets.SwipePullListView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.label.MyLabelDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.label.DeleteMenuCreator;
import com.elneria.app.presentation.presenter.label.MyLabelPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.labels.MyLabelAdapter;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;
import java.util.Map;

public class MyLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshView.OnRefreshListener, CacheDataListener,
		PresenterResultListener {

	/**
	 * Created in initData; every load, page, delete and retry goes through it.
	 */
	MyLabelPresenter presenter;
	
	@ViewInject(id = R.id.my_label_title)
	private NavigationView navView;
	@ViewInject(id = R.id.stateview)
	private ZzStateView stateView;
	private SwipePullListView pullListView;
	private MyLabelAdapter adapter;
	/**
	 * Last list received; null until the first result, which is what onRefresh and onUpload test
	 * so that pulls before any data are ignored.
	 */
	private List<MyLabelDto> dataList;
	private Page page;
	/**
	 * True while rows are being picked for deletion; each path that clears it also calls
	 * adapter.setSelectMode so the rows render to match.
	 */
	boolean editMode = false;
	/**
	 * Rows ticked in edit mode, reset to 0 on entering it and used only to choose the navigation
	 * button text.
	 */
	int selectedCount = 0;

	@Override
	public void initViews() {
		pullListView = (SwipePullListView) findViewById(R.id.swipe_menu_list);
		adapter = new MyLabelAdapter(this);
		pullListView.setAdapter(adapter);
		pullListView.getListView().setMenuCreator(new DeleteMenuCreator(this));
		stateView.setContentView(pullListView);
		stateView.setEmptyTvAndBtnContent(
				getString(R.string.my_label_empty),
				getString(R.string.attention_label));
		navView.setTiitle(R.string.my_label_title);
	}

	/**
	 * Runs the presenter on every resume, not only on first load, so the list is fetched again
	 * each time the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		presenter.onExecute(true);
	}
	
	@Override
	public void initListeners() {
		pullListView.getListView().setOnSwipeListener(new SwipeListener());
		pullListView.getListView().setOnMenuStateChangeListener(new MenuStateListener());
		pullListView.getListView().setOnMenuItemClickListener(new MenuItemClickListener());
		pullListView.getListView().setOnItemLongClickListener(this);
		pullListView.getListView().setOnItemClickListener(this);
		pullListView.setOnRefreshListener(this);
		stateView.setOnEmptyClickListener(this);
		navView.setOnBaseNavListener(new NavListener());
		stateView.setOnRefreshListener(new EmptyRefreshListener());
	}

	@Override
	public void initData() {
		presenter = new MyLabelPresenter();
		presenter.initPresenter(this);
		presenter.setListener(this);
	}

	/**
	 * Starts the first fetch, sets footer state 2 and shows the loading view until a callback
	 * replaces it.
	 */
	@Override
	public void loadData() {
		presenter.onExecute(true);
		pullListView.getListView().setFooterView(2);
		stateView.show(ZzStateView.NetState.LOADING);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_my_label_layout;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		return false;
	}

	/**
	 * When cached data cannot be read, falls back to a fetch through the presenter and shows the
	 * loading view.
	 */
	@Override
	public void onCacheError(Result result) {
		presenter.onExecute(true);
		stateView.show(ZzStateView.NetState.LOADING);
	}

	@Override
	public void onComplete(Object data) {
		onLabelLoaded((MyLabelDto) data);
	}

	public void onLabelLoaded(MyLabelDto data) {

	}

	/**
	 * Shows content first, then switches to the empty view when the list is null or empty; the
	 * stored list and the adapter change only in the non-empty case. Afterwards it marks the pull
	 * view as refreshing and posts a LabelExecuteTask after 500 ms on a Handler tied to the
	 * current thread's looper.
	 */
	@Override
	public void onComplete(List data) {
		stateView.show(ZzStateView.NetState.CONTENT);
		if (data != null && data.size() > 0) {
			this.dataList = data;
			adapter.setLabels(data);
			adapter.notifyDataSetChanged();
		} else {
			stateView.show(ZzStateView.NetState.EMPTY);
		}
		pullListView.setRefreshing(true);
		new Handler().postDelayed(new LabelExecuteTask(this), 500);
	}

	/**
	 * Ignored until a first list has arrived; otherwise empties the adapter and executes the
	 * presenter with null.
	 */
	@Override
	public void onRefresh() {
		if (dataList == null)
			return;
		adapter.clearLabels();
		presenter.onExecute(null);
	}

	/**
	 * Next-page request, sent only once some list has been loaded.
	 */
	@Override
	public void onUpload() {
		if (dataList != null)
			presenter.nextUpdate((Object[]) null);
	}

	/**
	 * Page 1 replaces the adapter contents and ends the pull refresh, while later pages append and
	 * set footer state 0. An empty page 1 shows the empty view; an empty later page keeps the
	 * content and sets footer state 1, so page 2 with 0 rows leaves page 1's rows visible. A null
	 * object changes nothing, edit mode included.
	 */
	@Override
	public void dataResult(Object object, Page page, int what) {
		if (null != object) {
			dataList = (List) object;
			if (dataList.size() > 0) {
				if (page.getPage() == 1) {
					adapter.setLabels(dataList);
					pullListView.setRefreshing(false);
				} else {
					adapter.addLabels(dataList);
					pullListView.getListView().setFooterView(0);
				}
				stateView.show(ZzStateView.NetState.CONTENT);
			} else {
				if(page.getPage() == 1) {
					stateView.show(ZzStateView.NetState.EMPTY);
					pullListView.getListView().setFooterView(2);
				} else {
					stateView.show(ZzStateView.NetState.CONTENT);
					pullListView.getListView().setFooterView(1);
				}
			}
			this.page = page;
			// Any non-null result also leaves edit mode and resets the button to manager, so
			// selections made on the old rows are not carried over.
			if(editMode) {
				navView.setTextButnhint(getString(R.string.manager));
				editMode = false;
				adapter.setSelectMode(editMode);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * With rows on screen, an error during a pull refresh goes to ErrorHandler, and any other
	 * error sets footer state 3 with a retry listener. With no rows, the error view is shown. The
	 * pull spinner is stopped in every case.
	 */
	@Override
	public void errerResult(int code, String message) {
		if(adapter.getCount() > 0) {
			if(pullListView.getPullToRefreshView().isRefreshing()) {
				ErrorHandler.handleError(this, code);
			} else {
				pullListView.getListView().setFooterView(3, new FooterRetryListener(), "");
			}
		} else {
			stateView.show(ZzStateView.NetState.LOADERROR);
		}
		pullListView.setRefreshing(false);
	}

	/**
	 * In edit mode, Back only leaves edit mode and returns true, so the activity stays open; every
	 * other key goes to the base class.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean flag = true;
		if(KeyEvent.KEYCODE_BACK == keyCode && editMode) {
			navView.setTextButnhint(getString(R.string.manager));
			editMode = false;
			adapter.setSelectMode(editMode);
			adapter.notifyDataSetChanged();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
        return flag;
    }
	
	/**
	 * The empty view's button opens the recommended-label screen.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()) {
		case R.id.empty_btn:
			ActivityUtils.startRecommendLabelActivity(MyLabelActivity.this);
			break;
		}
	}

	/**
	 * Joins the selected map's keys into a comma-separated string, adding a comma after each entry
	 * except the last, and removes each selected label from the adapter. Example: keys a, b, c
	 * give count 1, 2, 3 against size 3, so the string is "a,b,c". A single delete request covers
	 * all of them, and then edit mode ends.
	 */
	private void deleteSelected() {
		Map<String, MyLabelDto> selectedLists = adapter.getSelectedLabels();
		StringBuffer ids = new StringBuffer();
		int count = 0;
		for(Map.Entry<String, MyLabelDto> entry : selectedLists.entrySet()) {
			count++;
			ids.append(entry.getKey());
			MyLabelDto selectedLabel = entry.getValue();
			adapter.removeLabel(selectedLabel);
			if(selectedLists.size() != count)
				ids.append(",");
		}
		presenter.deleteData(ids.toString());
		editMode = false;
		adapter.setSelectMode(editMode);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Outside edit mode, a tap tracks the click and opens that row's tag detail. In edit mode,
	 * selectedCount is adjusted from the row's state before that state is flipped: ticking two
	 * rows and unticking one leaves 1 and the button reads delete, while 0 makes it read cancel.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!editMode) {
			EventTracker.getInstance().trackMyTagsClick(this,
					adapter.getLabel(position).getId());
			ActivityUtils.startTagDetailActivity(MyLabelActivity.this,
					adapter.getLabel(position).getId(),
					adapter.getLabel(position).getName());
		} else {
			if(adapter.getLabel(position).isSelect()) {
				selectedCount--;
			} else {
				selectedCount++;
			}
			adapter.setLabelSelected(position, !adapter.getLabel(position).isSelect());
			adapter.notifyDataSetChanged();
			if(selectedCount == 0) {
				navView.setTextButnhint(getString(R.string.cancel));
			} else {
				navView.setTextButnhint(getString(R.string.delete));
			}
		}
	}

	class MenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
		
		@Override
		public void onMenuOpen(int position) {
		}

		@Override
		public void onMenuClose(int position) {
		}
		
	}
	
	/**
	 * Only menu index 0 acts. It sends a delete for the row's id, or an empty id if the adapter
	 * has no label there, removes the row without waiting for the response, and shows the empty
	 * view once the last row is gone. It returns false for every index.
	 */
	class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			switch (index) {
			case 0:
				presenter.deleteData(adapter.getLabel(position) != null ? adapter.getLabel(position).getId() : "");
				adapter.removeLabelAt(position);
				adapter.notifyDataSetChanged();
				if(adapter.getCount() == 0) {
					stateView.show(ZzStateView.NetState.EMPTY);
				}
				break;
			default:
				break;
			}
			return false;
		}
		
	}
	
	class SwipeListener implements SwipeMenuListView.OnSwipeListener {

		@Override
		public void onSwipeStart(int position) {
		}

		@Override
		public void onSwipeEnd(int position) {
		}
		
	}
	
	/**
	 * Footer retry: resets the footer to state 0 and executes the presenter with false.
	 */
	class FooterRetryListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			pullListView.getListView().setFooterView(0);
			presenter.onExecute(false);
		}
		
	}
	
	class NavListener implements NavigationView.OnBaseNavListener {

		@Override
		public void onLeftImgClick(View v) {
			MyLabelActivity.this.finish();
		}

		/**
		 * The first press enters edit mode with a fresh count and shows cancel. The second press
		 * deletes the selected rows if there are any and shows the empty view when no rows remain;
		 * in every case it then leaves edit mode and sets the button back to manager.
		 */
		@Override
		public void onRightImgClick(View v) {
			if(!editMode) {
				selectedCount = 0;
				editMode = true;
				adapter.setSelectMode(editMode);
				navView.setTextButnhint(getString(R.string.cancel));
			} else {
				if(adapter.getSelectedLabels().size() != 0) {
					deleteSelected();
					if(adapter.getCount() == 0) {
						stateView.show(ZzStateView.NetState.EMPTY);
					}
				}
				editMode = false;
				adapter.setSelectMode(editMode);
				navView.setTextButnhint(getString(R.string.manager));
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Retrying from the empty or error view reruns loadData, which issues the first fetch again.
	 */
	class EmptyRefreshListener implements ZzStateView.IRefreshListener {
		@Override
		public void onNodataRefresh(View view) {
			stateView.show(ZzStateView.NetState.LOADING);
			loadData();
		}
	}
	
}
