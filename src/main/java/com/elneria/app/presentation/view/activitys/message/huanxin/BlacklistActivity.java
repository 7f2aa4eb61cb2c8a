/*
 * Builds its list screen in code, asks the chat SDK for the blocked usernames and hands them to
 * BlacklistGetTask. The task reports the matching user records back through onBlancklistResult,
 * which fills the adapter with one display name per record.
 */
package com.elneria.app.presentation.view.activitys.message.huanxin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.elneria.app.module.support.chat.task.BlacklistGetTask;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the chat users the account has blocked, by nickname (or username), read from the local
 * user records; users without a local record are not listed.
 */
public class BlacklistActivity extends Activity implements BlacklistGetTask.IBlacklistResultListener {

    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("黑名单");
        // The list and the empty text share one FrameLayout; setEmptyView below lets the ListView
        // switch between them.
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("黑名单为空");
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        setContentView(root);
        // A null blacklist from the SDK becomes an empty list, so the task always receives a list.
        List<String> usernames = EMContactManager.getInstance().getBlackListUsernames();
        new BlacklistGetTask(this).execute(usernames == null ? new ArrayList<String>() : usernames);
    }

    @Override
    public void onBlancklistResult(List<Bean_UserInfo> userInfoList) {
        // The result can arrive after the screen was closed; then nothing is changed.
        if (isFinishing()) {
            return;
        }
        // Clearing first means the adapter holds only the rows of this result.
        adapter.clear();
        for (Bean_UserInfo user : userInfoList) {
            adapter.add(TextUtils.isEmpty(user.getNickName()) ? user.getUsername() : user.getNickName());
        }
        adapter.notifyDataSetChanged();
    }
}
