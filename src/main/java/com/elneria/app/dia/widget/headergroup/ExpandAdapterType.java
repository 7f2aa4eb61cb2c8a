/*
 * Feeds an expandable list from groups that each hold one header item and a possibly null list of
 * child items, drawing every row through view obtainers registered per type number. The widget
 * asks for counts and items by position, and both group and child rows pick their obtainer from
 * the item's getWf_type value, looked up in the array that addViewObtains fills. An obtainer must
 * be registered for each type before rows of that type are drawn. The editing methods change the
 * group list in place and none of them notifies the widget.
 */
package com.elneria.app.dia.widget.headergroup;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.elneria.app.dia.group.BaseGroup;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class ExpandAdapterType<T extends Strong_BaseBean, G extends BaseGroup<T>> extends
                                                                                                      BaseExpandableListAdapter {


    
    /**
     * Keyed by getWf_type values; group and child rows share this one array.
     */
    protected SparseArray<Base_ViewObtain<T>> mViewObtains = new SparseArray<Base_ViewObtain<T>>();

    /**
     * Returned as both the group and child view type count, so the widget keeps that many
     * recycling pools for each.
     */
    private final int GROUPTYPECOUNT = 20;
    protected List<G> mGroups = new ArrayList<G>();
    private Activity  mActivity;


    public ExpandAdapterType(Activity activity) {
        mActivity = activity;
    }

    /**
     * A second registration under the same type replaces the first; each obtainer receives the
     * activity as it is added.
     */
    public void addViewObtains(int type, Base_ViewObtain<T> viewObtain) {
        mViewObtains.put(type, viewObtain);
        viewObtain.setOnActivity(mActivity);
    }

    /**
     * Keeps the caller's list itself, so edits made here show up in that list; with null, the
     * guarded edit methods do nothing.
     */
    public void seGrouptList(List<G> lists) {
        this.mGroups = lists;
    }

    public void addGroupList(List<G> list) {
        if (mGroups != null) mGroups.addAll(list);
    }

    public void removeGroup(G data) {
        if (mGroups != null) mGroups.remove(data);
    }

    public void clearGroup() {
        if (mGroups != null) mGroups.clear();
    }

    /**
     * Appends to the group's existing child list; a group whose list is null gets no new list and
     * stays childless.
     */
    public void addGroupChilds(int groupPosition, List<T> childs) {
        if (mGroups != null) {
            List<T> childDatas = mGroups.get(groupPosition).getChildDatas();
            if (childDatas != null) {
                childDatas.addAll(childs);
            }
        }
    }

    public void addGroupChild(int groupPosition, T child) {
        if (mGroups != null) {
            List<T> childDatas = mGroups.get(groupPosition).getChildDatas();
            if (childDatas != null) {
                childDatas.add(child);
            }
        }
    }

    public void removeGroupChild(int groupPosition, T child) {
        if (mGroups != null) {
            List<T> childDatas = mGroups.get(groupPosition).getChildDatas();
            if (childDatas != null) {
                childDatas.remove(child);
            }
        }
    }

    public void clearGroupChilds(int groupPosition) {
        if (mGroups != null) {
            List<T> childDatas = mGroups.get(groupPosition).getChildDatas();
            if (childDatas != null) {
                childDatas.clear();
            }
        }
    }


    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<T> childDatas = mGroups.get(groupPosition).getChildDatas();
        // A null child list counts as zero, so the group shows only its header.
        return childDatas == null ? 0 : childDatas.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return mGroups.get(groupPosition).getGroupData();
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChildDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so rows are not tracked by id across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A view is built only when none is recycled; the widget recycles within the type pool
        // from getGroupType, so a reused view came from the same obtainer.
        if (convertView == null) {
            convertView = mViewObtains.get(getGroupType(groupPosition))
                    .createView(getGroup(groupPosition), groupPosition, convertView, parent);
        }

        // Runs for both new and recycled views, binding the current group's data each time.
        mViewObtains.get(getGroupType(groupPosition))
                .updateView(getGroup(groupPosition), groupPosition, convertView);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        if (convertView == null) {
            // Child rows pass only the child position, so equal positions in different groups look
            // alike to the obtainer.
            convertView = mViewObtains.get(getChildType(groupPosition, childPosition))
                    .createView(getChild(groupPosition, childPosition), childPosition, convertView, parent);
        }

        mViewObtains.get(getChildType(groupPosition, childPosition))
                .updateView(getChild(groupPosition, childPosition), childPosition, convertView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // Fetches the child item on every call just to read its type.
        return getChild(groupPosition, childPosition).getWf_type();

    }

    @Override
    public int getGroupType(int groupPosition) {

        return getGroup(groupPosition).getWf_type();

    }

    @Override
    public int getGroupTypeCount() {

        return GROUPTYPECOUNT;
    }

    @Override
    public int getChildTypeCount() {

        return GROUPTYPECOUNT;
    }
}
