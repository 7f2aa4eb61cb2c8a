/*
 * Test screen that wires a long list of buttons to one click handler, where each button runs one
 * feature with fixed sample data. The features are reply, topic and share dialogs, the
 * DialogManager dialogs, notice and settings screens, phone-number login and registration,
 * login_qq and login_weixin account flows, login-state queries and an image gallery. onCreate must
 * run first, because it binds the views and creates the presenters and dialog manager that the
 * handlers use. Buttons inside dialogs report back through the second onClick overload, and
 * onActivityResult forwards activity results to NativeCameraController.
 */
package com.elneria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.UpdataBean;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.commentDialog.ReplyPresenter;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.dia.random.RandomManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.dia.topic.TopicPrestenter;
import com.elneria.app.dialog.imgshow.ImageShowDialog;
import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.module.support.login.SupportAccounts;
import com.elneria.app.presentation.model.business.message.NoticeBiz;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.presentation.presenter.login.UserInfoPresenter;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.topic.TopicMainActivity;

import java.util.ArrayList;
import java.util.List;

public class TextActivity extends Activity implements View.OnClickListener,DialogManager.OnClickListenerContent{

    


    /**
     * These four helpers are built in onCreate, each with this activity, so they stay null until
     * then and every click path that uses them relies on that.
     */
    private ReplyPresenter replyPresenter;
    private TopicPrestenter topicPresenter;
    private SharePresenter sharePresenter;
    private DialogManager dialogManager;      
    
    private ImageView bigImage;
    
    
    
