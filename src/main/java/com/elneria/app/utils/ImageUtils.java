package com.elneria.app.utils;

import com.elneria.app.account.AccountManager;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.jq.commont.net.Jq_ClientBean;

import java.util.Random;

/**
 * 随机数与请求校验值
 */
public class ImageUtils {

	private static final Random RANDOM = new Random();

	/** A number from min (included) to max (excluded); min when the range is empty. */
	public static int randomInt(int min, int max) {
		return max <= min ? min : min + RANDOM.nextInt(max - min);
	}

	/**
	 * The hash the follow calls carry: chars 8..15 of the lower-case MD5 of uid + authcode + id,
	 * as {@link Jq_ClientBean#addHash}. "" when signed out.
	 */
	public static String getHash(String id) {
		RegisterLoginItem user = AccountManager.getInstance().getUser();
		if (user == null) {
			return "";
		}
		String md5 = Jq_ClientBean.MD5(user.getUid() + user.getAuthcode() + id);
		return md5 == null || md5.length() < 16 ? "" : md5.toLowerCase().substring(8, 16);
	}
}
