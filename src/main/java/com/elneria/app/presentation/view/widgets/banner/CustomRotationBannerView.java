/*
 * A banner carousel that inflates a layout holding a ViewPager, a title, and a row of indicator
 * dots. The carousel is sized to the screen width at a 13:34 height ratio. setData builds an
 * adapter with an effectively endless page count and starts in its middle at size*3000, so the
 * user can swipe both ways. A TIMERLOOPER message then re-posts itself every DELAYTIME and
 * advances one page per tick. Each page selection recomputes the dot and the title from the
 * position modulo the data size. Touches on the pager, the list's up callback, and attach/detach
 * pause, resume or stop the tick through mIsContinue and that message. setData must run before
 * setOnBannerClickListener, because the adapter is created there.
 */
package com.elneria.app.presentation.view.widgets.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.presentation.model.dto.circle.CircleBannerData;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.elrivex.mini.utils.DeviceUtil;

public class CustomRotationBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnTouchListener,ResultsListView.onEventUpListener {

    private View mView;
    ViewPager mViewPager;
    /** 图片标题 */
    private TextView mBannerTitleView;

    /** 图片导航点容器 */
    private LinearLayout mPointContainer;

    /** 定时器 */
    private Timer mTimer;
    /**
     * Runs on the Timer's own thread and posts the page change to mHander. It is scheduled only by
     * startTimer.
     */
    private MTimerTask mTimerTask;

    /** 定时器延时 */
    private final long DELAYTIME = 3000;

    /** 定时器间隔 */
    private final long PERIODTIME = 2000;

    public static final int TIMERLOOPER = 0x1;

    /**
     * Drawables for the selected and unselected dots. setPointBackground replaces them, and the
     * change shows on the next changePoint.
     */
    private int mFocusId = R.drawable.dot_img_c;
    private int mDefaultId = R.drawable.dot_img_n;

    private LayoutInflater mInflater;
    private Context mContext;
    private RotationBannerViewPagerAdapter mAdapter;
    private List<CircleBannerData> mDatas;
    int mCurrentPosition;
    /**
     * While false, ticks still arrive but timerOperate skips the page change.
     */
    private boolean mIsContinue = true;

