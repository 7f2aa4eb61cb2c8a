/*
 * A title bar that inflates one navigation layout into itself: a left icon, a centered title, a
 * right icon, a right text button, a filter strip and a popup menu view. The constructor reads the
 * XML attributes into fields, finds the child views, applies the attribute values to those views,
 * then wires the clicks. Each step reads what the one before it set, so that order must be kept.
 * Icon and text button clicks go to an OnBaseNavListener, filter strip clicks go to an
 * OnNavScreenListener, and the popup's cancel button goes to a plain View.OnClickListener.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.pop.AlertPopCustomImg;
import com.elneria.app.library.widgets.pop.QuickAction;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

/**
 * 基础导航
 */
public class NavigationView extends RelativeLayout implements View.OnClickListener {
    Context mContext;
    private OnBaseNavListener mNavListener;
    private OnNavScreenListener onOpenSecreen;
    private LayoutInflater mInflater;
    private ImageView mLeftImg;
    private ImageView mRightImg;
    private TextView mTitleview;
    private Button nav_right_btn;
    private String mTitle;
    private boolean isShowRight;
    private boolean isShowLeft;
    private boolean isShowtitle;
    private boolean isShowTextBun;
    /**
     * The right button's text, from the textbutnhint attribute or from setTextButnhint;
     * operateTextBtn writes it to the button again on every call.
     */
    private String mTextButnhint;
    private int leftImgSrc;
    private int rightImgSrc;
    private int mLeftMargin;//左图标间距

    private QuickAction mQuickAction;//快速操作
    private LinearLayout mFriendScreenLayout;
    private ImageView mFriendScreenImg;//筛选图片
    private TextView mFriendScreenTitle;//筛选标题

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The inflater must exist before initView, which uses it to build the bar.
        mInflater = LayoutInflater.from(context);
        //获取属性
        initAttrs(attrs);

        //初始化界面了
        initView();

        // Must follow initAttrs and initView: it pushes the attribute fields into the child views,
        // and those views are null until initView finds them.
        initData();

