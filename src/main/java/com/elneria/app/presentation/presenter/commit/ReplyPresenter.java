/*
 * Shows a comment dialog for a given id, fills it with any draft cached for that id, and sends
 * topic replies through a SentTopicView. showReplyView sets the id, the reply type and the two
 * flags. The dialog's send and dismiss callbacks read these fields, so showReplyView must run
 * before them. On dismissal the dialog's text and image paths are stored as a draft unless a send
 * has succeeded, in which case the draft is deleted. onSentSuccess marks success, removes the
 * draft and forwards the event to an optional outside listener.
 */
package com.elneria.app.presentation.presenter.commit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.tag.SentTopicView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      <br/> 聊天回复Presenter
 *      <br/> 负责提供回复界面的展示,缓存功能
 *      <br/> 内部含有一个回复内容的展示
 * </pre>
 */
public class ReplyPresenter implements DialogManager.OnClickListenerContent , DialogManager.OnDismissListener,SentTopicView.SentSuccessListener{

    /** 当前Replay的类型*/
    public enum ReplayType {
        /** 进行tid的回复*/
        TIDREPLAY,
        /** 进行pid的回复*/
        PIDREPLAY
    }

    /** ReplyPresenter的界面管理器*/
    private DialogManager mManager;
    /** 上下文*/
    private Context mContext;
    /** 是否缓存*/
    private boolean isSaveCache = true;
    /** 回复界面标识*/
    private String mReplayId;
    /** 发送回复Presenter*/
    private SentTopicView mSentResponsePresenter;
    /**  当前界面内容回复类型 */
    private ReplayType mCurrentType;
    /** 发送回复成功的调度*/
    private SentTopicView.SentSuccessListener mSentListener;
    /** 回复成功标识*/
    private boolean isSendSuccess;
    /*** 发送回复状态*/
    public  interface OnSendReplayStatusListener{
        /**
         * 发送回复
         * @param flag
         * @param msg
         */
        public  void onStatus(boolean flag,String msg);
    }
    /**
     * 发送回复界面状态
     */
    private OnSendReplayStatusListener mStatusListener;
    /**
     * 设置发送回复状态的监听
     * @param mListener
     */
    public  void setOnSendReplayStatusListener(OnSendReplayStatusListener mListener){
        this.mStatusListener = mListener;
    }
    /**
     * 构造函数
     * @param context
     */
    public ReplyPresenter(Context context){
        this.mManager = new DialogManager(context);
        this.mContext = context;
        // The same context serves the dialog and, cast here, the sender, so it must be an Activity
        // or construction throws ClassCastException.
        mSentResponsePresenter = new SentTopicView((Activity)context,SentTopicView.SentType.RESPONSE);
        // Runs last because it registers this presenter on both the dialog manager and the sender
        // created above.
        setListener();
    }

    /**
     * <pre>
     *      <br/> 私有初始化
     * </pre>
     */
    private void setListener(){
        mManager.setOnDismissListener(this);
        mSentResponsePresenter.setSuccessListener(this);
    }

    /**
     * 展示回复界面
     * @param id
     */
    public void showReplyView(String id,ReplayType type){
        // Clearing the flag lets a dismissal of this new dialog save a draft again. The id is set
        // before loadContent, which reads the draft stored under mReplayId.
        isSendSuccess = false;
        this.mReplayId = id;
        this.mCurrentType = type;
        CacheReplayBean cacheReplayBean = loadContent();
        // Only dialogs opened through this overload save their draft on dismissal.
        isSaveCache = true;
        this.mManager.showDialog(DialogType.COMMENT,this,id,cacheReplayBean,mCurrentType);
    }

    /**
     * 设置回复界面显示
     * @param id
     * @param type
     * @param press
     */
    public void showReplyView(String id,ReplayType type,CacheReplayBean press){
        isSendSuccess = false;
        this.mReplayId = id;
        // Dialogs opened with a supplied bean never save a draft on dismissal, but a successful
        // send still deletes the stored draft in onSentSuccess.
        isSaveCache = false;
        this.mCurrentType = type;
        // With no bean given, the cached draft for this id is shown instead; it is null when
        // nothing was stored.
        if(null == press)
            press = loadContent();
        this.mManager.showDialog(DialogType.COMMENT,this,id,press,mCurrentType);
    }

    /**
     * 关闭回复界面
     */
    public void closeReplayView(){
        this.mManager.dismissDialog();
    }

    /**
     * 保存内容缓存
     * @param content   内容
     * @param sourcePath 资源列表文件路径
     */
    private void saveContent(String content , List<String> sourcePath){
        // With caching on, an unsent dialog keeps its text and paths, while a sent one has its
        // stored draft removed.
        if(isSaveCache){
            if(!isSendSuccess) {
                saveCache(content, sourcePath);
            }else{
                deleteContent();
            }
        }
    }

