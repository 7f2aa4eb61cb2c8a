package com.elneria.app.presentation.presenter.messager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.easemob.util.PathUtil;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;

/**
 * Local paths of chat pictures and the avatar of a chat row.
 */
public class MessageImageUtils {

	private MessageImageUtils() {
	}

	/**
	 * Local file of a downloaded picture: the chat image directory plus the last segment of the
	 * remote URL. Null for a null URL.
	 */
	public static String getImagePath(String remoteUrl) {
		if (remoteUrl == null) {
			return null;
		}
		return PathUtil.getInstance().getImagePath() + "/" + fileName(remoteUrl);
	}

	/**
	 * Local file of a thumbnail: like getImagePath with a "th" prefix on the name. Null for a null
	 * path.
	 */
	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		if (thumbRemoteUrl == null) {
			return null;
		}
		return PathUtil.getInstance().getImagePath() + "/th" + fileName(thumbRemoteUrl);
	}

	private static String fileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Shows the avatar of the given IM user: the logged-in user's own avatar, else the stored
	 * profile of that user, else the default head.
	 */
	public static void setUserAvatar(Context context, String imUser, ImageView imageView) {
		String avatar = null;
		RegisterLoginItem loginItem = LoginManager.getInstance().getLoginItem();
		if (loginItem != null && imUser != null && imUser.equals(loginItem.getIm_user())) {
			avatar = loginItem.getAvatar();
		}
		if (TextUtils.isEmpty(avatar) && imUser != null && AppInitializer.getDatabaseProvider() != null) {
			Bean_UserInfo info = AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class, imUser);
			if (info != null) {
				avatar = info.getAvatar();
			}
		}
		if (TextUtils.isEmpty(avatar)) {
			imageView.setImageResource(R.drawable.general_icon_head);
		} else {
			Picasso.with(context).load(avatar).placeholder(R.drawable.general_icon_head)
					.error(R.drawable.general_icon_head).into(imageView);
		}
	}
}
