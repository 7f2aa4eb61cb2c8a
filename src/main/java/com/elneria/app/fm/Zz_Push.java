/*
 * Pages through push messages of one type and lets the user follow or unfollow each item's author.
 * loadingBean requests a page for the type, and parseGameBean turns a reply into list items.
 * clearAdapter and onAddBean empty and fill the adapter that getAdapter creates, so getAdapter
 * must run before either is called. Follow toggles change an item's flag only after a successful
 * reply.
 */
package com.elneria.app.fm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_MainPushItem;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.statistics.sdk.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.apt.wrap.PushItemAdapterWrapper;
import com.elneria.app.net.ActionRequests;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;

public class Zz_Push extends LoadingMoreFragment<Base_Bean> {

    public static final String MESSAGE_BUNDLE_KEY = "message_bundle_key";
    /**
     * 1 is comments, 2 is likes, and 3 and 4 are general messages in getNoDateString. onCreate
     * replaces this default from the arguments.
     */
    int type = 1;

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set. A missing key gives type 4.
        setType(getArguments().getInt(MESSAGE_BUNDLE_KEY, 4));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        /** 开发者也可以自己调用此方法,**建议放在onResiume()方法中***/
        StatisticsAgent.getInstance().onPageStart("Zz_Push");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        /** 开发者也可以自己调用此方法,传入页面名字相同即可**/
        StatisticsAgent.getInstance().onPageEnd("Zz_Push");
    }

    @Override public void loadingBean(int page, Jq_HttpLinstener linstener) {
        Jq_HttpClient.request(new ActionRequests.PushListRequest(getType(), page, linstener));
    }

    /** 解析数据 转换为列表数据 ***/
    @Override public List<Base_Bean> parseGameBean(Base_Bean bean) {
        // A null reply or null data gives an empty list, never null. Data with 5 items returns a
        // new list of those 5.
        Bean_List.Bean_PushList pushList = (Bean_List.Bean_PushList) bean;
        List<Base_Bean> childList = new ArrayList<Base_Bean>();
        if (pushList == null) {
            return childList;
        }
        if (pushList.getData() == null) {
            return childList;
        }
        childList.addAll(pushList.getData());
        return childList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override public void clearAdapter() {
        adapter.clear();
    }

    @Override public void onAddBean(List<Base_Bean> data) {
        adapter.addList(data);
    }

    @Override public Strong_ListAdapter<Base_Bean> getAdapter() {
        // The wrapper receives this fragment and the type, and all items use view type 0.
        PushItemAdapterWrapper itemWrapper = new PushItemAdapterWrapper(this);
        itemWrapper.setType(getType());
        // Kept in a field so clearAdapter, onAddBean and the follow replies all reach the same
        // adapter.
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        adapter.addViewObtains(0, itemWrapper);
        return adapter;
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {


            case R.id.zz_item_guanzhu_btn:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }

                // The tapped button's tag holds the item. Its isGuanzhu picks unfollow or follow
                // for the item's author id.
                final Bean_MainPushItem push = (Bean_MainPushItem) v.getTag();
                if (push.isGuanzhu) {
                    showMessage("正在请求");
                    Jq_HttpClient.request(new CancelFollowRequest(push.getAuthorid(), new Jq_HttpLinstener() {

                        @Override
                        public void onResult(Base_Bean data) {
                            // The flag changes only on a successful reply, then the whole list is
                            // redrawn. A failure shows a long toast and keeps the old state.
                            endMessage();
                            if (!data.isSucess()) {
                                Toast.makeText(getActivity(), "取关失败", Toast.LENGTH_LONG).show();
                                return;
                            }
                            push.isGuanzhu = false;
                            adapter.notifyDataSetChanged();
                        }
                    }));
                } else {
                    showMessage("正在请求");
                    Jq_HttpClient.request(new FollowRequest(push.getAuthorid(), new Jq_HttpLinstener() {

                        @Override
                        public void onResult(Base_Bean data) {
                            endMessage();
                            if (!data.isSucess()) {
                                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_LONG).show();
                                return;
                            }
                            push.isGuanzhu = true;
                            adapter.notifyDataSetChanged();
                        }
                    }));
                }
                break;
            default:
                break;
        }
    }

    @Override public String getNoDateString() {
        String resultStr = "";
        // Any type outside 1 to 4 returns "".
        switch (type){
            case 1://评论消息
                resultStr = getResString(R.string.not_comment_message_hint);
                break;
            case 2://赞
                // Like the other cases, this goes through getResString(), which yields "" when
                // detached.
                resultStr = getResString(R.string.not_praise_message_hint);
                break;
            case 3:
                resultStr = getResString(R.string.not_message_hint);
                break;
            case 4:
                resultStr = getResString(R.string.not_message_hint);
                break;
        }
        return resultStr;
    }
    /**
     * Returns "" when detached, so callers get an empty string instead of a resource lookup on a
     * missing activity.
     */
    public String getResString(int resId){
        FragmentActivity activity = getActivity();
        if(activity != null){
            return activity.getResources().getString(resId);
        }
        return "";
    }
}
