/*
 * Shows read-only profile fields of another user, taken from a MyInfoDto passed in the launching
 * Intent under EXTRA_DETAIL_INFO. initData first loads that object and sets the title. It then
 * fills the sex, school, constellation, birth and qq views. loadData is empty, so this screen
 * makes no network request.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import android.text.TextUtils;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

public class ChatPersionDetailInfo extends BaseNavigationActivity {

    public static final String EXTRA_DETAIL_INFO = "chatdetailinfo";

    private TextView sexView;
    private TextView schoolView;
    private TextView starView;
    private TextView birthView;
    private TextView qqView;

    private MyInfoDto  userInfo ;
    @Override
    public void initViews() {
        super.initViews();
        sexView = (TextView)findViewById(R.id.chat_other_sex_content) ;
        schoolView = (TextView)findViewById(R.id.chat_other_school_content) ;
        starView = (TextView)findViewById(R.id.chat_other_star_content) ;
        birthView = (TextView)findViewById(R.id.chat_other_birth_content) ;
        qqView = (TextView)findViewById(R.id.chat_other_qq_content) ;

    }

    @Override
    public void initData() {
        loadUserInfo() ;
        // finish() inside loadUserInfo does not stop this method, so this check keeps the views
        // from being filled from a null object.
        if(userInfo == null) {
            return;
        }
        // Only the string "1" picks the man label; any other value, including null, shows the
        // woman label.
        if("1".equals(userInfo.getSex())) {
            sexView.setText(getStringRes(R.string.string_my_updata_sex_man)) ;
        } else {
            sexView.setText(getStringRes(R.string.string_my_updata_sex_woman));
        }

        schoolView.setText(userInfo.getSchool());
        starView.setText(userInfo.getConstellation());
        birthView.setText(userInfo.getBirth());
        qqView.setText(userInfo.getQq());
    }

    private void loadUserInfo()
    {
        userInfo = (MyInfoDto) getIntent().getSerializableExtra(EXTRA_DETAIL_INFO) ;
        if(userInfo == null) {
            finish() ;
            return;
        }

        // A non-empty remark wins over the nickname as the title, e.g. remark "Bob" with nickname
        // "bob99" shows "Bob".
        if(!TextUtils.isEmpty(userInfo.getRemark())) {
            setTitleText(userInfo.getRemark()) ;
        } else {
            setTitleText(userInfo.getNickName());
        }
    }
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_other_info_detail;
    }
}
