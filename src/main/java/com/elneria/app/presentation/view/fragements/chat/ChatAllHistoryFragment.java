/*
 * Shows the chat conversation list inside MessageActivity, filling it from a MessageListViews
 * presenter and drawing it with a ChatHistoryAdapter that was given the fragment's conversations
 * list. That list is refilled in place when the fragment is shown again, on resume, after
 * pull-to-refresh results, and after EventBroadcaster events through RefreshHistoryRunnable on the
 * UI thread. An ActionRegistry callback only sets needsRefresh, and the next resume acts on it.
 * Clicking a conversation row opens ChatActivity for that user or group, unless the row is the
 * logged-in user's own chat.
 */
package com.elneria.app.presentation.view.fragements.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.SystemMessageCountDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.EventBroadcaster;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.presenter.messager.MessageListViews;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.adapters.message.ChatHistoryAdapter;
import com.elneria.app.presentation.view.fragements.BaseFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有会话记录
 * 
 */
public class ChatAllHistoryFragment extends BaseFragement implements View.OnClickListener,PullToRefreshView.OnRefreshListener,ActionRegistry.Action{

	private ChatHistoryAdapter adapter;
	private CommonalityListView listView;
	private EditText searchEdit;
	private ImageButton clearButton;
	public RelativeLayout emptyLayout;
	public TextView hintText;
   /**
    * Follows onHiddenChanged; while it is true, resume and event refreshes leave the list as is.
    */
   boolean hidden; //fragement是否已隐藏
   private InputMethodManager inputMethodManager;
    /**记录要不要刷新*/
    boolean needsRefresh = false;
	/**
	 * Created here and handed to the adapter in initView. Every refresh clears and refills this
	 * same list object rather than replacing it.
	 */
	private List<EMConversation> conversations;

	private MessageListViews presenter;
	private ImageView emptyImage;
	private SystemMessageCountDto systemMessageCount;
	/**
	 * The first onResume comes after initData, which has already run the presenter once, so that
	 * resume skips the second fetch and the needsRefresh check.
	 */
	private boolean skipFirstResume = true;
	
