package com.elneria.app.fm.newCircle;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.braletor.app.commont.Zz_Application;
import com.jq.commont.bean.NativeCircleDataBean;

import java.util.List;

/**
 * Started by the application: opens the local database and reads the stored circle record
 * (NativeCircleDataBean) on a worker thread, so the circle and topic screens that read it at
 * start find the database open and its table in place.
 */
public class NativeInitTask extends AsyncTask<Context, Void, Integer> {

    private static final String TAG = "NativeInitTask";

    @Override
    protected Integer doInBackground(Context... contexts) {
        if (Zz_Application.getDatabase() == null) {
            return -1;
        }
        List<NativeCircleDataBean> circles = Zz_Application.getDatabase().queryAll(NativeCircleDataBean.class);
        return circles == null ? -1 : circles.size();
    }

    @Override
    protected void onPostExecute(Integer count) {
        // -1: the database could not be read; the screens then keep their default circle.
        Log.i(TAG, "local circle records: " + count);
    }
}
