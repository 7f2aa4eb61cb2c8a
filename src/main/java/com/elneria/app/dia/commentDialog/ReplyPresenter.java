/*
 * Opens a comment or reply dialog for one id, sends what the user typed, and keeps unsent text and
 * images as a draft for that id. showReplyView records the id and type and refills the dialog from
 * the cached draft. The send button routes by type: TIDREPLAY compresses the images and posts text
 * with the compressed paths, PIDREPLAY posts text only. A successful response sets isSendSuccess
 * and dismisses the dialog, and the dismiss callback then deletes the draft on success or saves
 * the dialog contents otherwise.
 */
package com.elneria.app.dia.commentDialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.api.ActionRequests;
import com.elneria.app.dia.StateDialog;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.dia.compress.ZzImgCopressController;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginChecker;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.ToastUtil;

public class ReplyPresenter implements DialogManager.OnClickListenerContent, DialogManager.OnDismissListener {
	
	DialogManager mManager;
	StateDialog mStateDialog;
	Context mContext;
	private ReplayType mCurrentType;

	/**
	 * Id of the dialog now open; it is both the request target and the key of the draft.
	 */
	String mReplayId;
	
	/**
	 * Read by saveContent: true makes a dismiss delete the draft, false makes it store the
	 * contents.
	 */
	boolean isSendSuccess;
	
	
	/**
	 * The sends cast this context to Activity for the login checks, so it must be an Activity.
	 */
	public ReplyPresenter(Context context){
		mManager = new DialogManager(context);
		mStateDialog = new StateDialog(context);
		this.mContext = context;
		setListener();
	}
	
	private void setListener(){
		mManager.setOnDismissListener(this);
	}
	
	/**
	 * 是对话题进行评论还是回复评论
	 *
	 */
	public enum ReplayType{
		TIDREPLAY,PIDREPLAY
	}

	public void showReplyView(String id,ReplayType type){
		// Cleared for each new dialog so a success in the previous one does not make this dialog's
		// dismiss delete its draft.
		isSendSuccess = false;
		
		mReplayId = id;
		mCurrentType = type;
		
		// Draft stored by an earlier dismiss for this id, handed to the dialog to refill it.
		CacheReplayBean bCache = loadContent();
		
		mManager.showDialog(DialogType.COMMENT, this,id,bCache,mCurrentType);
	}
	
	public void closeReplayView(){
		
		mManager.dismissDialog();
	}
	
	/**
	 * Called from onDismiss after mReplayId has been set to the dismissed dialog's id, so the save
	 * or delete hits that dialog's entry.
	 */
	private void saveContent(String content, List<String> images){
		
		if (!isSendSuccess) {
			
			saveCache(content, images);
		}else {
			
			deleteContent();
		}
	}
	
	/**
	 * 保存内容
	 * @param content
	 * @param images
	 */
	private void saveCache(String content,List<String> images){
		
		CacheReplayBean mReplayBean = new CacheReplayBean();
		mReplayBean.setReplayContent(content);
		mReplayBean.setmMapPaths(images);
		
		TRCacheLibrary.getInstance(mContext).addTRCache(mReplayId, mReplayBean);
	}
	
	/**
	 * 加载内容
	 */
	private CacheReplayBean loadContent(){
		
		CacheReplayBean bReplay = TRCacheLibrary.getInstance(mContext).queryTRCache(mReplayId, CacheReplayBean.class);
		
		return bReplay;
	}
	
	/**
	 * 删除缓存
	 */
	private void deleteContent(){
		
		TRCacheLibrary.getInstance(mContext).deleteTRCache(mReplayId, CacheReplayBean.class);
	}

