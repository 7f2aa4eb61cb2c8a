package com.elneria.app.presentation.view.adapters.wrap.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.presentation.model.dto.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of several kinds. Each item's itemType selects the wrap registered
 * under that number; the wrap makes and binds the row. The item type is also the list's view
 * type, so recycled rows go back only to the wrap that made them. Register every wrap before the
 * adapter is set on a list.
 */
public class WrapAdapter<T extends BaseItemDto> extends SortableAdapter<T> {

    protected final Context context;
    private final SparseArray<BaseWrap> wraps = new SparseArray<BaseWrap>();
    private List<T> items = new ArrayList<T>();

    public WrapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Registers the wrap that draws items of the given type and hands it the host context.
     */
    public void registerWrap(int itemType, BaseWrap wrap) {
        wrap.setContext(context);
        wraps.put(itemType, wrap);
    }

    public void addWrap(int itemType, BaseWrap wrap) {
        registerWrap(itemType, wrap);
    }

    public void addItemWrap(int itemType, BaseWrap wrap) {
        registerWrap(itemType, wrap);
    }

    public void addItemAdapter(int itemType, BaseWrap wrap) {
        registerWrap(itemType, wrap);
    }

    /**
     * The live list: changes to it show after notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public List<T> getList() {
        return items;
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setItems(List<? extends T> list) {
        items = new ArrayList<T>();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Appends the items at the end; null adds nothing.
     */
    public void addData(List<? extends T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addDataList(List<? extends T> list) {
        addData(list);
    }

    public void setDataList(List<? extends T> list) {
        setItems(list);
    }

    /**
     * Appends one item at the end.
     */
    public void addItem(T item) {
        items.add(item);
    }

    public void addData(T item) {
        addItem(item);
    }

    public void clear() {
        items.clear();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * One view type per item type up to the largest registered one.
     */
    @Override
    public int getViewTypeCount() {
        int count = 1;
        for (int i = 0; i < wraps.size(); i++) {
            count = Math.max(count, wraps.keyAt(i) + 1);
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);
        BaseWrap wrap = wraps.get(item.getItemType());
        if (wrap == null) {
            throw new IllegalStateException("no wrap registered for item type " + item.getItemType());
        }
        return wrap.obtainView(item, position, convertView, parent);
    }

    @Override
    public List<T> getSortData() {
        return items;
    }

    @Override
    public void setSortData(List<T> list) {
        setItems(list);
    }

    /**
     * The first row whose sort letter is the given one (sortable items only), or -1.
     */
    @Override
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item instanceof BaseSortBean && letter != null
                    && letter.equals(((BaseSortBean) item).getSortChar())) {
                return i;
            }
        }
        return -1;
    }
}
