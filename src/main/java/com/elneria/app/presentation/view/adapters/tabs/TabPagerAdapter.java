/*
 * Pages through a fixed list of fragments with FragmentStatePagerAdapter. getItem returns the
 * fragment already held at each position instead of creating a new one.
 */
package com.elneria.app.presentation.view.adapters.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter{

	/**
	 * The constructor replaces this initial empty list with its argument.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	public TabPagerAdapter(List<Fragment> fragments ,FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
