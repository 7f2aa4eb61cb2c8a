package com.elneria.app.dia.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elneria.app.presentation.presenter.share.SharePresenter;

/**
 * Invites friends from the invite screen: to QQ or WeChat through the share service, or by SMS.
 */
public class InviteFriendPresenter {

    public enum InviteType {
        QQ, WX, MESSAGE
    }

    private final SharePresenter sharePresenter;

    public InviteFriendPresenter(Activity activity) {
        this.sharePresenter = new SharePresenter(activity);
    }

    /**
     * Sends an invitation: QQ and WX share title, content, link and icon to that platform;
     * MESSAGE opens the SMS composer with content as its text (link and icon are not used).
     */
    public void operateInviteFriend(InviteType type, String title, String content, String url, String iconUrl) {
        switch (type) {
        case QQ:
            sharePresenter.showShareControllerNoId(title, content, iconUrl, url, SHARE_MEDIA.QQ);
            break;
        case WX:
            sharePresenter.showShareControllerNoId(title, content, iconUrl, url, SHARE_MEDIA.WEIXIN);
            break;
        case MESSAGE:
            sharePresenter.shareSend(title, content, null, iconUrl);
            break;
        }
    }

    /**
     * The host screen's onActivityResult, handed on to the share service (the SMS composer).
     */
    public void operateActivityResult(int requestCode, int resultCode, Intent data) {
        sharePresenter.operateActivityResult(requestCode, resultCode, data);
    }
}
