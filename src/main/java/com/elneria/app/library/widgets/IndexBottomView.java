/*
 * Runs a bottom bar of four tabs (home, find, chat, my) and a center publish button. A tap goes
 * through onClick to operateDefautView, which resets all four tabs to their normal icon and color
 * when moving to another tab. It then goes to operateCheckView, which checks for a double tap,
 * highlights the new tab and tells the OnIndexCheckListener. The publish button never becomes
 * current and is never highlighted, but it reports to the listener on every tap. setDefaultPage
 * reuses this same path by calling onClick on the chosen container.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;

public class IndexBottomView extends RelativeLayout implements View.OnClickListener {

	
	/**
	 * Keys under which ParamActionRegistry actions run when a tab is tapped twice quickly; both
	 * keys run on every double tap.
	 */
	public static final String TABDOUBLECLICKKEY_HONE = "tabdoubleclickkeyhome";
	public static final String TABDOUBLECLICKKEY_FIND = "tabdoubleclickkeyfind";
	private LayoutInflater mInflater;
	private View mContentView;
	
	private RelativeLayout mHomeContainer;
	private ImageView mHomeIcon;
	private TextView mHomeTitle;
	private ImageView mHomePoint;		// 首页红点
	private ImageView mHomePointContactImg;		// 首页联系人红点
	
	private RelativeLayout mFindContainer;
	private ImageView mFindIcon;
	private TextView mFindTitle;
	
	private RelativeLayout mChatContainer;
	private ImageView mChatIcon;
	private TextView mChatTitle;
	private ImageView mChatPoint;		// 聊天红点
	
	private RelativeLayout mMyContainer;
	private ImageView mMyIcon;
	private TextView mMyTitle;
	
	private RelativeLayout mCenterContainer;    //中间发布按钮
	
	private OnIndexCheckListener mCheckListener;
	
	
	/**
	 * Double tap window, in milliseconds.
	 */
	private final long DXTIME=500; 
	
	/**
	 * Time and tab of the last tap made on the tab that was already current; together they arm the
	 * double tap check.
	 */
	private long firstTime;
	private IndexBottomType mClickType;
	
	public IndexBottomView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext=context;
		mInflater=LayoutInflater.from(context);
		// Views must be found before setListener attaches click handlers to them.
		initView();
		initData();
		setListener();
	}

	private void setListener() {
		mFindContainer.setOnClickListener(this);
		mChatContainer.setOnClickListener(this);
		mCenterContainer.setOnClickListener(this);
		mHomeContainer.setOnClickListener(this);
		mMyContainer.setOnClickListener(this);
	}

	private void initData() {
	}

	private Context mContext;

	/**
	 * Null until the first tab is chosen, so the first tap on any tab counts as a change.
	 */
	private IndexBottomType mCurrentType;
	private void initView() {
		mContentView = mInflater.inflate(R.layout.view_index_bottom, null);
		
		mHomeContainer=(RelativeLayout)mContentView.findViewById(R.id.home_container);
		mHomeIcon=(ImageView)mContentView.findViewById(R.id.home_icon);
		mHomeTitle=(TextView)mContentView.findViewById(R.id.home_title);
		mHomePoint=(ImageView)mContentView.findViewById(R.id.home_point_img);
		
		mFindContainer=(RelativeLayout)mContentView.findViewById(R.id.find_container);
		mFindIcon=(ImageView)mContentView.findViewById(R.id.find_icon);
		mFindTitle=(TextView)mContentView.findViewById(R.id.find_title);
		
		mChatContainer=(RelativeLayout)mContentView.findViewById(R.id.chat_container);
		mChatIcon=(ImageView)mContentView.findViewById(R.id.chat_icon);
		mChatTitle=(TextView)mContentView.findViewById(R.id.chat_title);
		mChatPoint=(ImageView)mContentView.findViewById(R.id.chat_point_img);
		
		mMyContainer=(RelativeLayout)mContentView.findViewById(R.id.my_container);
		mMyIcon=(ImageView)mContentView.findViewById(R.id.my_icon);
		mMyTitle=(TextView)mContentView.findViewById(R.id.my_title);
		
		mHomePointContactImg=(ImageView)mContentView.findViewById(R.id.home_point_contact_img);
		
		mCenterContainer=(RelativeLayout)mContentView.findViewById(R.id.center_content_container);
		
		addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.home_container){
			if(!LoginManager.getInstance().isLoggedIn()){
				// 未登录时暂不处理
			}
		}
		switch (view.getId()) {
		case R.id.home_container:
			operateDefautView(IndexBottomType.HOME);
			operateCheckView(IndexBottomType.HOME, mHomeIcon, mHomeTitle);
			EventTracker.getInstance().trackChatClick(mContext); //首页
			break;
			
        case R.id.find_container:
        	operateDefautView(IndexBottomType.FIND);
			operateCheckView(IndexBottomType.FIND, mFindIcon, mFindTitle);
			EventTracker.getInstance().trackFriendsClick(mContext); //联系人
			break;
			
        case R.id.chat_container:
        	operateDefautView(IndexBottomType.CHAT);
			operateCheckView(IndexBottomType.CHAT, mChatIcon, mChatTitle);
			EventTracker.getInstance().trackFindViews(mContext); //聊天
			break;
			
        case R.id.my_container:
        	operateDefautView(IndexBottomType.MY);
        	operateCheckView(IndexBottomType.MY, mMyIcon, mMyTitle);
			break;
			
        case R.id.center_content_container:
        	operateDefautView(IndexBottomType.PUBLIC);
        	operateCheckView(IndexBottomType.PUBLIC, null, null);
			break;

		default:
			break;
		}
	}
	
	public enum IndexBottomType{
		/**
		 * index picks a tab's image from checkImgs and normalImgs, which hold four entries for
		 * CHAT to MY. PUBLIC's 4 is never used as an index, because PUBLIC is filtered out before
		 * every lookup.
		 */
		CHAT(0),FIND(1),HOME(2),MY(3),PUBLIC(4);
		private int index;
		IndexBottomType(int index){
			this.index=index;
		}
		
		public int Index(){
			return index;
		}
	}
	public void setDefaultPage(IndexBottomType indexType){
		// Starts at home, so a type without a case falls back to the home container.
		RelativeLayout clickCon = mHomeContainer;
		switch (indexType) {
		case HOME:
			clickCon = mHomeContainer;
			break;

			
        case FIND:
        	clickCon = mFindContainer;
			break;
			
        case PUBLIC:
        	clickCon = mCenterContainer;
			break;
			
        case CHAT:
        	clickCon = mChatContainer;
			break;
			
        case MY:
        	clickCon = mMyContainer;
			break;
			

		default:
			break;
		}
		// Acts as a real tap, so tracking events fire and the listener is notified. If the type is
		// already current, only the double tap check runs.
		onClick(clickCon);
	}
	
	/**
	 * 操作聊天的红点
	 * @param isShow
	 */
	public void operateChatRedPoint(Boolean isShow){
		// A null Boolean throws NullPointerException when it is unboxed here; the same holds for
		// the two methods below.
		mChatPoint.setVisibility(isShow?VISIBLE:GONE);
	}
	
	/**
	 * 操作联系人的红点
	 * @param isShow
	 */
	public void operateContactImg(Boolean isShow){
		mHomePointContactImg.setVisibility(isShow?VISIBLE:GONE);
	}
	
	/**
	 * 操作首页的圆点
	 * @param isShow
	 */
	public void operateHomeRedPoint(Boolean isShow){
		mHomePoint.setVisibility(isShow?VISIBLE:GONE);
	}
	
	private void operateCheckView(IndexBottomType currentType,ImageView imgView,TextView titleText){
    	// Runs before the same-tab check, so repeated taps on the current tab still reach the
    	// double tap logic.
    	doubleClickTab(currentType);
		// A tap on the current tab stops here, so the listener is not called again.
		if(currentType==mCurrentType){
			return;
		}
		// PUBLIC passes null views and leaves mCurrentType unchanged, so the previous tab stays
		// highlighted. Because PUBLIC never becomes current, every tap on it reaches the listener.
		if(currentType!=IndexBottomType.PUBLIC){
			mCurrentType=currentType;
			
			imgView.setImageResource(checkImgs[currentType.Index()]);
			titleText.setTextColor(mContext.getResources().getColor(R.color.color_index_bottom_check));
			
		}
		
		if(mCheckListener!=null){
			mCheckListener.onCheckType(currentType);
		}
    }
    
    private void doubleClickTab(IndexBottomType currentType){
    	//双击事件
		if(mClickType!=null&&mClickType==currentType){
			// Example: with HOME current, a tap at 1000 ms arms HOME with firstTime 1000. A second
			// tap at 1300 ms is 300 ms later, under 500, so both actions run with HOME.
			if(System.currentTimeMillis()-firstTime<DXTIME){
				ParamActionRegistry.getInstance().runAction(TABDOUBLECLICKKEY_FIND, mClickType);
				ParamActionRegistry.getInstance().runAction(TABDOUBLECLICKKEY_HONE, mClickType);
			}
		}
		// Only taps on the already current tab arm the check. The tap that switches tabs does not,
		// since mCurrentType is updated after this method. Each armed tap resets firstTime, so in
		// a run of quick taps every tap after the first fires.
		if(mCurrentType==currentType){
			mClickType = currentType;
			firstTime = System.currentTimeMillis();
		}
	}

	public void setOnIndexCheckListener(OnIndexCheckListener checkListener){
    	this.mCheckListener=checkListener;
    }
    
    public IndexBottomType getCurrentType(){
    	return mCurrentType;
    }
    
    private int []checkImgs={R.drawable.tabbar_chat_h,R.drawable.tabbar_friends_h,R.drawable.tabbar_interest_h,R.drawable.tabbar_mine_h};
    private int []normalImgs={R.drawable.tabbar_chat_n,R.drawable.tabbar_friends_n,R.drawable.tabbar_interest_n,R.drawable.tabbar_mine_n};
    private void operateDefautView(IndexBottomType expectType){
    	// Resets only when moving to a different real tab; a tap on PUBLIC or on the current tab
    	// keeps the existing highlight.
    	if(expectType!=IndexBottomType.PUBLIC&&expectType!=mCurrentType){
    		mHomeIcon.setImageResource(normalImgs[IndexBottomType.HOME.Index()]);
			mFindIcon.setImageResource(normalImgs[IndexBottomType.FIND.Index()]);
    		mChatIcon.setImageResource(normalImgs[IndexBottomType.CHAT.Index()]);
    		mMyIcon.setImageResource(normalImgs[IndexBottomType.MY.Index()]);
    		
    		mHomeTitle.setTextColor(mContext.getResources().getColor(R.color.color_index_bottom_normal));
    		mFindTitle.setTextColor(mContext.getResources().getColor(R.color.color_index_bottom_normal));
    		mChatTitle.setTextColor(mContext.getResources().getColor(R.color.color_index_bottom_normal));
    		mMyTitle.setTextColor(mContext.getResources().getColor(R.color.color_index_bottom_normal));
    	}
    }
    
    public interface OnIndexCheckListener{
    	void onCheckType(IndexBottomType checkType);
    }

}
