/*
 * Backs a ViewPager with fragments and tab titles kept in two lists filled by the caller. Titles
 * build up across setTitle calls until clearTitle empties them, while setFragment replaces the
 * whole fragment list; the pager passed to the constructor is not kept.
 */
package com.elneria.app.presentation.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectPageAdapter extends FragmentPagerAdapter{

	private List<String> mTitle;
	private List<Fragment> mFragmentArray;

	public BrandSelectPageAdapter(FragmentManager fm,ViewPager pager) {
		super(fm);
		mTitle = new ArrayList<String>();
	}

	public void setFragment(List<Fragment> array){
		mFragmentArray = array;
	}
	
	public void setTitle(List<String> value){
		mTitle.addAll(value);
	} 
	
	public void clearTitle() {
		mTitle.clear();
		
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return mTitle.get(position);
	}

	@Override
	public int getCount() {
		// The page count follows the titles only, so setFragment must be given a fragment for
		// every titled position before the pager asks for pages.
		return mTitle.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentArray.get(position);
	}



}
