package com.elneria.app.presentation.presenter.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;

/**
 * Shares topics, pictures and invitations: to a social platform through the Umeng social
 * service, by SMS, or to the clipboard. showShareView opens the share panel first; the
 * showShareController methods share to a platform at once.
 */
public class SharePresenter implements DialogManager.OnClickListenerContent {

    private static final String TAG = "SharePresenter";

    /** Descriptor of the app's social service. */
    private static final String DESCRIPTOR = "com.umeng.share";

    /** Page of a shared topic; the topic id follows. */
    private static final String TOPIC_URL = "http://m.app.example/topic/";

    /** Invitation page; the suffix set with setSuffx follows. */
    private static final String INVITE_URL = "http://m.app.example/invite";

    /** Request code of the SMS composer opened by shareSend. */
    public static final int REQUEST_SEND_SMS = 0x5301;

    /** The platforms of the publish screen's share choice (SentTopicContentBean.asyncType). */
    private static final int ASYNC_QZONE = 1;
    private static final int ASYNC_WEIXIN = 2;
    private static final int ASYNC_SINA = 3;

    private final Activity activity;
    private final UMSocialService socialService;
    private final DialogManager dialogManager;

    private String suffix = "";
    private String message;

    /** What the share panel opened by showShareView shares. */
    private String panelTitle;
    private String panelContent;
    private String panelImgUrl;
    private String panelId;

    private boolean smsPending;

    public SharePresenter(Activity activity) {
        this.activity = activity;
        this.socialService = com.umeng.socialize.controller.a_2.a(DESCRIPTOR);
        this.dialogManager = new DialogManager(activity);
        this.message = activity.getString(R.string.string_invite_friend_share_content);
    }

    /**
     * The part added to the invitation link, e.g. "/" + uid.
     */
    public void setSuffx(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
    }

    /**
     * The text of an invitation; used whenever a share comes without text of its own.
     */
    public void changeMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
    }

    private String inviteUrl() {
        return INVITE_URL + suffix;
    }

    /**
     * Opens the share panel for a topic (or picture): its choices share it to a platform, by SMS
     * or to the clipboard.
     */
    public void showShareView(String title, String content, String imgUrl, String id) {
        this.panelTitle = title;
        this.panelContent = content;
        this.panelImgUrl = imgUrl;
        this.panelId = id;
        dialogManager.showDialog(DialogType.SHARE, this);
    }

    @Override
    public void onClick(View v, Object... objects) {
        dialogManager.dismissDialog();
        switch (v.getId()) {
        case R.id.share_to_wx_container:
            showShareController(panelTitle, panelContent, panelImgUrl, panelId, SHARE_MEDIA.WEIXIN);
            break;
        case R.id.share_to_wxfriend_container:
            showShareController(panelTitle, panelContent, panelImgUrl, panelId, SHARE_MEDIA.WEIXIN_CIRCLE);
            break;
        case R.id.share_to_sina_container:
            showShareController(panelTitle, panelContent, panelImgUrl, panelId, SHARE_MEDIA.SINA);
            break;
        case R.id.share_to_qq_container:
            showShareController(panelTitle, panelContent, panelImgUrl, panelId, SHARE_MEDIA.QQ);
            break;
        case R.id.share_to_qqzone_container:
            showShareController(panelTitle, panelContent, panelImgUrl, panelId, SHARE_MEDIA.QZONE);
            break;
        case R.id.share_to_account_container:
            shareSend(panelTitle, textOf(panelContent) + "\n" + topicUrl(panelId), null, panelImgUrl);
            break;
        case R.id.share_to_copy_container:
            DeviceUtil.copy2ClipboardManager(activity, textOf(panelContent) + "\n" + topicUrl(panelId));
            ToastUtils.showShortToast(activity, R.string.dialog_copy_ztb);
            break;
        default:
            // share_cancel_title: the panel is closed and nothing is shared.
            break;
        }
    }

    /**
     * Shares a topic to a platform; its link is the topic page of id.
     */
    public void showShareController(String title, String content, String imgUrl, String id, SHARE_MEDIA media) {
        share(title, content, imgUrl, topicUrl(id), media);
    }

    /**
     * Shares a just published topic to the platform picked on the publish screen (1 Qzone,
     * 2 WeChat, 3 Weibo); any other value means no share was picked.
     */
    public void showShareController(String title, String content, String imgUrl, String id, int asyncType) {
        SHARE_MEDIA media;
        switch (asyncType) {
        case ASYNC_QZONE:
            media = SHARE_MEDIA.QZONE;
            break;
        case ASYNC_WEIXIN:
            media = SHARE_MEDIA.WEIXIN;
            break;
        case ASYNC_SINA:
            media = SHARE_MEDIA.SINA;
            break;
        default:
            return;
        }
        showShareController(title, content, imgUrl, id, media);
    }

    /**
     * Shares to a platform with a link of the caller's own (empty: the invitation link).
     */
    public void showShareControllerNoId(String title, String content, String imgUrl, String url, SHARE_MEDIA media) {
        share(title, content, imgUrl, TextUtils.isEmpty(url) ? inviteUrl() : url, media);
    }

    private void share(String title, String content, String imgUrl, String url, SHARE_MEDIA media) {
        if (media == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title) && !title.equals(content)) {
            text.append(title).append('\n');
        }
        text.append(textOf(content));
        if (!TextUtils.isEmpty(url)) {
            text.append('\n').append(url);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            LogUtils.i(TAG, "share picture " + imgUrl);
        }
        socialService.setShareContent(text.toString());
        socialService.postShare(activity, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                LogUtils.i(TAG, "share started");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status) {
                if (status != com.umeng.socialize.controller.UMSocialService.STATUS_OK) {
                    LogUtils.e(TAG, "share to " + platform + " failed: " + status);
                } else {
                    LogUtils.i(TAG, "shared to " + platform);
                }
            }
        });
    }

    /**
     * Sends content by SMS: opens the SMS composer addressed to phone (none: the user picks the
     * receivers), with content as its text, or the invitation when content is empty.
     */
    public void shareSend(String title, String content, String phone, String imgUrl) {
        String body = TextUtils.isEmpty(content) ? message + "\n" + inviteUrl() : content;
        Uri uri = Uri.parse("smsto:" + (phone == null ? "" : phone.trim()));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", body);
        try {
            smsPending = true;
            activity.startActivityForResult(intent, REQUEST_SEND_SMS);
        } catch (ActivityNotFoundException e) {
            smsPending = false;
            // Without an SMS app the text goes to the clipboard, to be pasted by hand.
            DeviceUtil.copy2ClipboardManager(activity, body);
            ToastUtils.showShortToast(activity, R.string.dialog_copy_ztb);
        }
    }

    /**
     * Opens the address book screen, where contacts are added as friends or invited by SMS.
     */
    public void jumpComm() {
        ActivityUtils.startAddressBookAcitivity(activity);
    }

    /**
     * Takes the result of the screens this presenter opened (the SMS composer); the host forwards
     * its onActivityResult here.
     */
    public void operateActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEND_SMS && smsPending) {
            smsPending = false;
            LogUtils.i(TAG, "SMS composer closed, result " + resultCode);
        }
    }

    private String textOf(String content) {
        return TextUtils.isEmpty(content) ? message : content;
    }

    private String topicUrl(String id) {
        return TextUtils.isEmpty(id) ? inviteUrl() : TOPIC_URL + id;
    }
}
