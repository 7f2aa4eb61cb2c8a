/*
 * Supplies a tab widget, through IFragementAdapter, with each TabBean's fragment, its name as the
 * title, the bean itself as data, and the FragmentManager that hosts them. A null tab list is
 * replaced by an empty one, so getCount returns 0 instead of failing. Positions index the list
 * directly.
 */
package com.elneria.app.presentation.view.adapters.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elneria.app.library.widgets.circle.IFragementAdapter;
import com.elneria.app.presentation.model.dto.homecircle.TabBean;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter implements IFragementAdapter {

	private List<TabBean> tabs;

	private FragmentManager fragmentManager;

	@Override
	public Object getData(int position) {
		return getTab(position);
	}

	public TabFragmentAdapter(FragmentManager fragmentManager,
			List<TabBean> tabs) {
		this.fragmentManager = fragmentManager;
		this.tabs = tabs == null ? new ArrayList<TabBean>() : tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		return tabs.get(position).getTabFragement();
	}

	@Override
	public FragmentManager getFragementManager() {
		return fragmentManager;
	}

	@Override
	public String getTilte(int position) {
		return tabs.get(position).getTabName();
	}
	
	public TabBean getTab(int position){
		return tabs.get(position);
	}

}