        //设置导航条点击监听事件
        initListener();

    }

    /**
     * <p>功能描述：设置数据 </p>
     */
    private void initData() {
        //设置是否显示文本按钮
        operateTextBtn(isShowTextBun);

        //设置标题
        mTitleview.setText(mTitle);

        //设置左右图标以及标题是否显示
        operateLeftImgVisible(isShowLeft);
        // Runs after operateTextBtn, so the rightimgisshow value decides the right icon's
        // visibility. With the defaults (both false) the icon ends hidden; with the text button on
        // and rightimgisshow true, both right controls show.
        operateRightImgVisible(isShowRight);
        operateTitleImgVisible(isShowtitle);

        //设置左右图标
        setLeftImg(leftImgSrc);
        // The ic_launcher defaults in initAttrs give both icons an image even when the XML names
        // none.
        setRightImg(rightImgSrc);

        //设置左margin
        setLeftMargin(mLeftMargin);

    }

    /**
     * <p>功能描述：设置左侧的margin </p>
     */
    private void setLeftMargin(int mLeftMargin) {
        // The cast requires the parent of nav_left_img in view_base_navigation to be a
        // RelativeLayout; any other parent type throws ClassCastException during construction.
        RelativeLayout.LayoutParams imgLayoutparam = (RelativeLayout.LayoutParams) mLeftImg.getLayoutParams();
        imgLayoutparam.leftMargin = mLeftMargin;
        // Setting the params back requests a new layout pass so the margin takes effect.
        mLeftImg.setLayoutParams(imgLayoutparam);
    }

    /**
     * <p>功能描述：设置属性</p>
     */
    private void initAttrs(AttributeSet attrs) {
        // Defaults when the XML leaves an attribute out: left icon and title shown, right icon and
        // text button hidden, both icons ic_launcher, left margin 0, title and button text null.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.nav_base_styleable);
        mTitle = typedArray.getString(R.styleable.nav_base_styleable_centertitle);
        isShowLeft = typedArray.getBoolean(R.styleable.nav_base_styleable_leftimgishow, true);
        isShowRight = typedArray.getBoolean(R.styleable.nav_base_styleable_rightimgisshow, false);
        isShowtitle = typedArray.getBoolean(R.styleable.nav_base_styleable_titleisshow, true);
        leftImgSrc = typedArray.getResourceId(R.styleable.nav_base_styleable_leftimgsrc, R.drawable.ic_launcher);
        rightImgSrc = typedArray.getResourceId(R.styleable.nav_base_styleable_rightimgsrc, R.drawable.ic_launcher);
        isShowTextBun = typedArray.getBoolean(R.styleable.nav_base_styleable_textbutnisshow, false);
        mTextButnhint = typedArray.getString(R.styleable.nav_base_styleable_textbutnhint);
        // getDimension returns pixels for the device density, and the int cast truncates, so
        // 12.7px becomes 12.
        mLeftMargin = (int) typedArray.getDimension(R.styleable.nav_base_styleable_leftmargin, 0);
        // Recycling frees the TypedArray, so every attribute read must come before this line.
        typedArray.recycle();
    }

    /**
     * <p>功能描述：设置左边图标 </p>
     */
    public void setLeftImg(int resId) {
        mLeftImg.setImageResource(resId);
    }

    /**
     * <p>功能描述：设置右边图标 </p>
     */
    public void setRightImg(int resId) {
        mRightImg.setImageResource(resId);
    }

    /**
     * <p>功能描述：导航条点击监听事件 </p>
     */
    private void initListener() {
        //左图标
        mLeftImg.setOnClickListener(this);
        //右图标
        mRightImg.setOnClickListener(this);
        //文本按钮
        nav_right_btn.setOnClickListener(this);
        //筛选布局
        mFriendScreenLayout.setOnClickListener(this);
    }

    /**
     * <p>功能描述：消失事件</p>
     */
    public void setOnDismisssListener(QuickAction.OnDismisssListener onDismisssListener) {
        // Only the mDismiss callback reads this, after it has reset the filter icon; null is
        // allowed.
        this.mDismisssListener = onDismisssListener;
    }

    QuickAction.OnDismisssListener mDismisssListener;

    /**
     * <p>功能描述：初始化导航view </p>
     */
    private void initView() {
        // Inflated without a parent, so the XML root's own layout params are not applied; the
        // addView call below sizes it to fill this view instead.
        View navView = mInflater.inflate(R.layout.view_base_navigation, null);
        mLeftImg = (ImageView) navView.findViewById(R.id.nav_left_img);
        mRightImg = (ImageView) navView.findViewById(R.id.nav_right_img);
        mTitleview = (TextView) navView.findViewById(R.id.nav_center_title);
        nav_right_btn = (Button) navView.findViewById(R.id.nav_right_btn);
        // Must be found before initDefaultPopView, which dereferences customPopImg.
        customPopImg = (AlertPopCustomImg) navView.findViewById(R.id.wrap_more_pop);
        mFriendScreenLayout = (LinearLayout) navView.findViewById(R.id.friend_screen_layout);
        mFriendScreenTitle = (TextView) navView.findViewById(R.id.friend_screen_title);
        mFriendScreenImg = (ImageView) navView.findViewById(R.id.friend_screen_img);
        initDefaultPopView();//初始化pop
        // Makes the three main views visible for now; initData runs later and sets each of them
        // again from the attributes.
        showAll();
        this.addView(navView, LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 打开筛选
     */
    public void showSoreen(View v) {
        // Each call builds a new QuickAction and replaces the previous reference, so dismissSoreen
        // reaches only the most recently shown one.
        mQuickAction = new QuickAction(mFriendScreenImg);
        mQuickAction.setOnDismisssListener(mDismiss);
        mQuickAction.show(v);
        // Marks the filter icon as selected; mDismiss switches it back when the popup closes.
        setFriendScreenImg(true);
    }

    public void dismissSoreen() {
        mQuickAction.dismiss();
    }

    /**
     * <p>功能描述：设置标题 </p>
     */
    public void setFriendScreenTitle(String context) {
        // The given text goes in as the format argument of the friend_screen_title string
        // resource; it is not shown raw.
        mFriendScreenTitle.setText(mContext.getString(R.string.friend_screen_title, context));
    }

    /**
     * <p>功能描述：设置图标 </p>
     */
    public void setFriendScreenImg(boolean isChecked) {
        if (isChecked)//选中状态
            mFriendScreenImg.setImageResource(R.drawable.dating_icon_screen);
        else
            mFriendScreenImg.setImageResource(R.drawable.dating_icon_screen1);
    }

    /**
     * Shared by every QuickAction that showSoreen creates. It resets the filter icon to the
     * unselected image first, then forwards to the listener from setOnDismisssListener when one is
     * set.
     */
    QuickAction.OnDismisssListener mDismiss = new QuickAction.OnDismisssListener() {
        @Override
        public void Dismiss() {
            setFriendScreenImg(false);
            if (mDismisssListener != null)
                mDismisssListener.Dismiss();
        }
    };

    AlertPopCustomImg customPopImg;

    public AlertPopCustomImg getPopView() {
        return customPopImg;
    }

    public void showPopView() {
        if (customPopImg != null) {
            // Anchors the popup to the right icon view.
            customPopImg.showPopWindow(mRightImg);
        }
    }

    private Button cancelBtn;

    /**
     * <p>功能描述：修改取消按钮文本 </p>
     */
    public void changeCancelText(String str) {
        // cancelBtn lives in the popup content set up by initDefaultPopView; this changes only its
        // label, not its click handling.
        if (cancelBtn != null) {
            cancelBtn.setText(str);
        }
    }

    /**
     * <p>功能描述：初始化popu </p>
     */
    private void initDefaultPopView() {
        // Replaces the popup's content with wrap_more_pop_layout and keeps the returned view so
        // its cancel button can be wired.
        View contentView = customPopImg.setPopUpView(R.layout.wrap_more_pop_layout);
        cancelBtn = (Button) contentView.findViewById(R.id.wrap_unadd_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes and mClickListener fires only when the login-and-online check
                // passes; otherwise the click is ignored and the popup stays open.
                if (AttentionItemPresenter.checkLoginAndOnline(mContext)) {
                    customPopImg.getPop().dismiss();
                    if (mClickListener != null)
                        mClickListener.onClick(v);
                }
            }
        });
        // A click on the content area that the cancel button does not consume only closes the
        // popup and notifies no one.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopImg.getPop().dismiss();
            }
        });
    }

    /**
     * <p>功能描述：设置筛选条 </p>
     */
    public void operateScreenLayout(boolean isShow) {
        // The filter strip and the right-side controls exclude each other: showing the strip hides
        // both the text button and the right icon, and hiding it shows both.
        mFriendScreenLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        nav_right_btn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mRightImg.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击事件统一回调
     */
    View.OnClickListener mClickListener;

    /**
     * <p>功能描述：是否显示文本按钮 </p>
     */
    public void operateTextBtn(boolean isShow) {
        // Shows either the text button or the right icon, never both. It also writes mTextButnhint
        // again so the button shows the last text that was set.
        nav_right_btn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRightImg.setVisibility(isShow ? View.GONE : View.VISIBLE);
        //设置提示文本内容
        nav_right_btn.setText(mTextButnhint);
    }

    /**
     * <p>功能描述：设置文本 </p>
     */
    public void setTextButnhint(String mTextButnhint) {
        this.mTextButnhint = mTextButnhint;
        //设置提示文本内容
        nav_right_btn.setText(this.mTextButnhint);
    }

    /**
     * <p>功能描述：设置左侧图标是否显示</p>
     */
    public void operateLeftImgVisible(boolean b) {
        mLeftImg.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * <p>功能描述：设置右侧图标是否显示</p>
     */
    public void operateRightImgVisible(boolean b) {
        mRightImg.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * <p>功能描述：设置标题是否显示</p>
     */
    public void operateTitleImgVisible(boolean b) {
        mTitleview.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * <p>功能描述：设置导航栏标题 </p>
     */
    public void setTitle(String title) {
        mTitleview.setText(title);
    }

    /**
     * <p>功能描述：设置标题</p>
     */
    public void setTiitle(int resid) {
        // Resolves the string resource id and hands the text to setTitle; an unknown id makes
        // getString throw Resources.NotFoundException.
        setTitle(mContext.getResources().getString(resid));
    }

    private void showAll() {
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mTitleview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the child view id. The right icon and the right text button both call
        // onRightImgClick, so a listener can tell them apart only through the view it is passed.
        switch (v.getId()) {
            case R.id.nav_left_img://左边
                if (mNavListener != null)
                    mNavListener.onLeftImgClick(v);
                break;
            case R.id.nav_right_img://右边
                if (mNavListener != null)
                    mNavListener.onRightImgClick(v);
                break;
            case R.id.nav_right_btn://右边文本按钮
                if (mNavListener != null)
                    mNavListener.onRightImgClick(v);
                break;
            // The filter strip reports to its own listener and does not open the QuickAction
            // itself.
            case R.id.friend_screen_layout://筛选
                if (onOpenSecreen != null)
                    onOpenSecreen.onOpenSecreen();
                break;
            default:
                break;
        }
    }

    public interface OnNavScreenListener {
        void onOpenSecreen();
    }

    public void setOnNavScreenListener(OnNavScreenListener onNavScreenListener) {
        this.onOpenSecreen = onNavScreenListener;
    }

    /**
     * <p>功能描述：导航条点击事件</p>
     */
    public interface OnBaseNavListener {
        /**
         * 左边点击事件
         */
        void onLeftImgClick(View view);

        /**
         * 右边点击事件
         */
        void onRightImgClick(View view);
    }

    /**
     * <p>功能描述：设置监听 </p>
     */
    public void setOnBaseNavListener(OnBaseNavListener listener) {
        this.mNavListener = listener;
    }

    /**
     * 点击事件统一回调
     */
    public void setOnNavClickListener(View.OnClickListener onClickListener) {
        // Only the popup's cancel button calls this listener, and only after the login-and-online
        // check passes.
        mClickListener = onClickListener;
    }
}
