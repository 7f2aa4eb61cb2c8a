/*
 * Follows or unfollows a user shown in a SearchBean or NoticeBean and keeps the bean's follow
 * state in step. requestByState reads the current state and sends an ATTENTION or UNATTENTION
 * request with the bean's author id through AttentionBiz. updataDataByState then flips that state
 * locally and shows a toast. Results reach the listener unchanged, and only while one is
 * registered.
 */
package com.elneria.app.presentation.presenter.search;

import android.content.Context;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.business.search.AttentionBiz;
import com.elneria.app.presentation.model.dto.message.NoticeBean;
import com.elneria.app.presentation.model.dto.search.SearchBean;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.homecircle.AGetBasePresenter;

import org.elrivex.mini.ui.Strong_BaseBean;

/**
 * 关注
 */
public class AttentionPresenter extends AGetBasePresenter<IBasePresenterLinstener,BaseBizListener,Object> implements BaseBizListener {

    /**
     * Follow states as stored in the beans; values 1 and 3 both mean the current user already
     * follows.
     */
    public static final  int NOATTENTION = 0; //没关注
    public static final int MYATTENTION = 1 ; //已经关注
    public static final int OTHERATTENTION = 2 ; //被关注
    public static final int TOGETHERATTENTION = 3 ; //互相关注


    public AttentionPresenter(Context context) {
        super(context);
    }

    @Override
    protected AGetBaseBiz<BaseBizListener, Object> createBiz() {
        return new AttentionBiz(mContext);
    }

    @Override
    protected BaseBizListener createBizListener() {
        return this ;
    }

    @Override
    public void dataResult(Object o, Page page, int code) {
        if (mListener != null ) {
            mListener.dataResult(o,page,code);
        }
    }

    @Override
    public void errerResult(int code, String errMgs) {
        if (mListener != null) {
            mListener.errerResult(code,errMgs);
        }
    }

    //请求网络
    public void requestByState(Strong_BaseBean isAttention, AttentionPresenter mPrenter) {
        //关注状态 0没有关注 1已关注 2被关注 3互相关注
        int isAttentionSate = getBeanFollow(isAttention);
        // States 0 and 2 send a follow, and 1 and 3 an unfollow, so whether the other side follows
        // back does not change which request is made. Any other value sends nothing. The request
        // goes through mPrenter, which need not be this instance.
        switch (isAttentionSate) {
            case NOATTENTION:
                mPrenter.onExecute(AttentionBiz.AttentionType.ATTENTION,getBeanAuthorId(isAttention));
                break;
            case MYATTENTION:
                mPrenter.onExecute(AttentionBiz.AttentionType.UNATTENTION, getBeanAuthorId(isAttention));
                break;
            case OTHERATTENTION:
                mPrenter.onExecute(AttentionBiz.AttentionType.ATTENTION, getBeanAuthorId(isAttention));
                break;
            case TOGETHERATTENTION:
                mPrenter.onExecute(AttentionBiz.AttentionType.UNATTENTION, getBeanAuthorId(isAttention));
                break;
        }
    }

    //更新数据
    public void updataDataByState(Strong_BaseBean isAttention) {
        String attentionSuccessMgs;
        //关注状态 0没有关注 1已关注 2被关注 3互相关注
        int isAttentionSate = getBeanFollow(isAttention) ;
        // Each state moves to its pair: 0 to 1 and 2 to 3 on follow, 1 to 0 and 3 to 2 on
        // unfollow. For example, a bean at 2 (followed by the other user) becomes 3 (mutual). A
        // second call flips it back, so the state stays right only with one call per completed
        // request.
        switch (isAttentionSate) {
            case NOATTENTION:
                setBeanFollow(isAttention,MYATTENTION);
                attentionSuccessMgs = mContext.getResources().getString(R.string.string_attention_success);
                break;
            case MYATTENTION:
                setBeanFollow(isAttention,NOATTENTION);
                attentionSuccessMgs = mContext.getResources().getString(R.string.string_unattention_success);
                break;
            case OTHERATTENTION:
                setBeanFollow(isAttention,TOGETHERATTENTION);
                attentionSuccessMgs = mContext.getResources().getString(R.string.string_attention_success);
                break;
            case TOGETHERATTENTION:
                setBeanFollow(isAttention,OTHERATTENTION);
                attentionSuccessMgs = mContext.getResources().getString(R.string.string_unattention_success);
                break;
            default:
                // An unknown state leaves the bean unchanged but still shows a toast, with empty
                // text.
                attentionSuccessMgs = "" ;
                break;
        }

        Toast.makeText(mContext,attentionSuccessMgs,Toast.LENGTH_SHORT).show();
    }

    /**
     * Beans of any other type are left unchanged.
     */
    private void setBeanFollow(Strong_BaseBean bean ,int follow) {
        if (bean instanceof SearchBean) {
            ((SearchBean) bean).setFollow(follow);
        }else if (bean instanceof  NoticeBean) {
            ((NoticeBean) bean).setFollow(follow);
        }


    }
    private int getBeanFollow(Strong_BaseBean bean ) {
        // Defaults to 0, so a bean of another type counts as not followed, and requestByState
        // would send a follow for it.
        int follow = 0 ;
        if (bean instanceof SearchBean) {
             follow =   ((SearchBean) bean).getFollow();
        }else if (bean instanceof  NoticeBean) {
              follow =   ((NoticeBean) bean).getFollow();
        }

        return follow ;
    }

    private String getBeanAuthorId(Strong_BaseBean bean ) {
        // SearchBean supplies its uid and NoticeBean its authorid; any other type yields an empty
        // id.
        String follow = "" ;
        if (bean instanceof SearchBean) {
            follow =   ((SearchBean) bean).getUid();
        }else if (bean instanceof  NoticeBean) {
            follow =   ((NoticeBean) bean).getAuthorid();
        }

        return follow ;
    }
}
