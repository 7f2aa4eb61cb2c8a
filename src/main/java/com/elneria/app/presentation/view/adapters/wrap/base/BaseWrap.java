package com.elneria.app.presentation.view.adapters.wrap.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row kind of a WrapAdapter. The adapter picks the wrap registered under the item's type,
 * asks it for the row view (createView, or getView / newView in the wraps that name it so) and
 * then has it fill the view in bindView. The wrap reports clicks in the row to its
 * ItemClickListener through the dispatch methods below.
 */
public abstract class BaseWrap<T> {

    /**
     * The host context, set when the wrap is registered with an adapter. The three names are the
     * same object; wraps use whichever they were written with.
     */
    public Context context;
    public Context mContext;
    public Context baseContext;

    private ItemClickListener itemClickListener;

    /**
     * The list the current row is made for; inflated rows take their layout params from it.
     */
    private ViewGroup currentParent;

    public void setContext(Context context) {
        this.context = context;
        this.mContext = context;
        this.baseContext = context;
    }

    public Context getContext() {
        return context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Called by the adapter for each row: makes (or reuses) the row view, then binds the item.
     */
    View obtainView(T item, int position, View convertView, ViewGroup parent) {
        currentParent = parent;
        if (context == null && parent != null) {
            setContext(parent.getContext());
        }
        View view = createView(item, position, convertView, parent);
        bindView(item, position, view);
        return view;
    }

    /**
     * Makes the row view; convertView is a recycled row of this wrap or null.
     */
    public View createView(T item, int position, View convertView, ViewGroup parent) {
        return getView(item, position, convertView, parent);
    }

    public View getView(T item, int position, View convertView, ViewGroup parent) {
        return newView(item, position, convertView, parent);
    }

    public View newView(T item, int position, View convertView, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no row view");
    }

    /**
     * Fills the row view made by createView with the item.
     */
    public abstract void bindView(T item, int position, View view);

    public View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, currentParent, false);
    }

    public View inflate(int layoutId) {
        return inflateView(layoutId);
    }

    public View inflateLayout(int layoutId) {
        return inflateView(layoutId);
    }

    /**
     * The width rows have to draw in: the list's inner width, or the screen width before the list
     * is laid out.
     */
    public int getContainerWidth() {
        if (currentParent != null && currentParent.getWidth() > 0) {
            return currentParent.getWidth() - currentParent.getPaddingLeft() - currentParent.getPaddingRight();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getItemWidth() {
        return getContainerWidth();
    }

    /**
     * Hands an event of the row to the listener; nothing happens without one.
     */
    protected void dispatch(View view, Object... args) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, args);
        }
    }

    public void onItemOperate(View view, Object... args) {
        dispatch(view, args);
    }

    public void notifyItemOperate(View view, Object... args) {
        dispatch(view, args);
    }

    public void notifyItemClick(View view, Object... args) {
        dispatch(view, args);
    }

    public void performItemClick(View view, Object... args) {
        dispatch(view, args);
    }

    public void performItemAction(View view, Object... args) {
        dispatch(view, args);
    }

    public void onItemClick(View view, Object... args) {
        dispatch(view, args);
    }

    public void onShareClick(View view, Object... args) {
        dispatch(view, args);
    }

    public void operateAttention(View view, Object... args) {
        dispatch(view, args);
    }

    public void handleFollowStatusResult(View view, Object... args) {
        dispatch(view, args);
    }

    public void operateFriend(View view, Object... args) {
        dispatch(view, args);
    }

    public void onTagClick(View view, Object... args) {
        dispatch(view, args);
    }

    public void onPersonInfoClick(View view, Object... args) {
        dispatch(view, args);
    }
}
