/*
 * Builds a pull-to-refresh list screen. The first onCreateView inflates a container layout, finds
 * the list, loading and no-result views, adds an empty header and footer layout, and attaches the
 * adapter that the subclass returns from getAdapter. Later calls reuse the same view tree, so the
 * list contents survive when the fragment's view is rebuilt. Subclasses hook in through
 * onCreateOk, which runs once after setup, and onRefeshUi, which runs on every creation. The show
 * and hide helpers swap visibility between the list and the loading or no-result views.
 */
package org.elrivex.mini.fm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;

import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.weiget.Wf_PullListView;
import org.elrivex.mini.ui.weiget.Wf_PullListViewFooter;

/**
 * Fragment添加了很多封装功能<br>
 * 1:集成了弹性下拉刷新<br>
 * 2:集成了LoadingView等<br>
 * 3:只需要重写{@link #getAdapter()}方法 Fragment就搭建好了<br>
 */
@SuppressWarnings("deprecation")
public abstract class PullrefListFm<T> extends BaseFm implements AdapterView.OnItemClickListener, Wf_PullListView.Wf_PullListViewListener {

    protected Wf_PullListView mListView;
    /**
     * Root view kept across onCreateView calls; a non-null value means all setup below has already
     * run.
     */
    protected View           mView;
    protected LinearLayout   mContainTopLayout;
    protected LinearLayout   mTopLayout;
    protected LinearLayout   mBottomLayout;
    protected View           noResult;
    TextView                 noResultTxt;
    View                     loadingImg;
    View                     loadingContent;

    /**
     * Adapter returned by getAdapter on the first creation only, then shared with the list for the
     * fragment's life.
     */
    public Strong_ListAdapter<T> mAdapter;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the tree; every later call reuses mView and the fields found
        // from it.
        if (mView == null) {
            mView = getView(R.layout.zz_pulllistview_container);

            noResult = mView.findViewById(R.id.zz_quanzi_noresult);
            noResult.setOnClickListener(this);
            loadingImg = mView.findViewById(R.id.nomal_loading_img);
            loadingContent = mView.findViewById(R.id.nomal_loadingcontent);
            noResultTxt = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt);

            mListView = (Wf_PullListView) mView.findViewById(R.id.wf_pulllistview);
            mContainTopLayout = (LinearLayout) mView.findViewById(R.id.inner_top_contain);
            // Header and footer are two separate inflations of the same layout, so subclasses can
            // add views to either one on its own.
            mTopLayout = (LinearLayout) getView(R.layout.zz_listtop_contain);
            mBottomLayout = (LinearLayout) getView(R.layout.zz_listtop_contain);
            mAdapter = getAdapter();
            mListView.addHeaderView(mTopLayout);

            mListView.addFooterView(mBottomLayout);
            mListView.setAdapter(mAdapter);
            // Both pull directions start enabled, and their events come back to this fragment
            // through the pull listener interface.
            mListView.setPullLoadEnable(true);
            mListView.setPullRefreshEnable(true);
            mListView.setListViewPullListener(this);
            // Runs only once per fragment instance, after the list, header, footer and adapter are
            // wired.
            onCreateOk();
        } else {
            // A cached view still attached to the old container must be detached, because Android
            // throws when a view that has a parent is added to another parent.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Registered on every creation; onRefeshUi likewise runs every time, unlike onCreateOk.
        mListView.setOnItemClickListener(this);
        onRefeshUi();
        return mView;
    }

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
     * Hides the list while the loading image animates; hideLoading undoes all three steps.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(),
                                                               R.anim.nomal_loading_anim));
        mListView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingImg.clearAnimation();
        mListView.setVisibility(View.VISIBLE);
    }

    private void setFooterState(Wf_PullListViewFooter.FooterState state) {
        mListView.setFooterState(state);
    }

    /**
     * Touches only the no-result view and the list; the loading views keep whatever state they
     * had.
     */
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    public void setNoresultTxt(String text) {
        this.noResultTxt.setText(text);
    }
}
