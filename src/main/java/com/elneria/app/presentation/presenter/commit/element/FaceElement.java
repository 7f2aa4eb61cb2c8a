/*
 * Face picker panel that inflates a ViewPager with a circle page indicator and fills the pager
 * with every face key from FaceImgLibrary. The constructor calls initView, initData and
 * setListener in that order. initData needs the views found in initView, and setListener needs the
 * adapter built in initData. Each face click goes through the adapter to whatever listener
 * setOnFaceClickListener last stored. Clicks made while no listener is set are dropped.
 */
package com.elneria.app.presentation.presenter.commit.element;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.library.widgets.CirclePageIndicator;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;
import com.elneria.app.presentation.view.adapters.face.FacePageAdapter;
import com.elneria.app.presentation.view.adapters.face.FacePagerAdapter;

/**
 * <pre>
 *      <br/> 聊天发表界面表情界面
 *      <br/> 聊天发表界面中用于表情的管理工作
 * </pre>
 */
public class FaceElement extends RelativeLayout implements IViewOperate {

    /** 当前界面展示*/
    private View mView;
    /** 当前界面的InfaterService*/
    private LayoutInflater mInflater;
    /** 当前Element显示的ViewPager*/
    private ViewPager mFaceViewPager;
    /** 当前Element中的Pager指示器*/
    private CirclePageIndicator indicator;
    /** 当前Element中的PagerAdapter*/
    private FacePagerAdapter mPagerAdapter;
    /** 当前Element上显示的上下文*/
    private Context mContext;

    /** 表情点击监听*/
    FacePageAdapter.OnFaceClickListener mClickListener;

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public FaceElement(Context context, AttributeSet attrs){
        super(context,attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Inflating with no parent means the root's XML layout params are not applied. addView
        // then makes the panel fill this layout.
        mView = mInflater.inflate(getLayoutId(),null);
        addView(mView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // findViewById on this layout searches the subtree added just above.
        mFaceViewPager = (ViewPager)findViewById(R.id.comment_viewpager_face);
        indicator = (CirclePageIndicator)findViewById(R.id.indicator);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mPagerAdapter = new FacePagerAdapter(FaceImgLibrary.getInstance().getAllFaceKeys(),mContext);
        mFaceViewPager.setAdapter(mPagerAdapter);
        // The indicator is bound after the adapter is set so it reads the page count from a pager
        // that already has its pages.
        indicator.setViewPager(mFaceViewPager);
    }

    /**
     * 设置表情点击监听
     */
    @Override
    public void setListener() {
       // The inner listener reads mClickListener on every click, so the outer listener may be set
       // or replaced at any time after construction.
       mPagerAdapter.setListener(new FacePageAdapter.OnFaceClickListener() {
           @Override
           public void onClickFace(String key) {
               if(null != mClickListener)
               mClickListener.onClickFace(key);
           }
       });
    }

    /**
     *加载数据监听
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取当前的Layout
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.zeze_fragement_face;
    }

    /**
     * 设置点击接听者
     * @param listener
     */
    public void setOnFaceClickListener(FacePageAdapter.OnFaceClickListener listener){
        this.mClickListener = listener;
    }

}