	@Override
	public void onClick(View v, Object... object) {

		switch (v.getId()) {
		case R.id.dialog_btn_send:

			switch (mCurrentType) {
			case TIDREPLAY:
				sentReplay(object);
				break;
			case PIDREPLAY:
				sendPidReplay(object);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}
	
	private void sendPidReplay(Object... object){
		
		// object holds the text at index 0, the images at 1 and the view used to hide the keyboard
		// at 2; this path reads only 0 and 2.
		String content = (String) object[0];
		
		DeviceUtil.hideIme(mContext, (View)object[2]);
		
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "发送内容不准确", Toast.LENGTH_SHORT).show();
			isSendSuccess  = false;
		}else {
			
			// When the login check fails no request is made and no progress dialog appears.
			boolean isOk = LoginChecker.checkLogin(((Activity)mContext));
			if (isOk) {
				
				mStateDialog.showDialog("回复中...");
				Jq_HttpClient.request(new ActionRequests.ReplyRequest(mReplayId, content, new Jq_HttpLinstener() {

					@Override
					public void onResult(Base_Bean bean) {
						
						if (bean.isSucess()) {
							
							// Set before dismissDialog so the dismiss handling sees the success
							// and deletes the draft instead of saving it.
							isSendSuccess = true;
							mManager.dismissDialog();
							
							// The event gets its id and text parameters and is fired only when the
							// context is present.
							ZhuGeStatisticsUtils zz = null;
							if (mContext !=null) {
								zz = new ZhuGeStatisticsUtils(mContext);
								if (!TextUtils.isEmpty(mReplayId)) {
									zz.putParam(mContext.getResources().getString(R.string.zhuge_article_id), mReplayId);
								}
							}
							if (zz!=null) {
								zz.putParam(mContext.getResources().getString(R.string.zhuge_reply_content), ""+content);
							}
							if (zz!=null) {
								zz.onEvent(mContext.getResources().getString(R.string.zhuge_reply_comment));
							}
							ToastUtil.showToast("点评成功");
						}else {
							
							isSendSuccess = false;
							
							// Errors that handleLoginError does not handle go to ErrorReporter.
							if (!LoginChecker.handleLoginError(((Activity)mContext), bean)) {
								
								ErrorReporter.report(bean);
							}
						}
						
						// On this path the listener hears only about responses of this bean type;
						// the comment path also reports other types, with an empty message.
						if (bean instanceof Bean_List.BaseReplayResopnseBean) {
							
							if (mStatusListener != null) {
								
								Bean_List.BaseReplayResopnseBean rBean = (Bean_List.BaseReplayResopnseBean) bean;
								mStatusListener.onStatus(bean.isSucess(), rBean.getData());
							}
						}
						
						// The progress dialog is closed whatever the outcome.
						mStateDialog.dismissDialog();

						
					}
				}));
			}
		}
	}
	
	private void sentReplay(Object... object){
		
		final String content = (String) object[0];
		final List<String> images = (List<String>) object[1];

		DeviceUtil.hideIme(mContext, (View)object[2]);
		
		// Rejected only when both are empty: blank text with one image passes, as does text with a
		// null image list.
		if (TextUtils.isEmpty(content) && (images == null || images.size() == 0)) {
			Toast.makeText(mContext, "发送内容不准确", Toast.LENGTH_SHORT).show();
			isSendSuccess  = false;
		}else {
			
			boolean isOk = LoginChecker.checkLogin(((Activity)mContext));
			if (isOk) {
				
				// The listener is set on the shared compressor before startCompressImg so this
				// compression's completion reaches this send.
				ZzImgCopressController.getInstance(mContext).setOnCompressListener(new ZzImgCopressController.OnCompressListener() {
					
					@Override
					public void onStart() {
						mStateDialog.showDialog("回复中...");
					}
					
					@Override
					public void onCompletion(List<String> obj) {
						
						ActionRequests.CommentRequest mRequest = new ActionRequests.CommentRequest(mReplayId,new Jq_HttpLinstener() {
							
							@Override
							public void onResult(Base_Bean bean) {
								
								if (bean.isSucess()) {
									
									isSendSuccess = true;
									mManager.dismissDialog();
									ToastUtil.showToast("评论成功");
								}else {
									
									isSendSuccess = false;
									
									if (!LoginChecker.handleLoginError(((Activity)mContext), bean)) {
										
										ErrorReporter.report(bean);
									}
								}
								
								if (bean instanceof Bean_List.BaseReplayResopnseBean) {
									
									if (mStatusListener != null) {
										
										Bean_List.BaseReplayResopnseBean rBean = (Bean_List.BaseReplayResopnseBean) bean;
										mStatusListener.onStatus(bean.isSucess(), rBean.getData());
									}
								}else if (mStatusListener != null) {
									mStatusListener.onStatus(bean.isSucess(), "");
								}
								
								mStateDialog.dismissDialog();
							}
						});
						
						mRequest.setContent(content);
						// Sends the compressed paths from onCompletion, not the images selected in
						// the dialog.
						mRequest.setImages(obj);
						
						Jq_HttpClient.request(mRequest);
					}
				});
				
				ZzImgCopressController.getInstance(mContext).startCompressImg(images);
				
				
			}
		
			
		}
	}

	@Override
	public void onDismiss(Object... object) {

		// object holds the id at index 0, the text at 1 and the images at 2; nulls become empty
		// values so the cache never receives them. A late dismiss of an earlier dialog carries
		// that dialog's id, so the id of the dialog now open is kept around the save.
		String cur = mReplayId;
		mReplayId = (String)object[0];
		String content = object[1]==null?"":(String)object[1];
		List<String> images = object[2]==null?new ArrayList<String>():(List<String>)object[2];
		
		saveContent(content, images);
		mReplayId = cur;
	}
	
	/**
	 * Told whether a send succeeded, with the response data when the bean is a reply response and
	 * an empty string otherwise.
	 */
	public interface OnSendReplayStatusListener{
		void onStatus(boolean isSucess,String message);
	}

	OnSendReplayStatusListener mStatusListener;
	public void setOnSendReplayStatusListener(OnSendReplayStatusListener listener){
		mStatusListener = listener;
	}
}
