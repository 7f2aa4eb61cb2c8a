/*
 * Looks up user records in the local database on a background thread, one lookup per key in the
 * given lists, and drops keys with no stored record. It then sorts the records by display name
 * with a Chinese-locale collator and passes the sorted list to the listener on the main thread.
 * Callers pass one or more lists of keys to execute, and the results of all lists are merged into
 * one list.
 */
package com.elneria.app.module.support.chat.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BlacklistGetTask extends AsyncTask<List<String>, Void, List<Bean_UserInfo>>{

    private IBlacklistResultListener mListener;

    public BlacklistGetTask(IBlacklistResultListener listener){
        mListener = listener;
    }

    @Override
    protected List<Bean_UserInfo> doInBackground(List<String>... params) {

        // A new list is built on each run, so an empty or absent input gives the listener an empty
        // list, not null.
        List<Bean_UserInfo> result = new ArrayList<Bean_UserInfo>();

        ZEZEDatabaseProvider provider = AppInitializer.getDatabaseProvider();
        //获取从本地数据库获取黑名单信息
        for (int i = 0; i < params.length; i++) {
            for (int j = 0; j < params[i].size(); j++) {
               Bean_UserInfo userInfo = provider.query(Bean_UserInfo.class, params[i].get(j));
                if(userInfo != null){
                    // Only keys whose lookup returns a record are added, so unknown keys are
                    // skipped rather than producing null entries.
                    result.add(provider.query(Bean_UserInfo.class, params[i].get(j)));
                }
            }
        }
        //对黑名单用户的信息按照中文拼音进行排序
        Collections.sort(result, new Comparator<Bean_UserInfo>() {
            // One collator is created per sort and reused for every comparison within it.
            Collator collator = Collator.getInstance(Locale.CHINA);
            public int compare(Bean_UserInfo friendBean1, Bean_UserInfo friendBean2) {
                // The display name is the nickname when it is non-empty, and otherwise the
                // username.
                String name1 = !TextUtils.isEmpty(friendBean1.getNickName()) ? friendBean1.getNickName() : friendBean1.getUsername();
                String name2 = !TextUtils.isEmpty(friendBean2.getNickName()) ? friendBean2.getNickName() : friendBean2.getUsername();
                return collator.getCollationKey(name1).compareTo(
                        collator.getCollationKey(name2));
            }
        });

        return result;
    }

    @Override
    protected void onPostExecute(List<Bean_UserInfo> bean_userInfoList) {
        super.onPostExecute(bean_userInfoList);
        // This runs on the main thread after the sort, and the listener is called on every run.
        mListener.onBlancklistResult(bean_userInfoList);
    }

    public interface IBlacklistResultListener{
        void onBlancklistResult(List<Bean_UserInfo> userInfoList);
    }

}
