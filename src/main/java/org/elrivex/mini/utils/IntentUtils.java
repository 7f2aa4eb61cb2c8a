package org.elrivex.mini.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jq.commont.bean.Bean_MainPushItem;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;

/**
 * Extras of the intents that open Zz_NomalActivity, and the page transitions of its sub-pages.
 * The sub-activity type picks the page; the other extras are that page's arguments.
 */
public class IntentUtils {

	private static final String SUB_ACTIVITY_TYPE = "wf_sub_activity_type";
	private static final String NEWS_ID = "wf_news_id";
	private static final String QUANZI_NAME = "wf_quanzi_name";
	private static final String FROM_QUANZI = "wf_from_quanzi";
	private static final String IS_UID = "wf_is_uid";
	private static final String SHOW_COMMENT = "wf_show_comment";
	private static final String COMMENT = "wf_comment";

	public static void setSubActivityType(Intent intent, int type) {
		intent.putExtra(SUB_ACTIVITY_TYPE, type);
	}

	/**
	 * -1 when the intent names no page.
	 */
	public static int getSubActivityType(Intent intent) {
		return intent.getIntExtra(SUB_ACTIVITY_TYPE, -1);
	}

	/**
	 * The id the page works on: a thread, circle or user id, or a JSON item, as the page expects.
	 */
	public static void setNewsId(Intent intent, String id) {
		intent.putExtra(NEWS_ID, id);
	}

	public static String getNewsId(Intent intent) {
		return intent.getStringExtra(NEWS_ID);
	}

	public static void setQuanziName(Intent intent, String name) {
		intent.putExtra(QUANZI_NAME, name);
	}

	public static String getQuanziName(Intent intent) {
		return intent.getStringExtra(QUANZI_NAME);
	}

	/**
	 * Marks a page opened from inside a circle.
	 */
	public static void setIsFromQuanzi(Intent intent) {
		intent.putExtra(FROM_QUANZI, true);
	}

	public static boolean isFromQuanzi(Intent intent) {
		return intent.getBooleanExtra(FROM_QUANZI, false);
	}

	/**
	 * True when the news id is a user id rather than the logged-in user's own page.
	 */
	public static void setIsUid(Intent intent, boolean isUid) {
		intent.putExtra(IS_UID, isUid);
	}

	public static boolean isUid(Intent intent) {
		return intent.getBooleanExtra(IS_UID, false);
	}

	/**
	 * Asks the topic page to open its comment box at once.
	 */
	public static void setIsShowComment(Intent intent) {
		intent.putExtra(SHOW_COMMENT, true);
	}

	public static boolean isShowComment(Intent intent) {
		return intent.getBooleanExtra(SHOW_COMMENT, false);
	}

	/**
	 * Puts the notice into the intent as JSON and starts it with the sub-page transition.
	 */
	public static void startComment(Activity activity, Intent intent, Bean_MainPushItem item) {
		intent.putExtra(COMMENT, FastJsonHelper.createJsonString(item));
		activity.startActivity(intent);
		startSubActivity(activity);
	}

	/**
	 * The notice startComment put in, or null.
	 */
	public static Bean_MainPushItem getComment(Intent intent) {
		String json = intent.getStringExtra(COMMENT);
		return json == null ? null : FastJsonHelper.getObject(json, Bean_MainPushItem.class);
	}

	/**
	 * Transition for a sub-page that was just started.
	 */
	public static void startSubActivity(Activity activity) {
		if (activity != null) {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * Transition for a sub-page that was just finished; does nothing for a context that is not an
	 * activity.
	 */
	public static void endSubActivity(Context context) {
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