    private TextView textColorView;
    

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity_layout);
        
        // codeInput is declared at the bottom of the class; the common_register_test handler reads
        // it as the verification code.
        codeInput= (EditText) findViewById(R.id.text_code);
        
        findViewById(R.id.btn_test).setOnClickListener(this);
        findViewById(R.id.btn_topic).setOnClickListener(this);
        findViewById(R.id.btn_dialog).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_updata).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_suggest).setOnClickListener(this);
        findViewById(R.id.more_img_show).setOnClickListener(this);
        findViewById(R.id.btn_account_manager).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.huanxin_messager_activity).setOnClickListener(this);
        
        
        findViewById(R.id.get_login_authcode_test).setOnClickListener(this);
        findViewById(R.id.get_login_info_test).setOnClickListener(this);
        findViewById(R.id.get_login_userid_test).setOnClickListener(this);
        findViewById(R.id.get_login_user_test).setOnClickListener(this);
        findViewById(R.id.alter_login_state_test).setOnClickListener(this);
        findViewById(R.id.login_state_test).setOnClickListener(this);
        findViewById(R.id.bind_test).setOnClickListener(this);
        findViewById(R.id.logout_test).setOnClickListener(this);
        findViewById(R.id.qq_register_test).setOnClickListener(this);
        findViewById(R.id.weixin_register_test).setOnClickListener(this);
        findViewById(R.id.weixin_login_test).setOnClickListener(this);
        findViewById(R.id.qq_login_test).setOnClickListener(this);
        findViewById(R.id.common_login_test).setOnClickListener(this);
        findViewById(R.id.get_vcode).setOnClickListener(this);
        findViewById(R.id.common_register_test).setOnClickListener(this);
        findViewById(R.id.btn_zan).setOnClickListener(this);
        findViewById(R.id.btn_commont).setOnClickListener(this);
        findViewById(R.id.btn_notice).setOnClickListener(this);
        
       
        bigImage= (ImageView) findViewById(R.id.big_img);
        textColorView =(TextView)findViewById(R.id.text_color);
        
        replyPresenter = new ReplyPresenter(this);
        topicPresenter =new TopicPrestenter(this);
        sharePresenter = new SharePresenter(this);
        dialogManager=new DialogManager(this);
        
        
        initTestPath();
    }
    
    /**
     * Field initializers run during construction, before onCreate, so both listeners already hold
     * this activity when the first click arrives. loginListener backs the accounts object used by
     * the login buttons, and registerListener backs the one used by the register buttons.
     */
    LoginListener registerListener  = new RegisterAccountListener(this);
    LoginListener loginListener = new LoginAccountListener(this);
    

    private void initTestPath() {
        String ImgPath = Environment.getExternalStorageDirectory()+"/test.jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on unchanged, whatever its request code, so the controller from
        // getController(this) receives the request code, result code and data.
        NativeCameraController.getController(this).operateCameraData(requestCode,resultCode,data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Both SupportAccounts objects are rebuilt on every click, even for buttons that never use
        // them. accounts carries loginListener and accounts2 carries registerListener, so the same
        // login_qq or login_weixin call reports to a different listener depending on which object
        // makes it.
        SupportAccounts accounts = new SupportAccounts(TextActivity.this,loginListener);
        SupportAccounts accounts2 = new SupportAccounts(TextActivity.this,registerListener);
        switch (v.getId()) {
            case R.id.btn_zan:
                // The three notice buttons open the same screen and differ only in the NoticeType
                // they pass.
                MActivityUtils.startNoticeActivity(this, NoticeBiz.NoticeType.ZAN);
                break;
            case R.id.btn_commont:
                MActivityUtils.startNoticeActivity(this, NoticeBiz.NoticeType.COMMENT);
                break;
            case R.id.btn_notice:
                MActivityUtils.startNoticeActivity(this, NoticeBiz.NoticeType.NOTICE);
                break;
        case R.id.btn_test:
            // The reply test and the topic test both use the fixed sample id "123".
            replyPresenter.showReplyView("123", ReplyPresenter.ReplayType.TIDREPLAY);
            break;
        case R.id.btn_topic:
            topicPresenter.showSendTopicDialog("123");
            break;
        case R.id.btn_share:
            Log.i("test", "nike ="+RandomManager.getInstance(TextActivity.this).getRandomNike());
            showShareDialog();
            break;
        case R.id.btn_dialog:
            // Every dialog goes through the one DialogManager. The DialogType picks the dialog,
            // and the trailing arguments carry its content: a title and body for COMMON, an
            // UpdataBean for UPDATA and null for the first report dialog.
            dialogManager.showDialog(DialogType.COMMON, TextActivity.this, "我是标题", "1.我是内容我是内容我");
            break;
        case R.id.btn_updata:
            dialogManager.showDialog(DialogType.UPDATA, TextActivity.this,buildUpdataBean());
            break;
        case R.id.btn_report:
            dialogManager.showDialog(DialogType.REPORT_FIRST, TextActivity.this, null);
            break;
        case R.id.btn_about:
            MActivityUtils.startAboutActivity(TextActivity.this);
            break;
        case R.id.btn_suggest:
            MActivityUtils.startSuggestActivity(TextActivity.this);
            break;
        case R.id.btn_account_manager:
            MActivityUtils.startAccountManagerActivity(TextActivity.this);
            break;
        case R.id.btn_invite:
            MActivityUtils.startInviteFriendActivity(TextActivity.this);
            
            break;
            
            case R.id.more_img_show:
            	showImageGallery();
            	break;
            case R.id.huanxin_messager_activity:
            	Intent intenthx = new Intent(TextActivity.this, MessageActivity.class);
            	// The message screen is started with FLAG_ACTIVITY_NEW_TASK, and a "conflict"
            	// extra set to true is passed along.
            	intenthx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intenthx.putExtra("conflict", true);
            	startActivity(intenthx);
            	break;
            case R.id.common_login_test:
            	// Sends a login with a fixed phone number and password first, then registers
            	// CommonLoginListener under COMMON_TYPE with the tag "common_login_test".
            	LoginSystemManage.getInstance(this).postCommonLogin("13800000001","123456");
            	LoginSystemManage.getInstance(this).registerLoginListener(AccountDto.AccountType.COMMON_TYPE, new CommonLoginListener(this),"common_login_test");
        		break;
            case R.id.get_vcode:
            	// Uses the same fixed number as common_register_test, which then reads the code
            	// from codeInput.
            	LoginSystemManage.getInstance(this).verificationCode(new VerificationCodeListener(this), "13800000002");
            	break;
        	case R.id.common_register_test:
                // The text in codeInput is read at click time, so an empty field is sent as an
                // empty string; the listener is registered after the request is sent.
                LoginSystemManage.getInstance(this).registerCommon("13800000002","123456",codeInput.getText().toString());
        		LoginSystemManage.getInstance(this).registerLoginListener(AccountDto.AccountType.REGISTER_COMMON, new CommonRegisterListener(this),"common_register_test");
        		break;
            case R.id.qq_login_test:
            	accounts.login_qq();
            	break;
            case R.id.weixin_login_test:
                accounts.login_weixin();
                break;
            case R.id.weixin_register_test:
                // Same call as weixin_login_test, but made on accounts2, so the result goes to
                // registerListener.
                accounts2.login_weixin();
                break;
            case R.id.qq_register_test:
                accounts2.login_qq();
                break;
            case R.id.logout_test:
                LoginSystemManage.getInstance(this).logoutUser(new LogoutListener(this));
                break;
            case R.id.bind_test:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            	
            case R.id.login_state_test:
            	Toast.makeText(this, LoginSystemManage.getInstance(this).isLogin()+"", Toast.LENGTH_SHORT).show();
            	break;
            case R.id.alter_login_state_test:
            	LoginSystemManage.getInstance(this).setLoginState(false); 
            	break;
            case R.id.get_login_user_test:
            	// Precondition: getUser() must return a user here, otherwise the getUsername()
            	// call throws NullPointerException.
            	Toast.makeText(this, "" + LoginSystemManage.getInstance(this).getUser().getUsername(), Toast.LENGTH_SHORT).show();
            	break;
            case R.id.get_login_userid_test:
            	Toast.makeText(this, "" + LoginSystemManage.getInstance(this).getUserID(), Toast.LENGTH_SHORT).show();
            	break;
            case R.id.get_login_authcode_test:
            	// Despite the button id, this opens TopicMainActivity.
            	startActivity(new Intent(this, TopicMainActivity.class));
            	break;
            case R.id.get_login_info_test:
            	// The presenter is initialised with this activity, then run with the current user
            	// ID, and only after that given its UserInfoListener.
            	UserInfoPresenter presenter = new UserInfoPresenter();
            	presenter.initPresenter(this);
            	presenter.onExecute(LoginSystemManage.getInstance(this).getUserID());
            	presenter.registerListener(new UserInfoListener(this));
            	break;
            default:
            	break;
        }
    }
    
    
    
    private void showImageGallery() {
    	// A new dialog is built on every call; it gets the five fixed sample URLs below together
    	// with the value 2, which is handed to setImageUrls as is.
    	ImageShowDialog imageShowDialog = new ImageShowDialog(this);
    	ArrayList<String> imgtests = new ArrayList<String>();
    	imgtests.add("http://img.example/attachment/image/001/67/93/23_480.jpg");
    	imgtests.add("http://img.example/attachment/image/001/67/93/21_480.jpg");
    	imgtests.add("http://img.example/attachment/image/001/67/93/20_480.jpg");
    	imgtests.add("http://img.example/attachment/forum/201504/22/152122rp3d3422p4hz2pg2.jpg");
    	imgtests.add("http://img.example/attachment/forum/201502/06/183520w62cyezl0crrlyze.gif");
    	
    	imageShowDialog.setImageUrls(imgtests,2);
    	imageShowDialog.show();
	}

	/**
	 * The result is returned as Object and passed straight to showDialog for the UPDATA dialog. It
	 * holds a size label, a version code and four lines of change text.
	 */
	private Object buildUpdataBean() {
        UpdataBean bean = new UpdataBean();
        bean.setNewVersionBig("2.54M");
        bean.setNewVersionCode("1.1");
        List<String> updataStrings = new ArrayList<String>();
        updataStrings.add("更新界面更新界面更新界面");
        updataStrings.add("更新界面更新界面更新界面更新界面");
        updataStrings.add("更新界面更新界面更新界面更新界面更");
        updataStrings.add("更新界面");
        bean.setUpdataContent(updataStrings);
        return bean;
    }

    private void showShareDialog() {
        // Opens the share view with a fixed title, text, image URL and target address.
        sharePresenter.showShareView("测试title", "测试内容", "http://img.example/avatar/000/00/00/17_avatar_small.jpg", "www.baidu.com");
    }

    /**
     * DialogManager.OnClickListenerContent callback for buttons inside the dialogs; params holds
     * whatever the dialog supplies with the click.
     */
    @Override
    public void onClick(View view, Object... params) {
        switch (view.getId()) {
        case R.id.dialog_btn_report:
            // params[0] must be a CharSequence. An empty params array throws
            // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException. The
            // first report dialog then leads straight into REPORT_SECOND.
            Toast.makeText(this, (CharSequence)params[0], Toast.LENGTH_SHORT).show();
            dialogManager.showDialog(DialogType.REPORT_SECOND, TextActivity.this, null);
            break;
        case R.id.dialog_cancel_text:
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            dialogManager.dismissDialog();
            break;
        // The OK and update-now buttons only show a toast and leave the dialog open, while the
        // cancel, got-it and later buttons dismiss it.
        case R.id.dialog_ok_text:
            Toast.makeText(this, "确定", Toast.LENGTH_SHORT).show();
            break;
        case R.id.dialog_btn_success_konw:
            dialogManager.dismissDialog();
            break;
        case R.id.dialog_later_text:
            Toast.makeText(this, "稍后更新", Toast.LENGTH_SHORT).show();
            dialogManager.dismissDialog();
            break;
        case R.id.dialog_updata_text:
            Toast.makeText(this, "马上更新", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }

    /**
     * Holds a string array with a plain getter and setter. Because the class is not static, each
     * instance keeps a reference to its TextActivity.
     */
    class ItemHolder{
        private String[] items;
        public String[] getItems() {
            return items;
        }

        public void setItems(String[] items) {
            this.items = items;
        }
    }
    
    
    
    private EditText codeInput;
}
