// Stand-in for Umeng push's UmengBaseIntentService: each intent carries a message in its "body"
// extra (JSON), which b() hands to PushAgent.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) b(this, intent);
    }

    protected void b(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body == null) return;
        try {
            PushAgent.getInstance(context).onMessage(new a_2(new JSONObject(body)));
        } catch (JSONException ex) {
            Log.e("UmengBaseIntentService", "bad message body: " + ex.getMessage());
        }
    }
}
