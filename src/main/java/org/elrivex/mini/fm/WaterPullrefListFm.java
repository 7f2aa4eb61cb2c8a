/*
 * Provides the base for a pull-to-refresh waterfall list. The first onCreateView inflates the
 * container, finds the list and no-result views, adds an empty top header, and attaches the
 * adapter from getAdapter. It then registers this fragment as the pull listener and calls
 * onCreateOk. Later calls reuse the cached view tree after detaching it from its old parent, and
 * each call ends with onRefeshUi. showNoResult and hideResult swap visibility between the list and
 * the no-result view.
 */
package org.elrivex.mini.fm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.R;

import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.weiget.Wf_WaterPullListView;

public abstract class WaterPullrefListFm<T> extends BaseFm implements AdapterView.OnItemClickListener, Wf_WaterPullListView.Wf_PullListViewListener {

    protected Wf_WaterPullListView mListView;
    protected View                 mView;
    protected LinearLayout         mContainTopLayout;
    protected LinearLayout         mTopLayout;
    View                           noResult;
    TextView                       noResultTxt;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mView doubles as the set-up-once flag; the view fields below are assigned only inside
        // this branch.
        if (mView == null) {
            mView = getView(R.layout.zz_pullwaterlistview_container);

            noResult = mView.findViewById(R.id.zz_quanzi_noresult);
            noResultTxt = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt);

            mListView = (Wf_WaterPullListView) mView.findViewById(R.id.wf_pulllistview);
            mContainTopLayout = (LinearLayout) mView.findViewById(R.id.inner_top_contain);
            mTopLayout = (LinearLayout) getView(R.layout.zz_listtop_contain);
            // mAdapter must be set before onCreateOk runs, because subclasses such as
            // WaterLoadingMoreFragment read it there.
            mAdapter = getAdapter();
            mListView.addHeaderView(mTopLayout);
            mListView.setAdapter(mAdapter);
            mListView.setPullLoadEnable(true);
            mListView.setPullRefreshEnable(true);
            mListView.setListViewPullListener(this);
            onCreateOk();
        } else {
            // Detaches the cached view so it can be returned to a new container, since Android
            // rejects adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        onRefeshUi();
        return mView;
    }

    /**
     * Set once from getAdapter; protected so that subclasses can pass it on to their own loading
     * logic.
     */
    protected Strong_ListAdapter<T> mAdapter;

    /**
     * 提供适配器
     */
    public abstract Strong_ListAdapter<T> getAdapter();

    public void onCreateOk() {

    }

    public void onRefeshUi() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Paired with hideResult; each method shows one of the two views and hides the other.
     */
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    public void hideResult() {
        noResult.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    public void setNoresultTxt(String text) {
        this.noResultTxt.setText(text);
    }
}
