/*
 * Copies the profile fields held on the edit page into its views, and does nothing once the page
 * is detached. Both images load through the shared ImageLoader, with the avatar and background
 * display options.
 */
package com.elneria.app.fm;

import android.text.TextUtils;

import com.braletor.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fills the profile edit page from the profile it holds: nickname, account name, grade, avatar
 * and background image.
 */
public class RefreshViewTask implements Runnable {

	private final Zz_UserInfos fragment;

	public RefreshViewTask(Zz_UserInfos fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.nicknameEdit.setText(fragment.nickName == null ? "" : fragment.nickName);
		// Puts the cursor after the last character, so typing continues at the end of the
		// nickname.
		fragment.nicknameEdit.setSelection(fragment.nicknameEdit.getText().length());
		// Only this view is null-checked. A null nickname or username shows as empty text.
		if (fragment.usernameText != null) {
			fragment.usernameText.setText(fragment.username == null ? "" : fragment.username);
		}
		// A null or empty grade leaves the grade view as it was instead of blanking it.
		if (!TextUtils.isEmpty(fragment.grade)) {
			fragment.gradeText.setText(fragment.grade);
		}
		ImageLoader.getInstance().displayImage(fragment.avatarUrl, fragment.avatarImage, ImageConfig.zz_userinfo_icon);
		ImageLoader.getInstance().displayImage(fragment.avatarBgUrl, fragment.backgroundImage, ImageConfig.zz_list_img_user_bg);
	}
}
