package org.elrivex.mini.fm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments that saves the state of pages left behind and drops
 * their views, for pages too heavy to keep.
 */
public class Control_Noaml_Fragament_Adapter extends FragmentStatePagerAdapter {

	private final List<Fragment> mFragments;

	public Control_Noaml_Fragament_Adapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
