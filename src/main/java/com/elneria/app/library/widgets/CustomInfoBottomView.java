/*
 * A bottom bar with three clickable slots (left, second left and right), each a container holding
 * an icon and a title, over one background colour. The constructor reads the XML attributes into
 * fields, inflates the layout and looks up its children. It then pushes the stored values onto
 * those children and hooks up clicks. Clicks on any of the three containers go to the single
 * listener given to setOnBottomViewClickListener. The public setters change any of these values
 * afterwards.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class CustomInfoBottomView extends RelativeLayout implements View.OnClickListener {
	/** 资源 */
	private Context mContext;
	private LayoutInflater mInflater;
	/** 控件 */
	private View mBottomContainer;
	private View mLeftContainer;
	private ImageView mLeftIcon;
	private TextView mLeftTitle;
	private View mLeftContainer2;
	private ImageView mLeftIcon2;
	private TextView mLeftTitle2;
	private View mRightContainer;
	private ImageView mRightIcon;
    private TextView mRightTitle;
    /** 监听 */
	private OnClickListener mListener;
	private int mBgColor;
	/** 属性值 */
	private boolean mIsShowLeft;
	private boolean mIsShowLeft2;
	private boolean mIsShowRight;
	private int  mLeftIconId;
	private int  mLeftIconId2;
	private int  mRightIconId;
	private String mLeftTitleStr;
    private String mLeftTitleStr2;
	private String mRightTitle2;
	public CustomInfoBottomView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// The attributes must be read before initData, which copies these fields onto the views.
		// initView must run before both initData and initListener, or the child view fields they
		// use are still null.
		initAttrs(attrs);
		initView();
		initData();
		initListener();
	}
	/** 监听 */
	private void initListener(){
		// The left, second left and right containers forward clicks to mListener.
		mLeftContainer.setOnClickListener(this);
		mLeftContainer2.setOnClickListener(this);
		mRightContainer.setOnClickListener(this);
	}
	/** 初始化数据 */
	private void initData() {
		setBottomViewBg(mBgColor);
		setIsShowLeft(mIsShowLeft);
		setIsShowLeft2(mIsShowLeft2);
		setIsShowRigh(mIsShowRight);
		setLeftIcon(mLeftIconId);
		setLeft2Icon(mLeftIconId2);
		setLeft2Title(mLeftTitleStr2);
		setLeftTitle(mLeftTitleStr);
		setRightIcon(mRightIconId);
		setRightTitle(mRightTitle2);
	}
	/**
	 * 处理属性
	 * 
	 */
	private void initAttrs(AttributeSet attrs) {
		// Attributes missing from the XML fall back to these values: left and right shown, second
		// left hidden, and all three icons ic_launcher. Titles read with getString stay null when
		// absent.
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.tag_bottom_view_styleable);
		mBgColor = a.getColor(R.styleable.tag_bottom_view_styleable_bottom_view_bg, mContext.getResources().getColor(R.color.color_tag_bottom_bg));
		mIsShowLeft = a.getBoolean(R.styleable.tag_bottom_view_styleable_bottom_view_left_ishow, true);
		mIsShowLeft2 = a.getBoolean(R.styleable.tag_bottom_view_styleable_bottom_view_left2_ishow, false);
		mIsShowRight = a.getBoolean(R.styleable.tag_bottom_view_styleable_bottom_view_right_ishow, true);
		mLeftIconId = a.getResourceId(R.styleable.tag_bottom_view_styleable_bottom_view_left_iconsrc, R.drawable.ic_launcher);
		mLeftIconId2 = a.getResourceId(R.styleable.tag_bottom_view_styleable_bottom_view_left2_iconsrc, R.drawable.ic_launcher);
		mRightIconId = a.getResourceId(R.styleable.tag_bottom_view_styleable_bottom_view_righ_iconsrc, R.drawable.ic_launcher);
		mLeftTitleStr = a.getString(R.styleable.tag_bottom_view_styleable_bottom_view_left_title);
		mLeftTitleStr2 = a.getString(R.styleable.tag_bottom_view_styleable_bottom_view_left2_title);
		mRightTitle2 = a.getString(R.styleable.tag_bottom_view_styleable_bottom_view_right_title);
		
		// The TypedArray is recycled only after every value has been copied into fields, because
		// it must not be read once recycled.
		a.recycle();
	}
	/**
	 * 数据接口
	 */
	/**
	 * 设置整个底部的背景颜色
	 * @param color
	 */
	public void setBottomViewBg(int color){
		mBottomContainer.setBackgroundColor(color);
	}
	/**
	 * Only the right icon is toggled here; the right title and its container keep their
	 * visibility.
	 */
	public void setIsShowRightIcon(boolean isShow){
		if(isShow){
			mRightIcon.setVisibility(View.VISIBLE);
		}else{
			mRightIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * 左侧是否显示
	 */
	public void setIsShowLeft(boolean isShow){
		// GONE rather than INVISIBLE, so a hidden slot takes no space in the layout.
		if(isShow){
			mLeftContainer.setVisibility(View.VISIBLE);
		}else{
			mLeftContainer.setVisibility(View.GONE);
		}
	}
	public void setIsShowLeft2(boolean isShow){
		if(isShow){
			mLeftContainer2.setVisibility(View.VISIBLE);
		}else{
			mLeftContainer2.setVisibility(View.GONE);
		}
	}
	/**
	 * 右侧是否显示
	 */
	public void setIsShowRigh(boolean isShow){
		if(isShow){
			mRightContainer.setVisibility(View.VISIBLE);
		}else{
			mRightContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * Resolves the string resource through the context, then delegates to the String overload.
	 */
	public void setLeftTitle(int resId){
		setLeftTitle(mContext.getResources().getString(resId));
	}
	public void setLeftTitle(String str){
		mLeftTitle.setText(str);
	}
	public void setLeft2Title(String str){
		mLeftTitle2.setText(str);
	}
	public void setRightTilte(int resId){
		setRightTitle(mContext.getResources().getString(resId));
	}
	public void setRightTitle(String str){
		mRightTitle.setText(str);
	}
	/** 设置左侧资源图片 */
	public void setLeftIcon(int resId){
		mLeftIcon.setImageResource(resId);
	}
	public void setLeft2Icon(int resId){
	    mLeftIcon2.setImageResource(resId);
	}
	/** 设置右侧资源图片 */
	public void setRightIcon(int resId){
		mRightIcon.setImageResource(resId);
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		// Inflated with no parent, so the root's own layout params are not applied. The addView
		// call below supplies full width and content height instead.
		View view = mInflater.inflate(R.layout.view_tag_detail_bottom, null);
		mBottomContainer = view.findViewById(R.id.bottom_container);
		mLeftContainer = view.findViewById(R.id.bottom_left_container);
		mLeftIcon =(ImageView) view.findViewById(R.id.left_icon);
		mLeftTitle =(TextView) view.findViewById(R.id.left_title);
		
		mLeftContainer2 = view.findViewById(R.id.bottom_left_container_2);
		mLeftIcon2 =(ImageView) view.findViewById(R.id.left_icon_2);
		mLeftTitle2 =(TextView) view.findViewById(R.id.left_title_2);
		
		mRightContainer = view.findViewById(R.id.bottom_right_container);
		mRightIcon =(ImageView) view.findViewById(R.id.right_icon);
		mRightTitle =(TextView) view.findViewById(R.id.right_title);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
	}
	/**
	 * 监听接口
	 */
	public void setOnBottomViewClickListener(OnClickListener listener) {
		// Only one listener is kept: a later call replaces it, and with null the clicks do
		// nothing.
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Forwards the clicked container itself, so the listener tells the slots apart by
		// bottom_left_container, bottom_left_container_2 or bottom_right_container id.
		if (mListener != null) {
			mListener.onClick(v);
		}
	}
}