	@Override
	public void onPause() {
		super.onPause();


	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_btn:
                ActivityUtils.startAddressBookAcitivity(getActivity());
                break;
            default:
                break;
        }

    }

    void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already state-hidden
        // and some view has focus, because the input manager needs that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	/**
	 * 刷新页面
	 */
	public void refreshConversations() {
		// Needs initView and initData to have run first, since the list and the presenter are
		// created there.
		conversations.clear();
    	conversations.addAll(presenter.getConversations());
		if(adapter!=null)
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	    this.hidden = hidden;
		if (!hidden) {
			refreshConversations();
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MessageActivity. While it reports a conflict, the list
        // is not refilled.
        if (!hidden && !((MessageActivity)getActivity()).isConflict) {
            refreshConversations();
        }
        
        if (skipFirstResume) {
			skipFirstResume = false;
		} else {
	        // Set by run() through the action registry. The list is rebuilt and handed to the
	        // adapter again, then the flag is cleared so it acts only once.
	        if (needsRefresh) {
	        	conversations.clear();
		    	conversations.addAll(presenter.getConversations());
	        	adapter.clearAll();
            	adapter.setConversations(conversations);
		    	needsRefresh=false;
	        }
	        
			presenter.onExecute(null);
			// A static flag shared with ContactsPresenter. When it is set, the list is redrawn and
			// the flag is cleared, so each setting causes one redraw.
			if (ContactsPresenter.saveResults[1]) {
				adapter.notifyDataSetChanged();
				ContactsPresenter.saveResults[1] = false;
			}
		}
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// At most one key is saved, and a conflict takes precedence over a removed account.
		if (((MessageActivity)getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		}else if (((MessageActivity)getActivity()).isAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onRefresh() {
		// ResultCallback stops the pull-to-refresh spinner, either on an action 1 result or on any
		// error.
		presenter.onExecute(null);
	}

	@Override
	public void onUpload() {

	}
	
	class ResultCallback implements PresenterResultListener{
    	
    	@Override
    	public void dataResult(Object result,Page page,int action) {
    		// Only action 1 is handled on success. Its result is the system message count, which
    		// goes to the adapter before the list is refilled and the spinner stopped.
    		if (action == 1) {
    			systemMessageCount = (SystemMessageCountDto) result;
    			adapter.setSystemMessageCount(systemMessageCount);
    			refreshConversations();
    			listView.setRefreshing(false);
    		}
    	}
    	
    	
    	@Override
    	public void errerResult(int action,String errorMessage) {
    		listView.setRefreshing(false);
    	}
    	
    }
	private void initPresenter() {
		// The result listener is set before the first onExecute so that the first result reaches
		// it.
		presenter = new MessageListViews();
    	presenter.initPresenter(getActivity());
    	presenter.setResultListener(new ResultCallback());
    	presenter.onExecute(null);
	}
	@Override
	public void initView() {
		// Created before the adapter so the adapter and later refreshes share one list.
		conversations = new ArrayList<EMConversation>();
		 listView = (CommonalityListView) findViewById(R.id.message_chat_fragment_listview);
		 adapter = new ChatHistoryAdapter(getActivity(), 1, conversations);
		 listView.setAdapter(adapter);
		 registerForContextMenu(listView.getListView());
	}

	@Override
	public void initData() {
		inputMethodManager = (InputMethodManager) getActivity()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
		EventBroadcaster.getInstance().addListener(new ConversationEventListener(), "ChatAllHistoryFragment");
		initPresenter();
		conversations.addAll(presenter.getConversations());
		/** 底部布局 */
		listView.getListView().setFooterView(2);
	}

	@Override
	public void setListener() {
		// Registered under the class's simple name; the registry calls run() below.
		ActionRegistry.getInstance().addAction(this, ChatAllHistoryFragment.class.getSimpleName());
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new ConversationItemClickListener());
		listView.getListView().setOnTouchListener(new SoftInputHideListener(this));
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_conversation_history;
	}
	
	class ConversationEventListener implements EventBroadcaster.EventListener{

		@Override
		public void onEvent(Object event) {
			// The refresh touches the adapter, so it is posted to the UI thread instead of running
			// on the caller's thread.
			getActivity().runOnUiThread(new RefreshHistoryRunnable(ChatAllHistoryFragment.this));
			
		}
		
	}
	
	@Override
	public void run() {
		// Only sets the flag; the rebuild happens in the next onResume after the first.
		needsRefresh = true;
	}
	
	class ConversationItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String cantChatWithYourself = getResources().getString(
					R.string.Cant_chat_with_yourself);
				// Rows of view type 0 open nothing; only other row types are treated as
				// conversations.
				if(adapter.getItemViewType(position)!=0){
				        if (adapter.getConversation(position) != null) {
				            EMConversation conversation = adapter.getConversation(position);
		                    if (conversation == null || conversation.getUserName() == null) {
		                        return;
		                    }
				            String chatUsername = conversation.getUserName();
				            Bean_UserInfo temp= LoginManager.getInstance().getUserInfo(chatUsername);
				            //取到 消息扩展字段！
				            if(temp==null){
				                // With no cached user info, the loop scans from index 0 and stops
				                // at the first message not sent by this side. For directions SEND,
				                // SEND, RECEIVE it stops at index 2. If every message was sent,
				                // lastMsg is the last one, and with no messages it stays null.
				                boolean lastMessage = true;
				                EMMessage lastMsg = null;
				                //如果本地没有取到用户信息,就整condition用户扩展消息
				                  for(int i=0;lastMessage&&i<conversation.getAllMessages().size();i++){
				                      lastMsg=conversation.getMessage(i);
				                      if(lastMsg.direct!=EMMessage.Direct.SEND){
				                          lastMessage = false;
				                      }
				                  }
				                 temp = UserInfoGetUtils.getUserInfo(lastMsg,"cmd_message_key");
				            }
				            RegisterLoginItem login = UserUtils.getInstance().getlogin();
				                // An empty user name or the logged-in user's own chat name shows the
				                // cannot-chat-with-yourself toast instead of opening a chat.
				                if (chatUsername.equals("") || (login != null && chatUsername.equals(login.getIm_user()))) {
				                    Toast.makeText(getActivity(), cantChatWithYourself, Toast.LENGTH_SHORT).show();
				                } else {
				                    // start chat acitivity
				                    Intent intent = new Intent(getActivity(), ChatActivity.class);
				                    // Group chats pass chatType 2 and groupId. One-to-one chats
				                    // pass userId and a versionCode that falls back to "0". When
				                    // user info was found, both pass the nickname as username if
				                    // it is non-empty, otherwise the user name.
				                    if(conversation.isGroup()){
				                        //it is group chat
				                        intent.putExtra("chatType", 2);
				                        intent.putExtra("groupId", chatUsername);
				                        if(temp!=null){
				                            if(!TextUtils.isEmpty(temp.getNickName())){
				                                intent.putExtra("username", temp.getNickName());
				                            }else{
				                                intent.putExtra("username", temp.getUsername());
				                            }
				                            
				                        }
				                    }else{
				                    	if(temp!=null){
				    						if(!TextUtils.isEmpty(temp.getNickName())){
				                                intent.putExtra("username", temp.getNickName());
				                            }else{
				                                intent.putExtra("username", temp.getUsername());
										   }
				    						intent.putExtra("versionCode", temp.getVersionCode()!=null?temp.getVersionCode(): "0");
				                        }
				                        intent.putExtra("userId", chatUsername);
				                    }
				                    startActivity(intent);
									// The click is tracked only after the chat screen has been
									// started.
									EventTracker.getInstance().trackChatNewsClick(getActivity());
				                }
				        } 
					}
		
		}
		
	}
	
	

}
