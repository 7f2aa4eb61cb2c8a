/*
 * Builds a top bar of three titled tabs and keeps it in step with an attached ViewPager, whose
 * pages 0, 1 and 2 map to the discover, notice and dynamic tabs. A tap on a tab container moves
 * the pager. The pager's onPageSelected callback then resets all three titles to the normal color
 * and colors the selected one, so the highlight changes only through the pager. Every tap,
 * including taps on the two side images, is also passed to the listener set with
 * setOnNavItemClickListener. Reaching page 2 hides the red point and records a tracking event.
 */
package com.elneria.app.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.presenter.analytics.EventTracker;

@SuppressLint("NewApi")
public class HomeTopNavView extends RelativeLayout implements ViewPager.OnPageChangeListener ,View.OnClickListener {

	
	private LayoutInflater mInflater;
	private TextView mLeftTitle;				// 左侧的按钮标题
	private RelativeLayout mLeftContainer;		// 左侧指示器的背景
	private TextView mRightTitle;				// 右侧的按钮标题
	private RelativeLayout mRightContainer;		// 右侧指示器的背景
	private ViewPager mViewPager;
	private ImageView mRedPoint;		// 红点

	RelativeLayout mLeftContainer_discover;		// 发现指示器的背景
	 TextView mLeftTitle_discover;				// 发现的按钮标题
	
	private ImageView mRightImg;				// 右侧图片
	private ImageView mLeftImg;				// 左侧图片
	
	
	/**
	 * Optional extra receiver of every tap handled in onClick; while null, taps only move the
	 * pager.
	 */
	private OnClickListener mClickListener;
	
	public HomeTopNavView(Context context, AttributeSet attr) {
		super(context, attr);
		// mContext must be set before initData, which reads color resources through it. initView
		// must run before initData and initListener, because both use the views it finds.
		mContext=context;
		mInflater=LayoutInflater.from(context);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mLeftContainer.setOnClickListener(this);
		mRightContainer.setOnClickListener(this);
		mLeftContainer_discover.setOnClickListener(this);
		mRightImg.setOnClickListener(this);
		mLeftImg.setOnClickListener(this);
	}

	private void initData() {
		// Discover starts highlighted to match page 0, even before any pager is attached.
		setCheckItem(mLeftTitle_discover);
	}
	
	public void setLeftTitle(String leftTitle){
		mLeftTitle.setText(leftTitle);
	}
	public void setLeftTitle_discover(String leftTitle){
		mLeftTitle_discover.setText(leftTitle);
	}
	public void setRightTitle(String rightTitle){
		mRightTitle.setText(rightTitle);
	}
	public void setLeftTitle(int leftTitle){
		String val=mContext.getResources().getString(leftTitle);
		setLeftTitle(val);
	}
	public void setmLeftTitle_discover(int leftTitle_discover){
		String val=mContext.getResources().getString(leftTitle_discover);
		setLeftTitle_discover(val);
	}
	public void setRightTitle(int rightTitle){
		String val=mContext.getResources().getString(rightTitle);
		setRightTitle(val);
	}
	
	public void setViewPager(ViewPager viewPager){
		mViewPager=viewPager;
		// This view becomes the pager's page change listener, which is what drives the title
		// colors. Until this is called, taps only reach mClickListener and the highlight stays on
		// discover.
		this.mViewPager.setOnPageChangeListener(this);
	}
	
	public void setRedPointVisible(boolean showRedPoint){
		mRedPoint.setVisibility(showRedPoint?VISIBLE:GONE);
	}
	
	public void setCurrentItem(int currentIndex){
		// Does nothing when no pager is attached.
		if(mViewPager!=null){
			mViewPager.setCurrentItem(currentIndex);
		}
	}
	
	private Context mContext;
	
	private void initView(){
		// Inflated without a parent, so the layout root's own layout params are dropped; addView
		// below makes it fill this view in both directions.
		View view=mInflater.inflate(R.layout.view_home_top_nav, null);
		mLeftContainer_discover=(RelativeLayout)view.findViewById(R.id.home_discover_title_container);
		mLeftTitle_discover=(TextView)view.findViewById(R.id.home_discover_title);
		mLeftContainer=(RelativeLayout)view.findViewById(R.id.home_notice_title_container);
		mLeftTitle=(TextView)view.findViewById(R.id.home_notice_title);
		mRightContainer=(RelativeLayout)view.findViewById(R.id.home_dynamic_title_container);
		mRightTitle=(TextView)view.findViewById(R.id.home_dynamic_title);
		mRedPoint=(ImageView)view.findViewById(R.id.home_point_img);
		
		mRightImg=(ImageView)view.findViewById(R.id.home_nav_right_img);
		mLeftImg=(ImageView)view.findViewById(R.id.home_nav_left_img);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void onClick(View v) {
		// The side images have no case here, so their taps only reach mClickListener.
		switch(v.getId()){
		case R.id.home_notice_title_container:
			if(mViewPager!=null){
				mViewPager.setCurrentItem(1);
			}
			break;
		case R.id.home_dynamic_title_container:
			if(mViewPager!=null){
				mViewPager.setCurrentItem(2);
			}
			break;
		case R.id.home_discover_title_container:
			if(mViewPager!=null){
				mViewPager.setCurrentItem(0);
			}
			break;
		}
		
		if(mClickListener!=null){
			mClickListener.onClick(v);
		}

	}
	
	@Override
    public void onPageScrollStateChanged(int arg0) {       
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
    	// All three titles are reset first so that at most one stays highlighted; an index outside
    	// 0 to 2 leaves none highlighted.
    	normalColor();
    	switch (index) {
		case 0:
			setCheckItem(mLeftTitle_discover);
			break;
		case 1:
			setCheckItem(mLeftTitle);
			break;
		case 2:
			// The red point clears whether page 2 is reached by swipe or by tap.
			setRedPointVisible(false);
			EventTracker.getInstance().trackTrendClick(mContext);
			setCheckItem(mRightTitle);
			break;
		}
    }
    
    public boolean isShowRedPoint(){
    	// Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
    	return mRedPoint.getVisibility()==VISIBLE?true:false;
    }
    
    private void normalColor(){
    	mLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_nav_noraml_title_color));
        mRightTitle.setTextColor(mContext.getResources().getColor(R.color.color_nav_noraml_title_color));
        mLeftTitle_discover.setTextColor(mContext.getResources().getColor(R.color.color_nav_noraml_title_color));
    }
    
    private void setCheckItem(TextView textView){
    	textView.setTextColor(mContext.getResources().getColor(R.color.color_nav_check_title_color));
    }
    
    public void setOnNavItemClickListener(OnClickListener listener){
    	this.mClickListener=listener;
    }

}
