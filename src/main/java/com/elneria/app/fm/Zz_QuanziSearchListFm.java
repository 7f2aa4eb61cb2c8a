/*
 * Runs a circle search. onRefeshUi turns off pull-to-refresh and paging, adds a search box and a
 * caption above the list, and listens for the keyboard's search action. A non-empty query sends a
 * search request with this fragment as the listener. onResult then posts a success or a failure
 * runnable to mHandler, while parseBeans, addBeans and clearResults provide list operations for
 * the results. Tapping a result opens that circle's screen, and pausing hides the keyboard.
 */
package com.elneria.app.fm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.stats.agent.core.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.apt.wrap.SearchResultObtain;
import com.elneria.app.request.TopicRequests;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.PullrefListFm;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterStp;
import org.elrivex.mini.utils.IntentUtils;

public class Zz_QuanziSearchListFm extends PullrefListFm<Base_Bean> implements TextView.OnEditorActionListener,
        Jq_HttpLinstener {

    Strong_ListAdapterStp<Base_Bean> adapter;
    EditText searchInput;

    /**
     * Null data gives an empty list instead of failing.
     */
    public List<Base_Bean> parseBeans(Base_Bean obj) {
        Bean_List.QuanziList mList = (Bean_List.QuanziList)obj;
        List<Base_Bean> games = new ArrayList<Base_Bean>();
        if (mList.getData() != null) {
            games.addAll(mList.getData());
        }
        return games;
    }

    public void addBeans(List<Base_Bean> beans) {
        adapter.addList(beans);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterStp<Base_Bean>(new SearchResultObtain(this), getActivity());
        return adapter;
    }

    public void clearResults() {
        adapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_QuanziSearchListFm");
    }

    @Override
    public void onRefeshUi() {
        // Both pull gestures are off, so onRefresh and onLoadMore have nothing to do and are left
        // empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mTopLayout.removeAllViews();
        mContainTopLayout.addView(getView(R.layout.zz_item_group_search), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainTopLayout.addView(getView(R.layout.zz_item_sub_top_txt), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The search field is looked up after its layout has been added; onEditorAction and
        // hideKeyboard depend on this reference.
        searchInput = (EditText)(mContainTopLayout.findViewById(R.id.zz_item_quanzi_search));
        searchInput.setOnEditorActionListener(this);
        setNoresultTxt("搜了我一身汗，也没搜出你要的圈子啊~");
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.listitem_quanzi_content01:
            case R.id.listitem_quanzi_content02:
                if (v.getTag() instanceof BeanQuanziItem) {
                    BeanQuanziItem item = (BeanQuanziItem)v.getTag();
                    IntentUtils.setSubActivityType(intent, 2);
                    IntentUtils.setNewsId(intent, item.getFid());
                    IntentUtils.setQuanziName(intent, item.getName());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean returnVal = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String value = searchInput.getText().toString();
                // A blank query sends nothing and the method returns false, which leaves the key
                // event to the editor's default handling.
                if (!TextUtils.isEmpty(value)) {
                    // This fragment is the listener, so the reply arrives in onResult.
                    Jq_HttpClient.request(new TopicRequests.SearchRequest(value, "", this));
                    hideKeyboard(searchInput);
                    // Returning true tells the editor that the search action was handled.
                    returnVal = true;
                }

                break;
        }
        return returnVal;

    }

    @Override
    public void onResult(final Base_Bean obj) {
        // The cast is made only on success; in both cases the UI work is posted to mHandler rather
        // than done inside this callback.
        if (obj.isSucess()) {
            final Bean_List.QuanziList mList = (Bean_List.QuanziList)obj;
            mHandler.post(new SearchSuccessRunnable(this, mList));
        } else {
            mHandler.post(new SearchFailRunnable(this));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_QuanziSearchListFm");
        // searchInput can still be null if onRefeshUi has not run yet; hideKeyboard checks for
        // that.
        hideKeyboard(searchInput);
    }

    public void hideKeyboard(EditText edit) {
        // Only a focused field holds the keyboard, so a null or unfocused field is skipped.
        if (edit != null && edit.isFocused()) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
