/*
 * Two-tab header that drives a ViewPager and mirrors its state. Tapping the left container moves
 * the pager to page 0 and the right container to page 1. The pager's resulting page selection, not
 * the tap itself, recolors the titles, so the highlight only changes when a pager is bound. Clicks
 * and page events are then passed on to the optional listeners registered here. The left image has
 * its own listener and bypasses this routing.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class TopNavView extends RelativeLayout implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout mLeftContainer;
    private TextView mLeftTitle;
    private RelativeLayout mRightContainer;
    private TextView mRightTitle;
    private ViewPager mViewPager;
    /**
     * Receives forwarded selection and scroll-state events; scroll offsets are not forwarded.
     */
    private ViewPager.OnPageChangeListener mChangeListener;
    private View.OnClickListener mClickListener;
    private ImageView mLeftImg;
    /**
     * Only the XML-inflation constructor exists. initView must run first because initData and
     * initListener use the views it looks up.
     */
    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mLeftContainer.setOnClickListener(this);
        mRightContainer.setOnClickListener(this);
    }

    private void initData() {
        // Only the left title is highlighted here; the right keeps whatever color the layout gives
        // it until a page is selected.
        setCheckItem(mLeftTitle);
    }

    public void setLeftTitle(String title) {
        mLeftTitle.setText(title);
    }
    public void setRightTitle(String title) {
        mRightTitle.setText(title);
    }
    public void setLeftTitle(int resId) {
        setLeftTitle(mContext.getResources().getString(resId));
    }
    public void setRightTitle(int resId) {
        setRightTitle(mContext.getResources().getString(resId));
    }

    /**
     * Registers this view as the pager's page-change listener, replacing any listener set earlier
     * through the pager's setOnPageChangeListener, so other code should listen through this view's
     * setOnPageChangeListener instead.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        this.mViewPager.setOnPageChangeListener(this);
    }
    /**
     * Does nothing until setViewPager has been called.
     */
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
    }

    private void initView() {
        // Inflated without a parent, the layout's root params are dropped, so addView below
        // supplies MATCH_PARENT for both dimensions.
        View view = mInflater.inflate(R.layout.view_nav_green_layout, null);
        mLeftContainer = (RelativeLayout) view.findViewById(R.id.home_notice_title_container);
        mLeftTitle = (TextView) view.findViewById(R.id.home_notice_title);
        mRightContainer = (RelativeLayout) view.findViewById(R.id.home_dynamic_title_container);
        mRightTitle = (TextView) view.findViewById(R.id.home_dynamic_title);
        mLeftImg = (ImageView) view.findViewById(R.id.nav_left_img);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    public void setOnLeftImgClickListener(View.OnClickListener listener) {
        mLeftImg.setOnClickListener(listener);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_notice_title_container:
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.home_dynamic_title_container:
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
        // The outer listener runs for both containers even when no pager is bound.
        if(mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    private void normalColor() {
        mLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_common_nav_noraml_title_color_2));
        mRightTitle.setTextColor(mContext.getResources().getColor(R.color.color_common_nav_noraml_title_color_2));
    }
    private void setCheckItem(TextView v) {
        v.setTextColor(mContext.getResources().getColor(R.color.color_common_nav_check_title_color_2));
    }
    public void setOnNavItemClickListener(View.OnClickListener listener){
        mClickListener=listener;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        if (mChangeListener != null) {
            mChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both titles are reset first so exactly one is highlighted for positions 0 and 1; any
        // other position leaves both in the normal color.
        normalColor();
        switch (position) {
            case 0:
                setCheckItem(mLeftTitle);
                break;
            case 1:
                setCheckItem(mRightTitle);
                break;
            default:
                break;
        }
        if (mChangeListener != null) {
            mChangeListener.onPageSelected(position);
        }
    }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mChangeListener = listener;
    }
}