    /**
     * 数据进行缓存
     * @param content
     * @param sourcePath
     */
    private void saveCache(String content , List<String> sourcePath){
        CacheReplayBean replayBean = new CacheReplayBean();
        replayBean.setReplayContent(content);
        replayBean.setmMapPaths(sourcePath);
        // The draft is stored under mReplayId, which onDismiss points at the dismissed dialog's id
        // for the length of this call.
        TRCacheLibrary.getInstance(mContext).addTRCache(mReplayId, replayBean);
    }

    /**
     * 加载数据缓存
     * @return
     */
    private CacheReplayBean loadContent(){
      return TRCacheLibrary.getInstance(mContext).queryTRCache(mReplayId, CacheReplayBean.class);
    }

    /**
     * 删除content
     */
    private void deleteContent(){
        TRCacheLibrary.getInstance(mContext).deleteTRCache(mReplayId, CacheReplayBean.class);
    }
    /**
     * 设置照片用于展示
     * @param data
     */
    public void setPhotoImgs(ArrayList<String> data){
        this.mManager.setPhotoElementImgs(data);
    }
    /**
     * 监听着返回数据的抛
     * {@param view 根据Id获取点击的View}
     * {@param obj 返回的数据}
     */
    @Override
    public void onClick(View view, Object... obj) {
        // Only the send button is handled. The reply type set by showReplyView picks the send
        // path, and clicks on other views are ignored.
        switch (view.getId()){
            case R.id.dialog_btn_send:
                switch (mCurrentType){
                    case PIDREPLAY:
                        sendPidReplay(obj);
                        break;
                    case TIDREPLAY:
                        sentReplay(obj);
                        break;
                }
                break;
        }
    }

    /**
     * 对PID进行回复
     * @param obj
     */
    private void sendPidReplay(Object[] obj){
        // For a pid reply only the text at index 0 and the view at index 2 are read. Empty text
        // shows the error toast.
        String content = (String)obj[0];
        DeviceUtil.hideIme(mContext, (View) obj[2]);
        if(TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(mContext, R.string.string_response_content_error);
            isSendSuccess =false;
            return;
        }

    }

    /**
     * 对TID进行回复
     * @param obj
     */
    private void sentReplay(Object... obj){
        // The dialog passes the text at index 0, the image path list at index 1 and the view used
        // to hide the keyboard at index 2.
        String content = (String)obj[0];
        List<String> mPaths = (List<String>) obj[1];
        DeviceUtil.hideIme(mContext, (View) obj[2]);
        isSendSuccess =false;
        // A reply is rejected only when it has neither text nor images. For example, empty text
        // with one path passes, but empty text with a null or empty list shows the error toast.
        if(TextUtils.isEmpty(content) && (null == mPaths || mPaths.size() == 0)) {
            ToastUtils.showShortToast(mContext, R.string.string_response_content_error);
            return;
        }else if(AttentionItemPresenter.checkLoginAndOnline(mContext)) {
            SentTopicContentBean sentContentBean = new SentTopicContentBean();
            sentContentBean.setTid(mReplayId);
            sentContentBean.setContent(content);
            // The path list is copied into an array, and a null list gives a zero-length array.
            int count = null == mPaths ? 0 : mPaths.size();
            String[] paths = new String[count];
            for (int i = 0 ;i < count ;i++) {
                paths[i] = mPaths.get(i);
            }
            sentContentBean.setImgs(paths);
            // The dialog closes before the request starts. If that dismissal reaches onDismiss at
            // once, the draft is saved with isSendSuccess still false, and onSentSuccess removes
            // it later.
            mManager.dismissDialog();
            mSentResponsePresenter.onExecute(sentContentBean);
        }
    }

    /**
     * 设置设置发送回复成功的监听者
     * @param listener
     */
    public void setOnSentSuccessListener(SentTopicView.SentSuccessListener listener){
        this.mSentListener = listener;
    }

    /**
     *
     * 接受消失数据
     * {@param objs 返回消失界面的最后数据}
     */
    @Override
    public void onDismiss(Object... objs) {
        // The dialog reports its id in objs[0], the text in objs[1] and the paths in objs[2]. A
        // null text becomes "" and a null path list becomes an empty list. A late dismissal of an
        // earlier dialog carries that dialog's id, so the id of the dialog now open is kept.
        String cur = mReplayId;
        mReplayId = (String) objs[0];
        String content = null == objs[1] ? "" : (String) objs[1];
        List<String> mPaths =  null == objs[2] ? new ArrayList<String>() : (List<String>) objs[2];
        saveContent(content , mPaths);
        mReplayId = cur;
    }

    /**
     * Marking success makes later dismissals delete the draft rather than save it, until
     * showReplyView clears the flag again. The delete uses the id of the dialog shown last.
     */
    @Override
    public void onSentSuccess(Object view , Object data) {
        ToastUtils.showShortToast(mContext,R.string.string_response_success);
        isSendSuccess = true;
        deleteContent();
        if(null != mSentListener)
            mSentListener.onSentSuccess(view,data);
    }
}
