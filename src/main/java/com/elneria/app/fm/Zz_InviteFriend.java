/*
 * Shows the add-friend screen: a search entry and three invite rows. A click either opens friend
 * search or hands an invite to InviteFriendPresenter, then logs a matching analytics event.
 * onCreateOk binds the views, initView creates the presenter and hides the shared title bar, and
 * setListeners routes each click to this fragment's onClick. onActivityResult is forwarded to the
 * presenter, so results of flows it started reach it. Page start and end are reported to
 * StatisticsAgent on resume and pause.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.share.InviteFriendPresenter;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.FriendCommonView;
import com.elneria.app.presentation.view.Zz_SearchActivity;

import org.elrivex.mini.fm.NomalFm;

public class Zz_InviteFriend extends NomalFm {
    private TextView titleView;
    private LinearLayout navLeft;

    private RelativeLayout searchContainer;
    private FriendCommonView qqFriendView;
    private FriendCommonView wxFriendView;
    private FriendCommonView commFriendView;

    private InviteFriendPresenter inviteFriendPresenter;

    /**
     * Passed as the link for both the InviteType.QQ and InviteType.WX invites; being public static
     * and non-final, other code can reassign it before a click.
     */
    public static String qqAppUrl = "http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_QQ_APP_ID";
    /**
     * Image passed with the InviteType.QQ and InviteType.WX invites; the InviteType.MESSAGE invite
     * passes null for both link and image.
     */
    public static String iconUrl = "http://img.example/img/ios-icon144.png";

    @Override
    public int getLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void onCreateOk() {
        navLeft= (LinearLayout)findViewById(R.id.zz_nav_left);
        titleView= (TextView)findViewById(R.id.zz_nav_title);

        searchContainer= (RelativeLayout)findViewById(R.id.friend_search_container);
        qqFriendView= (FriendCommonView)findViewById(R.id.friend_qq);
        wxFriendView= (FriendCommonView)findViewById(R.id.friend_wx);
        commFriendView= (FriendCommonView)findViewById(R.id.friend_comm);

        // initView must run before setListeners and before any click or activity result, because
        // it creates inviteFriendPresenter, which onClick and onActivityResult use without a null
        // check.
        initView();
        initData();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_InviteFriend");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_InviteFriend");
    }

    public void initView(){
        titleView.setText(getResources().getString(R.string.string_friend_visit_title));

        // Built from the host activity, so it can only be created while the fragment is attached,
        // as it is during onCreateOk.
        inviteFriendPresenter=new InviteFriendPresenter(getActivity());

        ((View) findViewById(R.id.titlebar)).setVisibility(View.GONE);
    }

    public void setListeners(){
        navLeft.setOnClickListener(this);

        qqFriendView.setOnClickListener(this);
        wxFriendView.setOnClickListener(this);
        commFriendView.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
    }

    public void initData(){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is forwarded unchanged, after the base class has handled the result.
        inviteFriendPresenter.operateActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onClick(View v) {
        // Each branch first starts its action and then records the analytics event whose type
        // names the clicked row; a view id not listed here does nothing.
        switch (v.getId()){
            case R.id.friend_search_container:
                MActivityUtils.startSearchActivity(getActivity(), Zz_SearchActivity.FromType.FRIENDS);
                EventAnalysisManager
                        .getInstance(getActivity())
                        .analysisMyHomeAddFriend(
                                EventContants.EventMyHomeAddFriendType.MYHOME_ADDFRIEND_CLICK_SEARCH);
                break;
            case R.id.friend_qq:
                inviteFriendPresenter.operateInviteFriend(InviteFriendPresenter.InviteType.QQ,"\u5567\u5567",getStringRes(R.string.string_share_content),qqAppUrl,iconUrl);
                EventAnalysisManager
                        .getInstance(getActivity())
                        .analysisMyHomeAddFriend(
                                EventContants.EventMyHomeAddFriendType.MYHOME_ADDFRIEND_CLICK_QQ);
                break;
            case R.id.friend_wx:
                inviteFriendPresenter.operateInviteFriend(InviteFriendPresenter.InviteType.WX,"\u5567\u5567",getStringRes(R.string.string_share_content),qqAppUrl,iconUrl);
                EventAnalysisManager
                        .getInstance(getActivity())
                        .analysisMyHomeAddFriend(
                                EventContants.EventMyHomeAddFriendType.MYHOME_ADDFRIEND_CLICK_WX);
                break;
            case R.id.friend_comm:
                // The text-message invite has no separate link or image argument, so the app link
                // is appended to the shared content string and null is passed for both.
                inviteFriendPresenter.operateInviteFriend(InviteFriendPresenter.InviteType.MESSAGE,"\u5567\u5567",getStringRes(R.string.string_share_content)+"http://app.example",null,null);
                EventAnalysisManager
                        .getInstance(getActivity())
                        .analysisMyHomeAddFriend(
                                EventContants.EventMyHomeAddFriendType.MYHOME_ADDFRIEND_CLICK_CONTACTS);
                break;
        }
    }

    /**
     * Reads through getActivity(), so it only works while the fragment is attached to an activity.
     */
    private String getStringRes(int sourceResId){
        return getActivity().getResources().getString(sourceResId);
    }
}
