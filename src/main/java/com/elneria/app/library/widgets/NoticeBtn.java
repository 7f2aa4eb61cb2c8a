/*
 * A follow button that inflates its own layout, shows an icon for the current follow state and,
 * when clicked, hands that state to the registered listener. upDataGuanType stores the state and
 * swaps the icon, so the listener always receives whatever state was set last. A new button starts
 * as NOGUANZHU.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.R;

public class NoticeBtn extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater mInflater;
    private ImageView mImgFlag;
    private GuanZhuType mType;
    private OnClickGuanZhuListener mGuanZhuListener;

    public enum GuanZhuType {
        NOGUANZHU, MYGUANZHU, OTHERGUANZHU, TOGETHERGUANZHU
        /*未关注，已关注，被关注，互相关注*/
    }

    public interface OnClickGuanZhuListener {
        void onGuanZhu(View view, GuanZhuType type);
    }

    /**
     * MYGUANZHU and TOGETHERGUANZHU each have their own icon. NOGUANZHU and OTHERGUANZHU both fall
     * to the default add icon.
     */
    private void setImgFlag(GuanZhuType type) {
        switch (type) {
            case MYGUANZHU:
                mImgFlag.setImageResource(R.drawable.iconfont_guanzhu_yiguanzhu);
                break;
            case TOGETHERGUANZHU:
                mImgFlag.setImageResource(R.drawable.iconfont_guanzhu_xianghu);
                break;

            default:
                mImgFlag.setImageResource(R.drawable.icon_guanzhu_jiaguanzhu);
                break;
        }
    }

    /**
     * This is the only constructor, the one used when the view is inflated from XML. mInflater
     * must be set here before initView uses it.
     */
    public NoticeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View mView = mInflater.inflate(R.layout.custom_guanzhu_btn, null);
        // The layout is inflated without a parent, so it is added here explicitly to fill this
        // layout.
        addView(mView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mImgFlag = (ImageView) mView.findViewById(R.id.img_search_guanzhu_flag);
        upDataGuanType(GuanZhuType.NOGUANZHU);
        setOnClickListener(this);
    }

    public void upDataGuanType(GuanZhuType mType) {
        this.mType = mType;
        setImgFlag(this.mType);
    }

    public void setOnClickGuanZhuListener(OnClickGuanZhuListener mGuanZhuListener) {
        this.mGuanZhuListener = mGuanZhuListener;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when no listener has been set.
        if (mGuanZhuListener != null) {
            mGuanZhuListener.onGuanZhu(v, mType);
        }
    }
}
