/*
 * Searches schools by province, city and area, and shows the results in a list wrapped by a state
 * view. initData reads the device location before loadArguments, because loadArguments falls back
 * to that location when no SchoolInfo was passed in. The same SchoolInfo is the query: the
 * location dialog changes its area, and the search button copies the typed keyword into it. Each
 * change is sent to SchoolSearchPresenter, and the answer comes back through dataResult or
 * errerResult. Row clicks are passed on to whatever listener setItemListener supplied.
 */
package com.elneria.app.presentation.view.fragements.shool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.CustomSearchTitleBar;
import com.elneria.app.library.widgets.SearchTitleBar;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.wheel.wheelcity.AddressData;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.location.LocationInfoDto;
import com.elneria.app.module.support.location.LocationUtil;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.school.SchoolSearchPresenter;
import com.elneria.app.presentation.view.adapters.wrap.SearchSchoolAdapter;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.io.Serializable;
import java.util.List;

/**
 * 通过地点查询学校
 */
public class SearchSchoolFragement extends BaseFragement implements View.OnClickListener, PresenterResultListener,
		DialogManager.OnClickListenerContent, ItemClickListener {

	public static final String INFO_KEY = "school_info_";

	public static final String DATA_TYPE_KEY = "school_data_type";

	private CustomSearchTitleBar searchTitleBar;

	private View selectCityContainer;

	private TextView selectCityContent;

	private ListView listView;

	private ZzStateView stateView;

	private SchoolType schoolType;

	private WrapAdapter<BaseItemDto> adapter;

	private SchoolSearchPresenter presenter;

	private DialogManager dialogManager;

	private LocationInfoDto locationInfo;

	private ItemClickListener itemListener;

	public static enum SchoolType {
		PRIMARY_SCHOOL, MIDDLE_SCHOOL;
	}

	private SchoolInfo schoolInfo;

	@Override
	public void initView() {
		searchTitleBar = (CustomSearchTitleBar) findViewById(R.id.search_main_edit);
		selectCityContainer = findViewById(R.id.search_school_select_city_container);
		selectCityContent = (TextView) findViewById(R.id.search_school_select_city_content);
		listView = (ListView) findViewById(R.id.school_data_listview);
		stateView = (ZzStateView) findViewById(R.id.stateview);
		stateView.setContentView(listView);
	}

	@Override
	public void initData() {
		listView.setAdapter(createAdapter());
		//获取定位的city
		locationInfo = LocationUtil.getLocationData();
		searchTitleBar.setHintText(getStringById(R.string.string_school_search_str));
		dialogManager = new DialogManager(getAttachedActivity());
		presenter = new SchoolSearchPresenter(getAttachedActivity());
		loadArguments();
		// This needs schoolInfo, which loadArguments has just filled, so the order of these two
		// calls matters.
		selectCityContent.setText(getResources().getString(R.string.string_school_search_change_result_str,
				schoolInfo.getProvince(), schoolInfo.getCity(), schoolInfo.getArea()));
	}

	private void loadArguments() {

		Bundle arguments = getArguments();
		// If no type was passed this is null, and the check below then takes the else branch, the
		// same one MIDDLE_SCHOOL takes.
		schoolType = (SchoolType) arguments.getSerializable(DATA_TYPE_KEY);
		Serializable shoolSerializable = arguments.getSerializable(INFO_KEY);
		if (shoolSerializable == null) {
			schoolInfo = new SchoolInfo();
			if (schoolType == SchoolType.PRIMARY_SCHOOL) {
				schoolInfo.setSchoolType(getStringById(R.string.string_school_small_str));
			} else {
				schoolInfo.setSchoolType(getStringById(R.string.string_school_heigh_str));
			}
			// If even one of the three location parts is empty, all three fall back to the first
			// entries of the AddressData tables, so province, city and area never mix two sources.
			if (TextUtils.isEmpty(locationInfo.getProvince()) || TextUtils.isEmpty(locationInfo.getCity())
					|| TextUtils.isEmpty(locationInfo.getDistrict())) {
				schoolInfo.setProvince(AddressData.PROVINCES[0]);
				schoolInfo.setCity(AddressData.CITIES[0][0]);
				schoolInfo.setArea(AddressData.COUNTIES[0][0][0]);
			} else {
				schoolInfo.setProvince(locationInfo.getProvince());
				schoolInfo.setCity(locationInfo.getCity());
				schoolInfo.setArea(locationInfo.getDistrict());
			}
		} else {
			// A passed SchoolInfo is used as it is, so its school type is not reset from
			// DATA_TYPE_KEY.
			schoolInfo = (SchoolInfo) shoolSerializable;
		}
	}

	@Override
	public void setListener() {
		searchTitleBar.setOnClickListeners(new SearchClickListener());
		selectCityContainer.setOnClickListener(this);
		presenter.registerListener(this);
	}

	@Override
	public void onItemAction(View view, Object... objects) {
		if (itemListener != null) {
			itemListener.onItemAction(view, objects);
		}
	}

	class SearchClickListener implements SearchTitleBar.SearchTitleClickListener {

		@Override
		public void onClick(SearchTitleBar.SearchTitleClick searchClick) {
			switch (searchClick) {
			case DELETE:
				searchTitleBar.deleteEditContent();
				break;
			case SEARCH:
				onSearchRequested();
				break;

			}
		}
	}

	@Override
	public void loadData() {
		// The loading state stays until the presenter answers through dataResult or errerResult.
		stateView.show(ZzStateView.NetState.LOADING);
		presenter.onExecute(schoolInfo);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_school;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_school_select_city_container:
			EventTracker.getInstance().trackAddSchoolLbsClick(getAttachedActivity());
			// The dialog reports its button presses back through onClick(View, Object...).
			dialogManager.showDialog(DialogType.LOCATION, this, null);
			break;

		}

	}

	@Override
	public void onClick(View dialogView, Object... objects) {
		/** 取消 */
		if ("2131427329".equals(dialogView.getTag())) {
			dialogManager.dismissDialog();
			/** 确定 */
		} else if ("2131427330".equals(dialogView.getTag())) {
			dialogManager.dismissDialog();
			// The selection is expected as province-city-area joined by hyphens; for example
			// "P-C-D" gives str[0]="P", str[1]="C" and str[2]="D", and any fourth part is ignored.
			String[] str = objects[0].toString().split("-");
			selectCityContent.setText(getResources().getString(
					R.string.string_school_search_change_result_str, str[0], str[1], str[2]));
			schoolInfo.setProvince(str[0]);
			schoolInfo.setCity(str[1]);
			schoolInfo.setArea(str[2]);
			// The search runs again with the new area and the keyword currently in the search box.
			checkAndSearch();
		}
	}

	@Override
	public void dataResult(Object wrapData, Page page, int resultCode) {
		// Only resultCode 1 counts as success. A null list and an empty list both show the empty
		// state, and the adapter is not cleared then, so a later checkAndSearch still sees the old
		// rows and skips the loading state.
		if (resultCode == 1) {
			if (wrapData != null) {
				List<BaseItemDto> data = (List<BaseItemDto>) wrapData;
				if (data.size() == 0) {
					showEmptyState();
				} else {
					// Each result replaces the whole list; the page argument is not used, so there
					// is no paging.
					adapter.getDataList().clear();
					adapter.getDataList().addAll(data);
					adapter.notifyDataSetChanged();
					stateView.show(ZzStateView.NetState.CONTENT);
				}

			} else {
				showEmptyState();
			}
		} else {
			ErrorHandler.showError(getAttachedActivity(), resultCode);
			stateView.show(ZzStateView.NetState.LOADERROR);
		}

	}

	private void checkAndSearch() {
		schoolInfo.setKeyStr(searchTitleBar.getEditContent());
		// When rows are already shown, the query is sent without the loading state so those rows
		// stay visible; with no rows, loadData shows loading first.
		if (adapter != null && adapter.getDataList().size() != 0) {
			presenter.onExecute(schoolInfo);
		} else {
			loadData();
		}

	}

	private void showEmptyState() {
		// The empty button text is blank.
		stateView.setEmptyTvAndBtnContent(getStringById(R.string.string_search_school_no_result), "");
		stateView.show(ZzStateView.NetState.EMPTY);
	}

	@Override
	public void errerResult(int resultCode, String message) {
		ErrorHandler.showError(getAttachedActivity(), resultCode);
		stateView.show(ZzStateView.NetState.LOADERROR);
	}

	private void onSearchRequested() {
		checkAndSearch();

	}

	private BaseAdapter createAdapter() {
		// There is a single row type at index 0, and its clicks come back to this fragment's
		// onItemAction.
		adapter = new WrapAdapter<BaseItemDto>(getActivity());
		SearchSchoolAdapter shoolAdapter = new SearchSchoolAdapter();
		shoolAdapter.setItemClickListener(this);
		adapter.addItemWrap(0, shoolAdapter);
		return adapter;
	}

	public void setItemListener(ItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
}
