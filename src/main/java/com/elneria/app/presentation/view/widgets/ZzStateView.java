/*
 * Switches one inflated layout between four states (loading, network error, empty and content) and
 * shows or hides caller-supplied content views to match. Callers register views with
 * setContentView and then call show with a NetState. Each state branch sets the visibility of the
 * loading, no-result and empty panels, then shows or hides the content views. Tapping the
 * no-result panel is passed on to the registered IRefreshListener, while the empty panel's button
 * takes its own click listener. The text setters ignore null or empty strings, so the layout's
 * default text stays.
 */
package com.elneria.app.presentation.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;

public class ZzStateView extends RelativeLayout implements View.OnClickListener{

	private Context mContext;
	private IRefreshListener mListener;
	private LayoutInflater mInflater;
	protected View noResult;
	private View mEmptyView;
	View loadingContent;
	View loadingImg;
	private TextView loadingText;
	TextView noResultTxt;
	private TextView emptyText;
	private Button emptyBtn;
	public interface IRefreshListener {
		public void onNodataRefresh(View view);
	}
	
	public enum NetState {
		LOADING, LOADERROR, CONTENT,EMPTY;
	}

	/**
	 * initView must run before setListener, because the click listener is attached to noResult,
	 * which initView looks up.
	 */
	public ZzStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
		setListener();
	}

	private void setListener() {
		noResult.setOnClickListener(this);
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		// Inflating with this view as the root puts the layout's children directly inside this
		// RelativeLayout.
		mInflater.inflate(R.layout.zz_state_view, this);
		noResult = findViewById(R.id.zz_quanzi_noresult);
		mEmptyView = findViewById(R.id.zz_quanzi_empty);
		loadingImg = findViewById(R.id.nomal_loading_img);
		loadingContent = findViewById(R.id.nomal_loadingcontent);
		loadingText = (TextView) findViewById(R.id.loading_contant);
		noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
		emptyText = (TextView) findViewById(R.id.emty_tv);
		emptyBtn = (Button) findViewById(R.id.empty_btn);
	}

	public void setNoResultContent(String text){
		if(!TextUtils.isEmpty(text)){
			noResultTxt.setText(text);
		}
	}

	public void setLoadingContent(String text){
		if(!TextUtils.isEmpty(text)){
			// Non-empty text also makes the label visible again, undoing an earlier
			// setLoadingContentVisiable(View.GONE).
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText(text);
		}
	}

	public void setLoadingContentVisiable(int visiable){
		loadingText.setVisibility(visiable);
	}


	
	
	public void show(NetState state){
		switch (state) {
		case LOADING:
			showLoading();
			break;
		case LOADERROR:
			showNetError();
			break;
		case CONTENT:
			showContent();
			break;
		case EMPTY:
			showEmpty();
			break;
		default:
			break;
		}
	}
	
	private void showEmpty(){
		mEmptyView.setVisibility(View.VISIBLE);
		loadingContent.setVisibility(View.GONE);
		noResult.setVisibility(View.GONE);
		hideContentViews();
	}

	private void showContent(){
		loadingContent.setVisibility(View.GONE);
		noResult.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		showContentViews();
	}

	private void showNetError(){
		loadingContent.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		noResult.setVisibility(View.VISIBLE);
		hideContentViews();

	}

	private void showLoading(){
		loadingContent.setVisibility(View.VISIBLE);
		noResult.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		// The rotation is loaded from the library's global context and restarted on every LOADING
		// call.
		Animation rotateAnimation = AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(), R.anim.nomal_loading_anim);
		loadingImg.startAnimation(rotateAnimation);
		hideContentViews();
	}

	public void setEmptyTvAndBtnContent(String tv,String btn){
		if(!TextUtils.isEmpty(tv)){
			emptyText.setText(tv);
		}
		if(!TextUtils.isEmpty(btn)){
			emptyBtn.setText(btn);
		}
	}

	public void setOnEmptyClickListener(OnClickListener listener){
		emptyBtn.setOnClickListener(listener);
	}
	
	/**
	 * This stays null until setContentView is called, and until then the show and hide helpers
	 * skip it, so states change only the panels.
	 */
	private View[] mContentViews;
	/**
	 * Each call replaces the previous array instead of adding to it, and calling it with no
	 * arguments stores an empty array, which the helpers loop over without effect.
	 */
	public void setContentView(View...contentViews){
		this.mContentViews=contentViews;
	}
	
	private void showContentViews(){
		if(null!=mContentViews){
			for (View view : mContentViews) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	private void hideContentViews(){
		if(null!=mContentViews){
			for (View view : mContentViews) {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	public void setOnRefreshListener(IRefreshListener listener){
		this.mListener=listener;
	}
	
	/**
	 * 点击了什么
	 */
	@Override
	public void onClick(View v) {
		// Only the no-result panel has this view as its click listener.
		int viewId = v.getId();
		switch (viewId) {
		case R.id.zz_quanzi_noresult:
			if (mListener != null) {
				// The tapped panel is passed along; with no listener set, the tap does nothing.
				mListener.onNodataRefresh(v);
			}
			break;
		default:
			break;
		}
	}
}
