package com.elneria.app.request;

import com.elneria.app.cache.ActivityCache;
import com.elneria.app.fm.ProfileUpdateCallback;
import com.elneria.app.fm.QuanziListCallback;
import com.elneria.app.fm.ResetPasswordCallback;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;

import static com.elneria.app.request.Requests.get;
import static com.elneria.app.request.Requests.post;

/**
 * 操作类请求: circle join/quit with a status callback, password reset, profile update and the
 * signed-in user's circles.
 */
public class ActionRequests {

	/** Status callback: status 1 on success, 0 otherwise, with the reply bean. */
	public interface Callback {
		void onResponse(int status, Object response);
	}

	static Jq_HttpLinstener adapt(final Callback callback) {
		return new Jq_HttpLinstener() {
			@Override
			public void onResult(Base_Bean bean) {
				callback.onResponse(bean != null && bean.isSucess() ? 1 : 0, bean);
			}
		};
	}

	/** 加入圈子 */
	public static class JoinQuanziRequest extends com.elneria.app.request.action.JoinQuanziRequest {
		public JoinQuanziRequest(String fid, Callback callback) {
			super(fid, adapt(callback));
		}
	}

	/** 退出圈子 */
	public static class CancelQuanziRequest extends com.elneria.app.request.action.CancelQuanziRequest {
		public CancelQuanziRequest(String fid, Callback callback) {
			super(fid, adapt(callback));
		}
	}

	/** 重设密码: phone and code staged by the forgot-password page. */
	public static class PasswordResetRequest extends Jq_ClientBean<Base_Bean> {
		public PasswordResetRequest(String password, ResetPasswordCallback callback) {
			post(this, Base_Bean.class, callback, "user", "resetPassword", "username",
					ActivityCache.phoneNumber, "code", ActivityCache.verifyCode, "password", password);
		}
	}

	/** 修改资料: nickname, grade, sex and pictures staged by the profile page. */
	public static class UpdateProfileRequest extends Jq_ClientBean<Base_Bean> {
		public UpdateProfileRequest(ProfileUpdateCallback callback) {
			post(this, Base_Bean.class, callback, "user", "setUserInfo", "nickname", ActivityCache.nickname,
					"education", ActivityCache.grade, "sex",
					ActivityCache.sexType > 0 ? String.valueOf(ActivityCache.sexType) : null);
			Requests.putImage(this, "img[]", ActivityCache.avatarBytes);
			Requests.putImage(this, "background", ActivityCache.backgroundBytes);
		}
	}

	/** 我加入的圈子 (first page of the circle list when signed in) */
	public static class QuanziListRequest extends Jq_ClientBean<Bean_List.QuanziList> {
		public QuanziListRequest(QuanziListCallback callback) {
			get(this, Bean_List.QuanziList.class, callback, "my", "getForum");
		}
	}
}
