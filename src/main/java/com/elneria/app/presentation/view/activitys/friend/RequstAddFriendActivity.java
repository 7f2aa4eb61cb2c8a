/*
 * Shows the avatar and name of one user taken from the intent extra, and lets the user either send
 * a friend request or add a contact with a remark. initData picks the mode from the extra's
 * runtime type: a PersionInfoBean gives request mode with the verification field, and an
 * UncertaintyContactsDto gives contact mode with the remark field and a result listener. loadData
 * fills the views for that mode, and the right navigation button sends through ContactsPresenter.
 * Only contact mode waits for a result: success sets RESULT_FRIEND_ADDED, closes the page and
 * opens the user's info page, while failure shows a toast and keeps the page open.
 */
package com.elneria.app.presentation.view.activitys.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CircularImage;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;

/**
 * 显示用户信息和申请加好友操作的页面
 */
public class RequstAddFriendActivity extends BaseActivity {

    public static final int REQUEST_CODE = 102;

    /**
     * Intent extra key holding a Serializable BaseItemDto whose subtype selects the mode.
     */
    public static final String EXTRA_HE_INFO_DTO = "he_info_dto";

    private static final int MODE_PERSON_INFO = 0;
    private static final int MODE_CONTACT = 1;

    /**
     * Result code set just before finishing after a successful contact add.
     */
    public static final int RESULT_FRIEND_ADDED = 2;
    public static final int RESULT_REQUEST_SENT = 3;

    @ViewInject(id = R.id.add_request_title)
    private NavigationView navView;

    @ViewInject(id = R.id.firend_verify_layout)
    private RelativeLayout verifyLayout;
    @ViewInject(id = R.id.firend_remark_layout)
    private RelativeLayout remarkLayout;

    @ViewInject(id = R.id.system_avatar)
    private CircularImage avatarImage;
    @ViewInject(id = R.id.add_firend_name)
    private TextView nameText;

    @ViewInject(id = R.id.firend_verify_info)
    private EditText verifyEdit;
    @ViewInject(id = R.id.add_friend_remark)
    EditText remarkEdit;

    private PersionInfoBean personInfo;
    private UncertaintyContactsDto contactInfo;

    /**
     * Created in initData; in contact mode it reports back through RequestResultListener.
     */
    private ContactsPresenter requestSender;

    /**
     * Created in initViews. It shows the loading dialog during a contact add, and either result
     * dismisses it.
     */
    private DialogManager dialogManager;

    private int mode = MODE_PERSON_INFO;

    @Override
    public void initViews() {
        navView.setTiitle(R.string.add_firend_title);
        dialogManager = new DialogManager(this);
    }

    private void sendPersonRequest() {
        // An empty verification field sends an empty string, which toInviteJson wraps into the
        // greeting sent with personInfo. This mode sets up no dialog and no result listener.
        String remarkStr = "";
        if (!TextUtils.isEmpty(verifyEdit.getText())) {
            remarkStr = verifyEdit.getText().toString();
        }
        String helloMsg = requestSender.toInviteJson(remarkStr);
        requestSender.sendFriendRequest(personInfo, helloMsg);
    }

    private void sendContactRequest() {
        // The remark is stored on contactInfo only when it is non-empty; the same text, or an
        // empty string, is also passed as a separate argument.
        if (verifyEdit.getText() != null && !TextUtils.isEmpty(remarkEdit.getText().toString())) {
            contactInfo.setRemark(remarkEdit.getText().toString());
        }
        requestSender.addFriendWithRemark(contactInfo, TextUtils.isEmpty(remarkEdit.getText()) ? "" : remarkEdit.getText().toString());
        // The dialog is shown after the call is made and is closed by RequestResultListener.
        dialogManager.showDialog(DialogType.LOADING, null, null);
    }