    /**
     * The call order matters: initView assigns mViewPager before setListener uses it. initData
     * registers this view through a static setter on ResultsListView.
     */
    public CustomRotationBannerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        setListener();
        initData();
    }

    private void initData() {
        mTimer = new Timer();
        mTimerTask = new MTimerTask();
        ResultsListView.setOnEventUpListener(this);
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnTouchListener(this);
    }

    private void initView() {
        mView = mInflater.inflate(R.layout.banner_layout,null);
        mViewPager = (ViewPager)mView.findViewById(R.id.banner_viewpager);
        RelativeLayout mViewPagerContainer = (RelativeLayout) mView.findViewById(R.id.viewpagercontainer);
        // The context must be an Activity for this cast. Example: width 1080 gives (13/34)*1080 =
        // 412.94, truncated to 412, plus 1 = 413px high.
        int width = DeviceUtil.getScreenWidthAndHeight((Activity) mContext)[0];
        mViewPagerContainer.setLayoutParams(new RelativeLayout.LayoutParams(width,(int) ((13.0 / 34.0) * width) + 1));
        mBannerTitleView = (TextView) mView.findViewById(R.id.banner_bottom_title);
        mPointContainer = (LinearLayout) mView.findViewById(R.id.banner_bottom_point_container);
        addView(mView);
    }

    public void setData(List<CircleBannerData> datas){

        // A null list becomes empty for the local code. The adapter receives the original argument
        // and does its own null substitution.
        mDatas = datas == null ? new ArrayList<CircleBannerData>() : datas;

        mAdapter = new RotationBannerViewPagerAdapter(datas,mContext);
        mViewPager.setAdapter(mAdapter);
        initPoint();
        // Example: with 5 items the start is 15000; 15000 % 5 = 0, so the first banner shows with
        // 15000 pages to its left. With no data the start is 0.
        mCurrentPosition = mDatas.size()*3000;

        // 添加标题
        setTitle(mCurrentPosition);
        changePoint(mCurrentPosition);

        // Any pending tick is removed first, so repeated setData calls keep a single tick chain.
        endHandlerLoop();
        startHandlerLoop();
        // 调整ViewPager显示位置
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    private void setTitle(int position) {
        if(mDatas.size()!=0){
            int realPosition = position % mDatas.size();
            // Negative positions would give a negative remainder; this check skips them.
            if(realPosition >= 0){
                mBannerTitleView.setText(mDatas.get(realPosition).getTitle());
            }
        }
    }

    public void setOnBannerClickListener(OnWrapItemClickListener listener){
        // Throws if called before setData, since mAdapter is still null then.
        mAdapter.setOnBannerClickListener(listener);
    }

    private void startTimer(){
        // A cancelled Timer cannot be scheduled again, so releaseSource nulls it and a new Timer
        // and task are built here.
        endTimer();
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new MTimerTask();
        }
        this.mTimer.schedule(mTimerTask, DELAYTIME, PERIODTIME);
    }


    final void startHandlerLoop(){
        // This is a one-shot delayed message; handleMessage re-posts it after each tick.
        mHander.sendEmptyMessageDelayed(TIMERLOOPER, DELAYTIME);
    }

    private void endHandlerLoop(){
        mHander.removeMessages(TIMERLOOPER);
    }


    private void endTimer(){
        releaseSource();
    }

    /**
     * 初始化导航点
     */
    private void initPoint(){
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mPointContainer.getLayoutParams();
        mPointContainer.setLayoutParams(params);
        // The dots are rebuilt from scratch. Each one is tagged with its index so changePoint can
        // find it with findViewWithTag.
        mPointContainer.removeAllViews();
        for(int i=0;i<mDatas.size();i++){
            ImageView imageView = (ImageView) mInflater.inflate(R.layout.banner_point_layout,null);
            imageView.setTag(i);

            LinearLayout.LayoutParams params_point = new LinearLayout.LayoutParams(
                    DeviceUtil.dip2px(mContext, 7),
                    DeviceUtil.dip2px(mContext,7));
            params_point.rightMargin = DeviceUtil.dip2px(mContext,5);
            // The dots are 7dp with 5dp gaps; the last dot has no right margin and the first gets
            // a 5dp left margin. A single item ends up with right 0 and left 5dp.
            if(i == mDatas.size() -1)params_point.rightMargin = 0;
            if(i == 0)params_point.leftMargin = DeviceUtil.dip2px(mContext,5);
            mPointContainer.addView(imageView, params_point);
        }
    }

    /**
     * 改变原点背景
     * @param index
     */
    private void changePoint(int index){
        if(mDatas.size()!=0){
            final int position = index % mDatas.size();
            if(position < 0){
                return;
            }
            for(int i=0;i<mDatas.size();i++){
                // Expects initPoint to have created one dot per current item; otherwise image is
                // null.
                ImageView image = (ImageView) mPointContainer.findViewWithTag(i);
                if(i == position){
                    image.setBackgroundResource(mFocusId);
                }else {
                    image.setBackgroundResource(mDefaultId);
                }
            }

        }
    }

    /**
     * 改变圆点背景
     * @param focusId  聚焦背
     * @param unFocusId 失去焦点
     */
    public void setPointBackground(int focusId, int unFocusId) {
        mFocusId = focusId;
        mDefaultId = unFocusId;
    }

    /**
     * 释放资源
     */
    public void releaseSource(){
        if(mTimer!=null){
            // After cancel, the fields are nulled so repeat calls do nothing.
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }


    @Override
    public void onPageScrollStateChanged(int position) {/*no-op*/}

    @Override
    public void onPageScrolled(int position,float positionOffset,int getPositionOffsetPixels) {/*no-op*/}

    @Override
    public void onPageSelected(int position) {
        // This fires both for user swipes and for the tick's setCurrentItem, which keeps
        // mCurrentPosition in step with the pager.
        mCurrentPosition = position;
        changePoint(mCurrentPosition);
        setTitle(mCurrentPosition);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the ViewPager to handle the touch itself; this listener only
        // pauses and resumes the tick.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mIsContinue = false;
                endHandlerLoop();
                break;
            case MotionEvent.ACTION_MOVE:
                mIsContinue = false;
                endHandlerLoop();
                break;
            // On release, the chain is restarted, so the next advance comes a full DELAYTIME after
            // the finger lifts.
            case MotionEvent.ACTION_UP:
                mIsContinue = true;
                endHandlerLoop();
                startHandlerLoop();
                break;
        }
        return false;
    }


    class MTimerTask extends TimerTask{

        @Override
        public void run() {

            if(!mIsContinue)return;

            // Wraps near the count limit: with 5 items the position resets to 14999, and the
            // pre-increment lands on 15000, the first banner again.
            if(mCurrentPosition == Integer.MAX_VALUE){
                mCurrentPosition = mDatas.size()*3000 - 1;
            }
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    // setCurrentItem touches views, so it runs on the Handler's thread, not the
                    // Timer thread.
                    mViewPager.setCurrentItem(++mCurrentPosition);
                }
            });
        }
    }

    /**
     * This no-argument Handler binds to the Looper of the thread constructing the view.
     */
    Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TIMERLOOPER:
                    timerOperate();
                    // Reposted even while paused; only endHandlerLoop stops the chain.
                    startHandlerLoop();
                    break;
            }
        }
    };

    final void timerOperate(){
        if(!mIsContinue)return;

        if(mCurrentPosition == Integer.MAX_VALUE){
            mCurrentPosition = mDatas.size()*3000 - 1;
        }
        // The pre-increment moves to the next page; onPageSelected then updates the dot and the
        // title.
        mViewPager.setCurrentItem(++mCurrentPosition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tick restarts on reattach only once setData has created an adapter.
        if (mAdapter != null) {
            endHandlerLoop();
            startHandlerLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tick is stopped on detach so no page changes are sent to a detached view.
        endHandlerLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onUp() {
        // Resumes only when paused. Any pending tick is removed first, so no second tick chain is
        // started.
        if(!this.mIsContinue){
            this.mIsContinue = true;
            endHandlerLoop();
            startHandlerLoop();
        }
    }
}
