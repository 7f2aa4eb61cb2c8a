/*
 * Extends UmengBaseIntentService: its b override runs the base handling first, then parses the
 * intent's "body" extra as JSON and passes it to a new com.umeng.message.a.a_2.
 */
package com.elneria.app;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();
	
	@Override
	protected void b(Context context, Intent intent) {
		super.b(context, intent); 
		try { 
			String body = intent.getStringExtra("body");
			JSONObject json = new JSONObject(body);
			com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(
					json);
		} catch (Exception e) {
			// A missing or malformed body throws, and the failure ends up here with TAG.
			com.umeng.b.a.b_2.e(TAG, e.getMessage());
		}
	}
}