    @Override
    public void initListeners() {
        navView.setOnBaseNavListener(new NavActionListener());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // requestSender must exist before the mode branch, because contact mode attaches its
        // listener to it.
        requestSender = new ContactsPresenter(this);
        // The extra's runtime type selects the mode; any other type leaves the default mode and
        // both DTO fields unset.
        BaseItemDto personTemp = (BaseItemDto) intent.getSerializableExtra(EXTRA_HE_INFO_DTO);
        if (personTemp instanceof PersionInfoBean) {
            mode = MODE_PERSON_INFO;
            personInfo = (PersionInfoBean) personTemp;
            navView.setTextButnhint(getString(R.string.send));
            EventTracker.getInstance().trackPlusFriendsViews(RequstAddFriendActivity.this);
        } else if (personTemp instanceof UncertaintyContactsDto) {
            mode = MODE_CONTACT;
            contactInfo = (UncertaintyContactsDto) personTemp;
            requestSender.setPresenter(new RequestResultListener());
            navView.setTextButnhint(getString(R.string.ok));
            EventTracker.getInstance().trackAcceptInvitationViews(RequstAddFriendActivity.this);
        }
    }

    @Override
    public void loadData() {
        String avatarUrl = "";
        String nickName = "";
        switch (mode) {
            case MODE_PERSON_INFO:
                avatarUrl = personInfo.getAvatar();
                nickName = personInfo.getNickName();
                verifyLayout.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.GONE);
                break;
            case MODE_CONTACT:
                avatarUrl = contactInfo.getAvatar();
                nickName = contactInfo.getNickname();
                verifyLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.VISIBLE);
                break;
        }

        // An empty URL is turned into null because Picasso rejects an empty path string. With null
        // or a failed load, the head icon is shown, since it is set as both the placeholder and
        // the error image.
        Picasso.with(this).load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl).error(R.drawable.general_icon_head).placeholder(R.drawable.general_icon_head).into(avatarImage);
        nameText.setText(nickName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.requst_add_friend_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class NavActionListener implements NavigationView.OnBaseNavListener {

        @Override
        public void onLeftImgClick(View v) {
            RequstAddFriendActivity.this.finish();
        }

        @Override
        public void onRightImgClick(View v) {
            // The right button acts by mode: request mode sends the greeting, and contact mode
            // adds with the remark and shows the loading dialog.
            switch (mode) {
                case MODE_PERSON_INFO:
                    sendPersonRequest();
                    EventTracker.getInstance().trackPlusFriendsConfirmViews(RequstAddFriendActivity.this);
                    break;
                case MODE_CONTACT:
                    sendContactRequest();
                    EventTracker.getInstance().trackAcceptInvitationConfirmViews(RequstAddFriendActivity.this);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Hiding the soft keyboard with the decor view's token before finishing covers every exit
        // path, including the finish after a successful add.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        super.finish();
    }

    class RequestResultListener implements PresenterResultListener {

        @Override
        public void dataResult(Object resultData, Page currentPage, int requestTag) {
            // setResult runs before finish so the caller receives RESULT_FRIEND_ADDED.
            RequstAddFriendActivity.this.setResult(RESULT_FRIEND_ADDED);

            dialogManager.dismissDialog();
            RequstAddFriendActivity.this.finish();

            // Opens the user's info page, passing the typed remark as the name, or the contact's
            // nickname when the remark is empty; this listener is only attached in contact mode.
            if (MODE_CONTACT == mode) {
                ActivityUtils.startChatOtherInfoActivity(RequstAddFriendActivity.this, contactInfo.getUid(), (remarkEdit.getText() == null || TextUtils.isEmpty(remarkEdit.getText().toString())) ? contactInfo.getNickname() : remarkEdit.getText().toString());
            }

        }

        @Override
        public void errerResult(int exceptionCode, String errorDesc) {
            // The page stays open with the dialog closed, so the user can press the button again.
            dialogManager.dismissDialog();
            ToastUtils.showShortToast(RequstAddFriendActivity.this, R.string.network_error);
        }
    }
}
