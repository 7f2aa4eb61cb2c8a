/*
 * Feeds a sectioned list from a list of groups, where each group holds one header bean and a list
 * of child beans. Views for headers and rows come from Base_ViewObtain objects registered under a
 * type key. That key is read from each bean's getWf_type, so every type the data uses must be
 * registered through addViewObtains before the list draws, and must stay below the type count
 * reported here. The group and child mutators change the lists in place, and none of them
 * refreshes the list by itself.
 */
package com.elneria.app.dia.widget.headergroup;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.dia.group.BaseGroup;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

/**
 * 自定以Type的SubfieldAdapterType继承自SectionedBaseAdapter，
 * getSectionHeaderViewTypeCount() 方法必须大于0 ,
 * getSectionHeaderViewType(int sectin) 返回的值<getSectionHeaderViewTypeCount()
 * 
 * @param <T> JavaBeanClass
 * @param <G> GroupType
 */
public class SubfieldAdapterType<T extends Strong_BaseBean, G extends BaseGroup<T>> extends SectionedBaseAdapter
{
	/**
	 * The same bound is reported for both row and header type counts, so every wf_type in the data
	 * must fall below 10.
	 */
	private final int GROUPTYPECOUNT = 10; // group type count

	/**
	 * getGroupData of a group supplies its header bean and getChildDatas its rows; a null child
	 * list counts as zero rows in getCountForSection.
	 */
	protected List<G>				 mGroups;
	/**
	 * 按wf_type存放的Base_ViewObtain，用于创建和更新对应类型的View
	 */
	protected SparseArray<Base_ViewObtain<T>> mViewObtains	= new SparseArray<Base_ViewObtain<T>>();
	private Activity				 mActivity;
	
	/**
	 * The activity is kept only so it can be handed to each view obtainer as it is registered.
	 */
	public SubfieldAdapterType(Activity activity){ 
		mGroups = new ArrayList<G>(); 
		mActivity = activity;  
	}
 
	/**
	 * 将Base_ViewObtain添加至adapter中,用于根据wf_type去获取对应的Base_ViewObtain
	 * 
	 * @param wf_type
	 * @param vh
	 */
	public void addViewObtains(int wf_type, Base_ViewObtain<T> vh){
		// Registering a second obtainer under the same wf_type replaces the first.
		mViewObtains.put(wf_type, vh);
		vh.setOnActivity(mActivity);
	} 
	/**
	 * *reset
	 * 重置GroupList,此时会包括所有childlist的数据
	 * @param groups
	 */
	public void seGrouptList(List<G> groups){ mGroups = groups; }
	/**
	 * 添加groupList
	 * @param groups
	 */
	public void addGroupList(List<G> groups){ if(null != mGroups)mGroups.addAll(groups); }
	/**
	 * 添加group
	 * @param group
	 */
	public void addGroup(G group){ if(null != mGroups)mGroups.add(group); } 
	/**
	 * 移除group
	 * @param group
	 */
	public void removeGroup(G group){ if(null != mGroups)mGroups.remove(group); } 
	/**
	 * 清理Groups
	 */
	public void clearGroup(){  if(null != mGroups)mGroups.clear(); }
	/**
	 * 添加groupposition childlist的集合
	 * @param position
	 * @param childs
	 */
	public void addGroupChilds(int position,List<T> childs){
		// position indexes mGroups directly, so an out-of-range value throws
		// IndexOutOfBoundsException; a group whose child list is null is left unchanged.
		if(null != mGroups){
			List<T> childlist = mGroups.get(position).getChildDatas();
			if(null != childlist) childlist.addAll(childs);
		} 
	} 
	/**
	 * 添加groupPosition 对应 的child
	 * @param position
	 * @param child
	 */
	public void addGroupChild(int position,T child){
		if(null != mGroups){
			List<T> childlist = mGroups.get(position).getChildDatas();
			if(null != childlist) childlist.add(child);
		} 
	} 
	/**
	 *移除groupPosition 对应位置的child
	 * @param position
	 * @param Child 移除的child
	 */
	public void removeGroupChild(int position,T Child){
		if(null != mGroups){
			List<T> childlist = mGroups.get(position).getChildDatas();
			if(null != childlist) childlist.remove(Child);
		} 
	} 
	/**
	 * 清理group中childs的数据
	 * @param position
	 */
	public void clearGroupChilds(int position){
		if(null != mGroups){
			List<T> childlist = mGroups.get(position).getChildDatas();
			if(null != childlist) childlist.clear();
		} 
	} 
	/**
	 * 获取group的数据
	 * @param position
	 * @return
	 */
	public G getPositionGroup(int position) { return mGroups.get(position); }
	/**
	 * 获取所有groups
	 * @return
	 */
	public List<G> getGroups(){return mGroups;}
	
	/**
	 * section selects the group and position the index in its child list; header rows are not
	 * counted in this position.
	 */
	@Override
	public T getItem(int section, int position) { return mGroups.get(section).getChildDatas().get(position); }
	/**
	 * 获取group的bean
	 * @param section
	 * @return
	 */
	public T getGroup(int section) { return mGroups.get(section).getGroupData(); }

	/**
	 * The id is only the index within its section, so rows in different sections share ids.
	 */
	@Override
	public long getItemId(int section, int position) { return position; }
	@Override
	public int getSectionCount() { return mGroups.size(); }

	@Override
	public int getCountForSection(int section) {
		List<T> childlist = mGroups.get(section).getChildDatas();
		return  null == childlist ? 0 : childlist.size();
	} 

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) { 
		// createView runs only when there is no recycled view; updateView then binds the bean
		// every time, so new and reused rows go through the same binding.
		if (convertView == null) {
			convertView = mViewObtains.get(getItemViewType(section, position)).createView(getItem(section, position), position, convertView, parent);
		}  
		mViewObtains.get(getItemViewType(section, position)).updateView(getItem(section, position), position, convertView);
		
		return convertView;
	}
	
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) { 
		// Headers follow the row pattern, but the section index is passed where rows pass their
		// position.
		if(null == convertView) convertView = mViewObtains.get(getSectionHeaderViewType(section)).createView(getGroup(section), section, convertView, parent);
		mViewObtains.get(getSectionHeaderViewType(section)).updateView(getGroup(section), section, convertView);
		
		return convertView;
	}

	@Override
	public int getItemViewType(int section , int position) {
		// The bean's own type picks both the recycling bucket and the obtainer key in
		// mViewObtains.
		return getItem(section, position).getWf_type();
	}
	
	@Override
	public int getSectionHeaderViewType(int section) {
		return getGroup(section).getWf_type();
	}

	@Override
	public int getItemViewTypeCount() {
		return GROUPTYPECOUNT;
	}
	
	@Override
	public int getSectionHeaderViewTypeCount () {
		return GROUPTYPECOUNT;
	} 
}
