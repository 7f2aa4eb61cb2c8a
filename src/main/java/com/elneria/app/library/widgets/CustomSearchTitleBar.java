/*
 * A search title bar around an edit box and a delete button that reports SEARCH, DELETE or CANCEL
 * to a SearchTitleBar.SearchTitleClickListener. After each text change, the watcher checks the
 * text it captured in beforeTextChanged. If that text is non-empty, it shows the delete button,
 * sets isSearch and reports SEARCH; otherwise it hides the button. The IME send action or an Enter
 * key also reports SEARCH, and repeats within 200 ms are dropped through isClickSearch. isSearch
 * decides whether the cancel id reports SEARCH or CANCEL. The listener must be set through
 * setOnClickListeners before any of these events, because the handlers call it directly.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

/**
 * <p>
 * Description: 搜索title部分，自定义控件
 * </p>
 * 
 */
public class CustomSearchTitleBar extends LinearLayout implements View.OnClickListener,TextView.OnEditorActionListener {

	/**
	 * Values of the show_type attribute. SHOWING gives the edit area its search background; BLANK
	 * and any other value leave the layout's own background.
	 */
	public static final int SHOWING = 0;
	public static final int BLANK = 1;
	private Context mContext;
	private View mView;
	private int mType;
	
	//seachFrameBox
	private RelativeLayout zeze_search_edit_layout;
	EditText public_search_edit;
	Button public_search_delete;
	private boolean isSearch = false;
	private SearchTitleBar.SearchTitleClickListener mListener;
	
	public CustomSearchTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// initLayout must run first, because loadLayout sets the background on a view that
		// initLayout looks up. getAttrs only fills mType, which loadLayout then switches on.
		initLayout();
		getAttrs(attrs);
		loadLayout();
	}

	private void loadLayout() {
		switch (mType) {
		case SHOWING:
			zeze_search_edit_layout.setBackgroundResource(R.drawable.school_search_title_bg);
			break;
		default:
			break;
		}
	}
	
	public void setHintText(String hintStr){
		public_search_edit.setHint(hintStr);
		
	}
	
	private void getAttrs(AttributeSet a){
		TypedArray array = mContext.obtainStyledAttributes(a, R.styleable.SearchTitleBar);
		// A missing show_type reads as 0, which is SHOWING.
		mType =  array.getInt(R.styleable.SearchTitleBar_show_type, 0);
		array.recycle();
	}

	private void initLayout(){
		
		mView = View.inflate(mContext, R.layout.school_search_layout, null);
		public_search_edit = (EditText) mView.findViewById(R.id.public_search_edit);
		public_search_delete = (Button) mView.findViewById(R.id.public_search_delete);
		zeze_search_edit_layout = (RelativeLayout) mView.findViewById(R.id.zeze_search_edit_layout);
		public_search_delete.setOnClickListener(this);
		public_search_edit.setOnEditorActionListener(this);
		public_search_edit.addTextChangedListener(new TextWatchers());

		addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 
	 * @param Focusables 为真时可获取焦点并打开软键盘，否则隐藏软键盘
	 */
	public void setFocusables(boolean Focusables){
		// With false, the box cannot take focus and the keyboard is hidden using the box's window
		// token.
		public_search_edit.setFocusable(Focusables);
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(Focusables){
			// showSoftInput only opens the keyboard, so it stays shown if it is already visible.
			public_search_edit.requestFocus();
			imm.showSoftInput(public_search_edit, 0);
		}else{
			imm.hideSoftInputFromWindow(public_search_edit.getWindowToken(), 0);
		}
		
	}
	
	/**
	 * 设置输入框里面有关键字状态
	 * @param is 被选中为true  否则为false
	 */
	public void setKeywordState(boolean is){
		
		// Keeps the delete button and isSearch in step, the same pair the text watcher sets, but
		// reports nothing to the listener.
		if(is){
			public_search_delete.setVisibility(View.VISIBLE);
			isSearch = true;
		}else{
			public_search_delete.setVisibility(View.GONE);
			isSearch = false;
		}
	}
	
	/**
	 * 得到输入框的内容
	 * @return
	 */
	public String getEditContent(){
		return public_search_edit.getText().toString();
	}
	
	/**
	 * 设置输入内容
	 * @param args
	 */
	public void setEditContent(String args){
		public_search_edit.setText(args);
	}
	
	public void deleteEditContent(){
		public_search_edit.setText("");
	}
	
	public void setEditHint(String hint){
		public_search_edit.setHint(hint);
	}
	
	
	
	/**
	 * 点击EditText的监听器
	 * @param onClick
	 */
	public void setOnClickListeners(OnClickListener onClick){
		public_search_edit.setOnClickListener(onClick);
	}
	
	public void setOnClickListeners(SearchTitleBar.SearchTitleClickListener onClick){
		mListener = onClick;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		
		boolean handled = false;  
        // Only the IME send action or an Enter key event count. Any other action returns false, so
        // the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND ||  
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  
        	
        		// 200毫秒内重复触发的搜索只处理一次
        		if(!isClickSearch){
        			mListener.onClick(SearchTitleBar.SearchTitleClick.SEARCH);  
            		isClickSearch = true;
            		 // The Handler is created on the calling thread and clears the flag after 200
            		 // ms. A second send within that window still returns true but reports
            		 // nothing.
            		 new Handler().postDelayed(new Runnable() {

            	            @Override
            	            public void run() {
            	            	isClickSearch = false;

            	            }
            	        }, 200);
        		}
                      
            handled = true;  
        }  
       
		return handled;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.public_search_delete:
			// DELETE also hides the button and clears isSearch, without changing the text in the
			// box.
			mListener.onClick(SearchTitleBar.SearchTitleClick.DELETE);
			
			public_search_delete.setVisibility(View.GONE);
			isSearch = false;
			break;
		case R.id.public_search_cancel:
			
				// With a keyword present the cancel id reports SEARCH, otherwise CANCEL.
				if(isSearch){
					mListener.onClick(SearchTitleBar.SearchTitleClick.SEARCH);
				}else{
					mListener.onClick(SearchTitleBar.SearchTitleClick.CANCEL);
				}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Debounce flag for onEditorAction: set when a search is reported and cleared by the posted
	 * Runnable.
	 */
	boolean isClickSearch = false;
	
	public class TextWatchers implements TextWatcher{

		
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps a reference to the sequence passed before the change. afterTextChanged tests
			// its length, not that of the Editable it receives.
			temp = s;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			//判断输入框里面有没有内容
			if(temp.length() > 0){
				public_search_delete.setVisibility(View.VISIBLE);
				isSearch = true;
				mListener.onClick(SearchTitleBar.SearchTitleClick.SEARCH);
			}else{
				public_search_delete.setVisibility(View.GONE);
				isSearch = false;
			}
		}
		
	}
	
	
}
