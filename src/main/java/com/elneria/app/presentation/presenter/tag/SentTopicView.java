/*
 * Runs the send bar for posting a topic or a reply: it binds a small status container, starts the
 * matching biz, and switches the bar between upload, error and hidden states as results arrive.
 * onExecute shows the upload state with the content's first image, then starts SentTopicBiz or
 * SentResponseBiz depending on the type. dataResult and errerResult either notify the success
 * listener and hide the bar, or show the error state. The delete and send buttons share one click
 * handler: delete cancels and hides, and send retries with the stored content.
 */
package com.elneria.app.presentation.presenter.tag;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.sendtopic.SentResponseBiz;
import com.elneria.app.presentation.model.business.sendtopic.SentTopicBiz;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;

import java.io.File;

public class SentTopicView implements View.OnClickListener, BaseBizListener, Presenter {

    private Activity activity;

    /**
     * Fixed at construction, this decides which biz initPresenter creates and which one onExecute
     * starts, so only one of sentTopicBiz and responseBiz is ever non-null.
     */
    private SentType type;

    public void registerListener(Object object) {
        attachListener((SentSuccessListener) object);
    }

    public enum SentType {
        TOPIC,
        RESPONSE
    }


    public interface SentSuccessListener{
        void onSentSuccess(Object object, Object content);
    }



    public void setSuccessListener(SentSuccessListener successListener) {
        this.successListener = successListener;
    }

    private SentSuccessListener successListener;

    /**
     * Set when the user taps delete and reset at each onExecute; while it is set, failures do not
     * reopen the bar in the error state.
     */
    private boolean cancelled = false;

    /**
     * The type must be assigned before initPresenter, which switches on it; initPresenter uses
     * only its context argument, so activity can be set after it. Views are looked up before click
     * listeners are bound, since bindClickListeners dereferences deleteView and sendButton.
     */
    public SentTopicView(Activity activity, SentType type){
        this.type = type;
        initPresenter(activity);
        this.activity = activity;
        bindActivityViews();
        bindClickListeners();
    }

    /**
     * Same setup, but the views are looked up under rootView instead of the activity.
     */
    public SentTopicView(Activity activity, View rootView, SentType type) {
        this.type = type;
        initPresenter(activity);
        this.activity = activity;
        bindViews(rootView);
        bindClickListeners();
    }


    private void bindClickListeners() {
        this.deleteView.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    private RelativeLayout container;
    private ImageView icon;
    private TextView info;
    private RelativeLayout rightContainer;
    private ImageView deleteView;
    private Button sendButton;

    private void bindActivityViews() {
        container = (RelativeLayout) activity.findViewById(R.id.sent_container);
        icon = (ImageView) activity.findViewById(R.id.sent_icon);
        info = (TextView) activity.findViewById(R.id.sent_info);
        rightContainer = (RelativeLayout) activity.findViewById(R.id.sent_right_container);
        deleteView = (ImageView) activity.findViewById(R.id.sent_delete);
        sendButton = (Button) activity.findViewById(R.id.sent_btn_send);
    }

    private void bindViews(View rootView) {
        container = (RelativeLayout) rootView.findViewById(R.id.sent_container);
        icon = (ImageView) rootView.findViewById(R.id.sent_icon);
        info = (TextView) rootView.findViewById(R.id.sent_info);
        rightContainer = (RelativeLayout) rootView.findViewById(R.id.sent_right_container);
        deleteView = (ImageView) rootView.findViewById(R.id.sent_delete);
        sendButton = (Button) rootView.findViewById(R.id.sent_btn_send);
    }


    @Override
    public void initPresenter(Context context) {
        switch (type){
            case RESPONSE:
                responseBiz = new SentResponseBiz(context);
                responseBiz.registerListener(this);
                break;
            case TOPIC:
                sentTopicBiz = new SentTopicBiz(context);
                sentTopicBiz.registerListener(this);
                break;
        }
    }

    @Override
    public void onExecute(Object... object) {
        // object[0] must be a SentTopicContentBean; it is stored as content for the success
        // callback and for retries, while the whole argument array goes to the biz.
        startSend((SentTopicContentBean) object[0]);
        cancelled = false;
        if (type == SentType.RESPONSE) {
            responseBiz.startData(object);
        } else {
            // Only topic sends record the release-click event; replies go straight to the biz.
            EventTracker.getInstance().trackReleaseContentsReleaseClick(activity);
            sentTopicBiz.startData(object);
        }
    }

    /**
     * Results reach callers only through successListener, which this sets.
     */
    public void attachListener(SentSuccessListener listener){
        this.successListener = listener;
    }

    @Override
    public void dataResult(Object object, Page page, int dataType) {
        // A result counts as success only with dataType 1 and a non-null object; the listener then
        // gets the server result together with the content that was sent.
        if (dataType == 1 && object != null) {
            if (successListener != null) {
                successListener.onSentSuccess(object, content);
            }
            hideContainer();
        } else {
            ErrorHandler.handleError(activity, dataType);
            // A failure after the user cancelled still reaches ErrorHandler but keeps the bar
            // hidden.
            if (!cancelled){
                showErrorState();
            }

        }
    }

    /**
     * The error state hides delete and shows send, so the only action left is a retry through
     * onClick.
     */
    private void showErrorState() {
        container.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        Resources resources = activity.getResources();
        info.setText(resources.getString(R.string.string_sent_info_error_state));
    }

    private void hideContainer() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void errerResult(int errerCode, String msg) {
        ErrorHandler.handleError(activity, errerCode);
        if (!cancelled){
            showErrorState();
        }

    }

    //贴子发送生命周期方法
    private void startSend(SentTopicContentBean contentBean) {
        showUploadState(contentBean);
    }

    private SentTopicContentBean content;
    /**
     * Stores the content for later retries and success callbacks, then fills the icon. It shows a
     * square, center-cropped thumbnail of the first image file sized by dimen_sent_info_icon_wh,
     * or a default upload icon when there are no images.
     */
    private void loadContent(SentTopicContentBean contentBean) {
        this.content = contentBean;
        //加载小图
        int iconWidthHeight = (int) activity.getResources().getDimension(R.dimen.dimen_sent_info_icon_wh);
        if(contentBean.getImgs() != null && contentBean.getImgs().length > 0){
        Picasso.with(activity).load(new File(contentBean.getImgs()[0])).placeholder(R.drawable.drawable_icon_bg_color).resize(iconWidthHeight, iconWidthHeight).centerCrop().into(icon);
        }else{
            icon.setImageResource(R.drawable.home_icon_upload);
        }
        Resources resources = activity.getResources();
        info.setText(resources.getString(R.string.string_sent_info_load_state));

    }

    /**
     * The upload state is the reverse of the error state: delete is shown so the user can cancel,
     * and send is hidden.
     */
    private void showUploadState(SentTopicContentBean contentBean){
        loadContent(contentBean);
        container.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);

    }

    //事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_delete:
                // Hiding does not stop the running biz. A success that still arrives notifies the
                // listener, and a failure is kept hidden by this flag.
                cancelled = true;
                hideContainer();
                break;
            case R.id.sent_btn_send:
                // Resends the content stored by the last onExecute, which resets cancelled and
                // shows the upload state again.
                onExecute(content);
                break;
        }
    }

    /**
     * 发贴子
     */
    private SentTopicBiz sentTopicBiz;

    /**
     * 回复贴子
     */
    private SentResponseBiz responseBiz;

}
