/*
 * A RelativeLayout that inflates a list, a hint text view and a letter side bar, and scrolls the
 * list to the first item of the letter touched on the bar. Items reach the list through the
 * adapter given to setAdapter, which must be set before any data method; without it they do
 * nothing or return null. syncAddData sorts on the calling thread with BeanUtils.getSortList,
 * addData sets data unsorted, and asynAddData and asyncSort sort on an AsyncTask and push the
 * result into the adapter in onPostExecute. An optional listener hears before, during and after
 * each async sort.
 */
package com.elneria.app.library.widgets.sort;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.library.widgets.sort.sortutil.BeanUtils;
import com.elneria.app.presentation.view.adapters.wrap.base.SortableAdapter;

import java.util.List;

/**
 * description: 自定义listview控件
 */

public class SortView extends RelativeLayout implements SortSlidebar.OnTouchingLetterChangedListener {

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * item显示的内容
     */
    private ListView mListView;
    /**
     * 提示view
     */
    private TextView mHintView;

    /**
     * 字母侧边栏
     */
    private SortSlidebar mSlidebar;

    /**
     * Every constructor runs init, so the child views exist however this view is created.
     */
    public SortView(Context context) {
        super(context);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // initView has to run first: initData and initListener read mSlidebar and mHintView, which
        // it fills.
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mSlidebar.setOnTouchingLetterChangedListener(this);
    }

    private void initData() {
        mSlidebar.setTextView(mHintView);
    }

    /**
     * 加载布局
     */
    private void initView() {
        // Inflated with no parent and then added with match-parent size, so the inflated layout
        // fills this view.
        View view = mInflater.inflate(R.layout.view_sort_layout,
                null);
        mListView = (ListView) view.findViewById(R.id.sort_listview);
        mHintView = (TextView) view.findViewById(R.id.sort_hint_view);
        mSlidebar = (SortSlidebar) view.findViewById(R.id.sort_slide_bar);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (mAdapter != null) {
            // -1 means the adapter has no item for that letter; the list then stays where it is.
            int position = mAdapter.getPositionForLetter(s);
            if (position != -1) {
                mListView.setSelection(position);
            }
        }
    }

    /**
     * Null until setAdapter runs; every data method and the letter callback check it first.
     */
    private SortableAdapter mAdapter;

    /**
     * 设置adapter，不能为空
     */
    public <T extends BaseSortBean> void setAdapter(SortableAdapter<T> adapter) {
        if (adapter == null)
            throw new RuntimeException("SortView---不能设置空的adapter");
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * 增加数据(同步方式提供给少数据少量使用)
     *
     * @param list
     * @param <T>
     * @return 返回排序完成的数据
     */
    public <T extends BaseSortBean> List<T> syncAddData(List<T> list) {
        if (mAdapter == null) {
            return null;
        }
        // New items go into the list the adapter returns from getSortData. getSortList then
        // reorders that same list in place and returns it, so sortList is the list it was given.
        List<T> allList = (List<T>) mAdapter.getSortData();
        allList.addAll(list);
        List<T> sortList = BeanUtils.getSortList(allList);
        mAdapter.setSortData(sortList);
        mAdapter.notifyDataSetChanged();
        return sortList;
    }

    /**
     * 直接设置数据(不进行排序)
     *
     * @param list
     * @param <T>
     */
    public <T extends BaseSortBean> void addData(List<T> list) {
        if (mAdapter != null) {
            mAdapter.setSortData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 异步增加数据(适用多数据的异步处理)
     *
     * @param list
     * @param <T>
     */
    public <T extends BaseSortBean> void asynAddData(List<T> list) {
        if (mAdapter == null) {
            return;
        }
        // The new items are appended on the calling thread; only the sort runs in the background.
        List<T> allList = (List<T>) mAdapter.getSortData();
        allList.addAll(list);
        asyncSort(allList);
    }

    /**
     * 异步的排序显示
     *
     * @param list
     */
    public <T extends BaseSortBean> void asyncSort(List<T> list) {
        // From API 11 on, the task is sent to the thread pool explicitly; older versions use plain
        // execute.
        if (Build.VERSION.SDK_INT >= 11) {
            new ConstactAsyncTask<T>().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list);
        } else {
            new ConstactAsyncTask<T>().execute(list);
        }
    }


    /**
     * 异步更新排序
     */
    private class ConstactAsyncTask<T extends BaseSortBean> extends AsyncTask<List<T>, Void, List<T>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mSortListener != null)
                mSortListener.onSortBefore();
        }

        @Override
        protected List<T> doInBackground(List<T>... params) {
            // doInBackground runs on a worker thread, so onSortIng is called off the UI thread.
            if (mSortListener != null)
                mSortListener.onSortIng();
            // Without a list argument the result is null, and onPostExecute passes that null on to
            // the listener and the adapter.
            if (params != null && params.length > 0) {
                return BeanUtils.getSortList(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            // onPostExecute runs on the UI thread; the listener sees the result before the adapter
            // is updated.
            if (mSortListener != null)
                mSortListener.onSortFinish(result);
            if (mAdapter != null) {
                mAdapter.setSortData(result);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private onAsyncSortListListener mSortListener;

    public void setOnAsyncSortListListener(onAsyncSortListListener sortListListener) {
        this.mSortListener = sortListListener;
    }

    /**
     * 异步处理前，处理中，处理后的监听
     */
    public interface onAsyncSortListListener<T extends BaseSortBean> {
        /**
         * Called on the UI thread from onPreExecute, before sorting starts.
         */
        void onSortBefore();

        void onSortIng();

        /**
         * Gets the sorted list, or null when the task had no list to sort.
         */
        void onSortFinish(List<T> result);
    }

}
