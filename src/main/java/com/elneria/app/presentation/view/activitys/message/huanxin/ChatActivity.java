/*
 * Runs a chat screen for either one peer or one group on the chat SDK. It pages stored messages
 * from the database into a MessageAdapter and builds outgoing text, voice, image, file and
 * location messages, which it adds to the conversation before refreshing the list.
 * initConversation does the setup: it reads the intent, loads the first page and registers three
 * broadcast receivers, one for new messages and two for acknowledgements; onDestroy unregisters
 * them. It relies on the view fields that initViews sets. The input bar moves between keyboard,
 * voice, emoticon and "more" panels by switching view visibility, and a burn-mode flag is stamped
 * on each outgoing message. Results from the camera, pickers, menus and dialogs come back through
 * onActivityResult, keyed by the REQUEST_ codes.
 */
package com.elneria.app.presentation.view.activitys.message.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.Device;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CustomGuideView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.PasteEditText;
import com.elneria.app.library.widgets.pop.QuickAction;
import com.elneria.app.module.netwock.CommonalityParams;
import com.elneria.app.module.support.chat.applib.controller.HXSDKHelper;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.model.business.message.UConcactsUtils;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.commit.element.FaceElement;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.events.EventBroadcaster;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ChatHelper;
import com.elneria.app.presentation.presenter.messager.SdCardChecker;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.face.FacePageAdapter;
import com.elneria.app.presentation.view.adapters.message.MessageAdapter;
import com.elneria.app.presentation.view.fragements.chat.VoicePlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener, DialogManager.OnClickListenerContent {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. REQUEST_RESEND_TEXT,
	 * REQUEST_RESEND_VOICE, REQUEST_CLOSE_CHAT, REQUEST_RESEND_IMAGE, REQUEST_RETRY_SEND and
	 * REQUEST_RESEND_FILE all end in the same resendMessage call. CHAT_TYPE_GROUP and
	 * CHAT_TYPE_CHATROOM share the value 2, so they cannot be told apart.
	 */
	public static final int REQUEST_MESSAGE_MENU = 3;
	public static final int REQUEST_RESEND_TEXT = 5;
	public static final int REQUEST_RESEND_VOICE = 6;
	public static final int REQUEST_CLOSE_CHAT = 7;
	public static final int REQUEST_RESEND_IMAGE = 8;
	public static final int REQUEST_RESEND_FILE = 10;
	public static final int REQUEST_PASTE_MESSAGE = 11;
	public static final int REQUEST_RETRY_SEND = 14;
	public static final int REQUEST_CAPTURE_PHOTO = 18;
	public static final int REQUEST_PICK_IMAGE = 19;
	public static final int REQUEST_CLEAR_HISTORY = 21;
	public static final int REQUEST_PICK_FILE = 24;
	public static final int REQUEST_CONTACT_CARD = 25;
	public static final int CHAT_TYPE_SINGLE = 1;
	public static final int CHAT_TYPE_GROUP = 2;
	/**
	 * This is a result code, not a request code. onActivityResult checks it before anything else:
	 * any child screen that returns 7 makes this screen report RESULT_OK and finish, whatever
	 * request it answered.
	 */
	public static final int RESULT_CLOSE_CHAT = 7;
	public static final int MESSAGE_TYPE_DEFAULT = 1;
	public static final int CHAT_TYPE_CHATROOM = 2;
	/**
	 * Copying an image message puts this prefix in front of its local path on the clipboard, so a
	 * paste can tell an image path from plain text. For example, copying an image stored at
	 * /sdcard/a.jpg puts "EASEMOBIMG/sdcard/a.jpg" on the clipboard, and a paste strips the prefix
	 * back to /sdcard/a.jpg.
	 */
	public static final String IMAGE_CLIPBOARD_PREFIX = "EASEMOBIMG";
	// 重发消息的位置
	public static int resendPosition;
	/**
	 * Points to the live screen from initConversation until onDestroy clears it, so it is null
	 * before a conversation is set up and after the screen is destroyed.
	 */
	public static ChatActivity instance = null;

	/**
	 * The result for this request carries "latitude", "longitude" and "address" extras;
	 * onActivityResult sends a location message only when the address is not empty.
	 */
	private static final int REQUEST_LOCATION = 4;
	/**
	 * Serves both as the preference name that records whether the first-run guide image was shown
	 * and as the key handed to the guide view in initData.
	 */
	private static final String CHAT_HINT_PREF_KEY = "chat_hint_img"; // 聊天界面提示图片

	/**
	 * Created in initConversation as a dim-screen lock. It is acquired when recording starts and
	 * released on finger-up, on a cancelled gesture, on a recording failure and in onPause, so the
	 * screen stays on only while the user holds the talk button.
	 */
	private PowerManager.WakeLock wakeLock;
	ImageView micImage;
	private TextView recordingHint;
	private ListView messageList;
	private PasteEditText inputEditText;
	private View keyboardModeButton;
	private ImageView emoticonButton;
	private ImageButton voiceModeButton;
	private ImageButton moreButton;
	private ImageButton burnToggleButton;
	private Button sendButton;
	private View pressToSpeakButton;// 讲话
	private View moreContainer;
	private View recordingContainer;
	private ClipboardManager clipboardManager;
	private RelativeLayout editTextLayout;
	private InputMethodManager inputMethodManager;
	private EMConversation conversation;
	/**
	 * Built in initViews with voiceHandler; the field initializer creates that handler at
	 * construction time, so it already exists before initViews runs.
	 */
	private VoiceRecorder voiceRecorder;
	public String chatTitle;
	private boolean pendingFlag;
	/**
	 * Read from the "chatType" extra. Only CHAT_TYPE_GROUP marks outgoing messages as GroupChat,
	 * while any value other than CHAT_TYPE_SINGLE takes the group paths for history loading and
	 * the id extra.
	 */
	private int chatType;
	/**
	 * In a single chat this is the "userId" extra, and otherwise the "groupId" extra. It keys the
	 * conversation, is the receipt of every outgoing message, and is what NewMessageReceiver
	 * compares incoming messages against.
	 */
	private String chatUserId;
	private EMGroup group;
	private int pendingMessagePosition;
	// 更多 pop
	private QuickAction popupMenu;
	private List<String> pendingMessageIds;
	// 导航栏
	@ViewInject(id = R.id.huanxin_chat_title)
	private NavigationView navigationView;
	@ViewInject(id = R.id.chat_friend)
	private CustomGuideView guideView;// 第一次进入的引导图

	/**
	 * Created when the activity is constructed but registered only inside initConversation. That
	 * is why onDestroy wraps their unregistering in a try block.
	 */
	private BroadcastReceiver ackReceiver = new AckReceiver(this);
	private BroadcastReceiver deliveryAckReceiver = new DeliveryReceiver(this);
	// 刷新页面，获取新消息需要的监听
	private NewMessageReceiver newMessageReceiver;
	/**
	 * Stays null unless both logins held in initConversation. onResume checks for null, but the
	 * send and menu paths assume it was set.
	 */
	MessageAdapter messageAdapter;
	private ChatHelper chatPresenter;

	/**
	 * Page size for history loads. Both the first load in initConversation and each
	 * pull-to-refresh ask the database for up to 20 messages older than the oldest one shown.
	 */
	private final int PAGE_SIZE = 20;
	protected String extraText;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Set by the move handler while the finger is above the talk button. stopRecording does not
	 * read this flag; it decides on cancelling from the release position itself.
	 */
	boolean cancelRecording = false;
	/**
	 * Burn-after-reading state. Each send path writes it to the "com_message_del" attribute.
	 * toggleBurnMode flips it, and setModeVoice forces it back to false.
	 */
	private boolean burnMode = false;
	private DialogManager dialogManager;
	private LinearLayout buttonContainer;
	/**
	 * Title shown in the navigation bar and the name passed to the profile screen. It stays "" for
	 * group chats, because only the single-chat branch assigns it.
	 */
	private String displayName = "";
	/**
	 * Created only for single chats, so in a group chat it stays null and the burn toggle always
	 * shows the refusal toast.
	 */
	private ContactsManagerDao contactsDao;
	private CommonalityParams commonalityParams;
	// 表情
	private FaceElement faceContainer;

	// 底部
	@ViewInject(id = R.id.rl_bottom)
	private LinearLayout bottomLayout;

	/**
	 * Hides the soft keyboard while the input field still has a window token, then drops the
	 * EventBroadcaster listener. The key is built with the same expression used when
	 * initConversation registers the listener, so the two calls refer to the same entry.
	 */
	@Override
	public void finish() {
		InputMethodManager manager = ((InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		if (EventBroadcaster.getInstance().hasListener(ChatActivity.class.getClass().getName())) {
			EventBroadcaster.getInstance().removeListener(ChatActivity.class.getClass().getName());
		}
		super.finish();
	}

	/**
	 * Sets the window to FLAG_SECURE before the base class builds the screen, so the chat contents
	 * are excluded from screenshots and from non-secure displays. If no app user is logged in,
	 * neither branch runs and the conversation is never set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The secure flag is added before super.onCreate so it is in place before any content is
		// shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		// If the app user is logged in but the chat SDK session is not, the screen closes at once.
		// The conversation is initialised only when both sessions hold.
		if (UserUtils.getInstance().isLogin()) {
			if (!EMChat.getInstance().isLoggedIn()) {
				this.finish();
			} else {
				initConversation();
			}
		}
		EventBroadcaster.getInstance().broadcast(null);
		commonalityParams = new CommonalityParams();
	}

	/**
	 * Binds the input bar, panels, list and recorder widgets. The voice recorder gets
	 * voiceHandler, and the talk button gets VoiceTouchListener, which drives the recording
	 * gesture.
	 */
	@Override
	public void initViews() {

		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ListView) findViewById(R.id.list);
		inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = (ImageButton) findViewById(R.id.btn_set_mode_voice);
		sendButton = (Button) findViewById(R.id.btn_send);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		faceContainer = (FaceElement) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonButton = (ImageView) findViewById(R.id.iv_emoticons_normal);
		moreButton = (ImageButton) findViewById(R.id.btn_more);
		emoticonButton.setVisibility(View.VISIBLE);
		moreContainer = findViewById(R.id.more);
		burnToggleButton = (ImageButton) findViewById(R.id.test_message);
		// 初始化录音界面
		editTextLayout.requestFocus();
		voiceRecorder = new VoiceRecorder(voiceHandler);
		pressToSpeakButton.setOnTouchListener(new VoiceTouchListener());
		// 下拉刷新
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// Pulling the list down loads older history through RefreshListener instead of fetching
		// from a server.
		refreshLayout.setOnRefreshListener(new RefreshListener());
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);// 设置页面刷新的颜色
	}

	/**
	 * 初始化 聊天信息
	 */
	private void initConversation() {
		// Publishes this screen in the static instance and subscribes MessageRefreshCallback so
		// outside events refresh the list. The emoticon button's click listener is attached only
		// here, so it stays unwired when initConversation does not run.
		dialogManager = new DialogManager(this);
		instance = this;
		EventBroadcaster.getInstance().addListener(new MessageRefreshCallback(), ChatActivity.class.getClass().getName());
		emoticonButton.setOnClickListener(this);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard starts hidden, so the first tap on the message list or input bar
		// decides which panel opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while the lock is held, which here is
		// only during a voice recording.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		// A missing chatType extra means single chat. The contact lookup and title below run only
		// for single chats, so contactsDao stays unset in group chats, which take the group id.
		chatType = getIntent().getIntExtra("chatType", CHAT_TYPE_SINGLE);
		if (chatType == CHAT_TYPE_SINGLE) {
			// The title comes from the local contact remark when one exists, and otherwise from
			// the "username" extra. A "bean" extra then overrides it, using the remark of the
			// bean's IM user or else the bean's nickname. For example, with a remark "Amy" for
			// userId but a bean whose IM user is not a contact, the title ends up as the bean's
			// nickname.
			chatUserId = getIntent().getStringExtra("userId");
			contactsDao = new ContactsManagerDao();
			FriendContactsDto friendContactsDto = contactsDao.getContacts(this, chatUserId);
			if (friendContactsDto != null) {
				if (!TextUtils.isEmpty(friendContactsDto.getRemark())) {
					displayName = friendContactsDto.getRemark();
				} else {
					displayName = getIntent().getStringExtra("username");
				}
			} else {
				displayName = getIntent().getStringExtra("username");
			}
			if (getIntent().getSerializableExtra("bean") != null) {
				PersionInfoBean persionInfoBean = (PersionInfoBean) getIntent().getSerializableExtra("bean");
				if (persionInfoBean != null) {
					friendContactsDto = contactsDao.getContacts(this, persionInfoBean.getIm_user());
					if (friendContactsDto != null) {
						if (!TextUtils.isEmpty(friendContactsDto.getRemark())) {
							displayName = friendContactsDto.getRemark();
						} else {
							displayName = persionInfoBean.getNickName();
						}
					} else {
						displayName = persionInfoBean.getNickName();
					}
					// Copies the bean into the local database on a separate thread, so the save
					// does not block the main thread.
					new SaveUserInfoThread(persionInfoBean).start();// 存入缓存
				}
			}
			navigationView.setTitle(displayName);
		} else {
			chatUserId = getIntent().getStringExtra("groupId");
		}
		// Login is checked again because the code below needs a live SDK session to open the
		// conversation; without one, conversation and messageAdapter stay null.
		if (UserUtils.getInstance().isLogin()) {
			if (EMChat.getInstance().isLoggedIn()) {
				conversation = EMChatManager.getInstance().getConversation(chatUserId);
				// Opening the chat clears the unread counter for this conversation.
				conversation.resetUnsetMsgCount();
				List<EMMessage> allMessages = conversation.getAllMessages();// 获得当前聊天的所有消息
				int msgCount = allMessages != null ? allMessages.size() : 0;
				// Loads the first page only when the database holds more than memory and memory
				// holds fewer than PAGE_SIZE. For example, with 3 messages in memory and 50
				// stored, it loads up to 20 older than the first in-memory message. With none in
				// memory, msgId stays null and the load starts from the newest. With 20 or more
				// already in memory, nothing is loaded.
				if (msgCount < conversation.getAllMsgCount() && msgCount < PAGE_SIZE) {// 首次进入，加载第一页
					String msgId = null;
					if (allMessages != null && allMessages.size() > 0) {
						msgId = allMessages.get(0).getMsgId();
					}
					if (chatType == CHAT_TYPE_SINGLE) {
						conversation.loadMoreMsgFromDB(msgId, PAGE_SIZE);
					} else {
						conversation.loadMoreGroupMsgFromDB(msgId, PAGE_SIZE);
					}
				}
				messageAdapter = new MessageAdapter(ChatActivity.this, chatUserId, chatPresenter);// 生成适配器
				messageList.setAdapter(messageAdapter);
				// ALWAYS_SCROLL makes the list jump to its end whenever the adapter's data
				// changes, so new messages come into view.
				messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				messageList.setOnTouchListener(new InputTouchListener());
				newMessageReceiver = new NewMessageReceiver();
				IntentFilter newMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
				// Each of the three receivers is registered with priority 5 for its SDK broadcast
				// action.
				newMessageIntentFilter.setPriority(5);
				registerReceiver(newMessageReceiver, newMessageIntentFilter);
				// registerReceiver相当于注册一个查询的机制，当getNewMessageBroadcastAction发生变化的时候，就可以发送过去了
				IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
				ackMessageIntentFilter.setPriority(5);
				registerReceiver(ackReceiver, ackMessageIntentFilter);
				IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
				deliveryAckMessageIntentFilter.setPriority(5);
				registerReceiver(deliveryAckReceiver, deliveryAckMessageIntentFilter);
				// When the screen opens to forward a message, the forwarding runs only after the
				// adapter and receivers are ready, so the forwarded copy shows up in the list.
				String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
				if (forward_msg_id != null) {
					// 消息转发，这里根据消息id获取消息
					forwardMessage(forward_msg_id);
				}
			}
		}
	}

	/**
	 * 消息转发
	 */
	protected void forwardMessage(String forward_msg_id) {
		// Only text and image messages are re-sent; every other type falls to default and is
		// ignored. The message is looked up by id and used without a null check.
		EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
		EMMessage.Type type = forward_msg.getType();
		switch (type) {
		case TXT:
			sendTextMessage(((TextMessageBody) forward_msg.getBody()).getMessage());
			break;
		case IMAGE:
			String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
			// An image with no local path is skipped. If the original file is gone, ChatHelper
			// derives a thumbnail path, and that path is sent instead.
			if (filePath != null) {
				File image = new File(filePath);
				if (image.exists()) {
					sendImageMessage(filePath);
				} else {
					// 图片不存在时使用缩略图地址
					filePath = ChatHelper.getThumbnailPath(filePath);
					sendImageMessage(filePath);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理各页面返回的结果
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Order matters here. A close result ends the screen before anything else is checked.
		// Next, result codes 1 (copy) and 2 (delete) from the message menu are handled. Last,
		// RESULT_OK results are routed by request code. RESULT_OK is -1, so the menu's 1 and 2
		// never reach the final block.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CLOSE_CHAT) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		if (requestCode == REQUEST_MESSAGE_MENU) {
			// 点击条目，选择复制或删除操作
			switch (resultCode) {
			// The menu returns the tapped item's index in the "position" extra; the default -1 is
			// not checked before the adapter lookup.
			case 1:// 复制操作
				// get message from list by index
				EMMessage copyMessage = messageAdapter.getMessage(data.getIntExtra("position", -1));
				// 判断是操作图片还是文本
				EMMessage.Type type = copyMessage.getType();
				// Image messages copy their prefixed local path, and every other type is cast to a
				// text body.
				if (type == EMMessage.Type.IMAGE) {
					ImageMessageBody body = (ImageMessageBody) copyMessage.getBody();
					clipboardManager.setText(IMAGE_CLIPBOARD_PREFIX + body.getLocalUrl());// 文本加前缀EASEMOBIMG，为了获取系统剪切板内容,模糊处理
				} else {
					clipboardManager.setText(((TextMessageBody) copyMessage.getBody()).getMessage());
				}
				break;
			case 2:
				// Removes the message from local storage by its id, then refreshes. The selection
				// lands one item above the deleted index; for example, deleting position 5 selects
				// item 4.
				EMMessage deleteMessage = messageAdapter.getMessage(data.getIntExtra("position", -1));
				conversation.removeMessage(deleteMessage.getMsgId());// 根据此消息的Id来把此消息从本地删除
				messageAdapter.refresh();
				messageList.setSelection(data.getIntExtra("position", messageAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		if (resultCode == RESULT_OK) {
			// A literal request code 2 clears the whole conversation from local storage. No named
			// constant here uses the value 2.
			if (requestCode == 2) {// 清空会话
				EMChatManager.getInstance().clearConversation(chatUserId);
				messageAdapter.refresh();
			} else if (requestCode == REQUEST_CAPTURE_PHOTO) { // 拍照
				// The camera writes to the file chosen in takePicture; a message is sent only if
				// that file now exists.
				if (capturedImageFile != null && capturedImageFile.exists()) {
					sendImageMessage(capturedImageFile.getAbsolutePath());
				}
			} else if (requestCode == REQUEST_PICK_IMAGE) {// 照片
				if (data != null) {
					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						sendImageFromUri(selectedImageUri);
					}
				}
			} else if (requestCode == REQUEST_PICK_FILE) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						sendUriMessage(uri);
					}
				}
			} else if (requestCode == REQUEST_LOCATION) {// 地图
				// The coordinates default to 0 when the extras are missing. With an address
				// present, more() toggles the panel before the location is sent; without one, a
				// toast is shown instead.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress != null && !locationAddress.equals("")) {
					more(moreContainer);
					sendLocationMessage(latitude, longitude, "", locationAddress);
				} else {
					Toast.makeText(this, getResources().getString(R.string.unable_to_get_loaction), Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == REQUEST_RESEND_TEXT) {// 重发
				// Every resend request code ends here; resendMessage acts on the static
				// resendPosition, which another part of the program is expected to set before the
				// menu returns.
				resendMessage();
			} else if (requestCode == REQUEST_RESEND_VOICE) {
				resendMessage();
			} else if (requestCode == REQUEST_CLOSE_CHAT) {
				resendMessage();
			} else if (requestCode == REQUEST_RESEND_IMAGE) {
				resendMessage();
			} else if (requestCode == REQUEST_RETRY_SEND ||requestCode ==REQUEST_RESEND_FILE ) {
				resendMessage();
			} else if (requestCode == REQUEST_PASTE_MESSAGE) {// 粘贴
				// A paste sends only clipboard text that starts with the image prefix, as an image
				// message; plain clipboard text is left alone by this branch.
				if (!TextUtils.isEmpty(clipboardManager.getText())) {
					String pasteText = clipboardManager.getText().toString();
					if (pasteText.startsWith(IMAGE_CLIPBOARD_PREFIX)) {
						// 把图片前缀去掉还原成正常的path
						sendImageMessage(pasteText.replace(IMAGE_CLIPBOARD_PREFIX, ""));
					}
				}
			} else if (requestCode == REQUEST_CONTACT_CARD) {// 拉黑消息发送者
				// get message by item index
				EMMessage copyMessage = messageAdapter.getMessage(data.getIntExtra("position", -1));
				// Blacklists the sender of the list item at the returned position, not the current
				// chat partner.
				chatPresenter.addToBlacklist(copyMessage.getFrom());
			} else {
				// Any other OK result refreshes the list and reports RESULT_OK when the
				// conversation has messages. When it is empty, only REQUEST_CLEAR_HISTORY
				// refreshes.
				if (conversation.getMsgCount() > 0) {
					messageAdapter.refresh();
					setResult(RESULT_OK);
				} else if (requestCode == REQUEST_CLEAR_HISTORY) {
					messageAdapter.refresh();
				}
			}
		}
	}

	/**
	 * Handles clicks for the popup-menu items, the input bar, the burn toggle and the buttons in
	 * the more panel. The more_pop_* cases dismiss popupMenu, which exists only after the
	 * navigation bar's right image has been tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_pop_info: {// 查看资料
			// The profile uid comes from cached user info for chatUserId, then from the "bean"
			// extra, and otherwise falls back to "".
			Bean_UserInfo userInfo = LoginManager.getInstance().getUserInfo(chatUserId);
			String uid;
			if (userInfo == null) {
				PersionInfoBean persionInfoBean = (PersionInfoBean) getIntent().getSerializableExtra("bean");
				if (persionInfoBean != null) {
					uid = persionInfoBean.getUid();
					persionInfoBean.getNickName();
				} else {
					uid = "";
				}
			} else {
				userInfo.getNickName();
				uid = userInfo.getUid();
			}
			ActivityUtils.startChatOtherInfoActivity(this, uid, displayName, true);
			popupMenu.dismiss();
			EventTracker.getInstance().trackChatInfoViews(this);
			break;
		}
		case R.id.more_pop_report:
			// Confirming this dialog blacklists the current chat partner through
			// ReportDialogListener.
			dialogManager.showDialog(DialogType.COMMON, new ReportDialogListener(), getString(R.string.prompt),
					getString(R.string.remove_blacklist_prompt));
			popupMenu.dismiss();
			break;
		case R.id.more_pop_delete:// 清空聊天记录
			dialogManager.showDialog(DialogType.COMMON, new ClearHistoryDialogListener(), getString(R.string.prompt),
					getString(R.string.remove_empty_record_prompt));
			popupMenu.dismiss();
			EventTracker.getInstance().trackChatClearRecordClick(this);
			break;
		case R.id.iv_emoticons_normal:// 打开表情面板
			// The emoticon button opens the shared bottom panel with the button grid hidden and
			// toggles the face grid inside it. setExpression then resets the input row, and the
			// keyboard is hidden so it does not cover the faces.
			moreContainer.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			if (View.GONE == faceContainer.getVisibility()) {
				faceContainer.setVisibility(View.VISIBLE);
			} else {
				faceContainer.setVisibility(View.GONE);
			}
			setExpression(v);
			chatPresenter.hideKeyboard(inputMethodManager);
			break;
		case R.id.iv_emoticons_checked:
			emoticonButton.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			moreContainer.setVisibility(View.GONE);
			setExpressionOFF(v);
			break;
		case R.id.et_sendmessage:
			moreContainer.setVisibility(View.GONE);
			emoticonButton.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.GONE);
			break;
		case R.id.test_message:// 阅后即焚只对联系人开放
			// Burn mode is allowed only in a single chat where the partner is a saved contact;
			// every other case, including every group chat, shows the hint toast and leaves the
			// mode unchanged.
			if (contactsDao != null && contactsDao.getContacts(this, chatUserId) != null) {
				toggleBurnMode();
				break;
			}
			ToastUtils.showShortToast(this, getString(R.string.incineration_hint));
			break;
		case R.id.btn_send:
			// The typed text is passed unchanged; an empty string sends nothing, because
			// sendTextMessage checks the length.
			sendTextMessage(inputEditText.getText().toString());
			break;
		case R.id.btn_picture:
			chatPresenter.pickImage();
			break;
		case R.id.btn_take_picture:
			takePicture();
			break;
		case R.id.btn_file:
			chatPresenter.pickFile();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
	}

	/**
	 * Callback for dialogs shown with this activity as listener, which here are the "failed to get
	 * profile" dialogs from the send paths. It asks UserInfoGetUtils to fetch the user info again,
	 * then closes the dialog.
	 */
	@Override
	public void onClick(View v, Object... p) {
		UserInfoGetUtils.requestUserInfo(ChatActivity.this);
		dialogManager.dismissDialog();
	}

	/**
	 * Registers the navigation, burn-toggle, face, input-click and text-change listeners.
	 * initViews must already have set these view fields.
	 */
	@Override
	public void initListeners() {
		navigationView.setOnBaseNavListener(new ChatNavListener());// 导航
		burnToggleButton.setOnClickListener(this);
		faceContainer.setOnFaceClickListener(new FaceClickHandler());
		inputEditText.setOnClickListener(this);
		inputEditText.addTextChangedListener(new InputTextWatcher());
	}

	/**
	 * 以下是监听方法的实现：
	 */
	class ChatNavListener implements NavigationView.OnBaseNavListener {// 导航

		@Override
		public void onLeftImgClick(View view) {
			ChatActivity.this.finish();
		}

		@Override
		public void onRightImgClick(View view) {
			// A new popup is built on each tap, anchored to the tapped image, and kept in
			// popupMenu so the onClick handlers for the menu items can dismiss it.
			popupMenu = new QuickAction(view);
			// 根据传递过来的聊天id来做判断
			View quickView = chatPresenter.createPopupView(ChatActivity.this);
			// For the literal id "zeze", the profile row of the popup is hidden.
			if ("zeze".equals(chatUserId)) {
				chatPresenter.hideInfoLayout();
			}
			// 信息界面
			popupMenu.show(quickView);
		}

	}

	/**
	 * Confirmation handler for clearing the chat history. The dialog closes first; only the OK
	 * button clears the stored conversation and refreshes the list, and any other button just
	 * closes.
	 */
	class ClearHistoryDialogListener implements DialogManager.OnClickListenerContent {

		@Override
		public void onClick(View v, Object... p) {
			ChatActivity.this.dialogManager.dismissDialog();
			switch (v.getId()) {
			case R.id.dialog_ok_text:
				EMChatManager.getInstance().clearConversation(chatUserId);
				messageAdapter.refresh();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * The dialog closes first; only the OK button adds the current chat partner to the blacklist.
	 */
	class ReportDialogListener implements DialogManager.OnClickListenerContent {// 举报

		@Override
		public void onClick(View v, Object... p) {
			ChatActivity.this.dialogManager.dismissDialog();
			switch (v.getId()) {
			case R.id.dialog_ok_text:
				chatPresenter.addToBlacklist(chatUserId);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 根据输入内容切换语音按钮和发送按钮
	 */
	class InputTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text swaps the voice button for the send button. Clearing the field
			// after a send swaps them back.
			if (!TextUtils.isEmpty(s)) {
				voiceModeButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			} else {
				voiceModeButton.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	class FaceClickHandler implements FacePageAdapter.OnFaceClickListener {

		@Override
		public void onClickFace(String key) {
			String faceText = inputEditText.getText().toString();
			ImgOperateController controller = ImgOperateController.getInstance(ChatActivity.this);
			// At 10 or more faces in the text, further taps are refused with a toast.
			if (controller.getMsgFaceCount(faceText) >= 10) {
				Toast.makeText(ChatActivity.this, getResources().getString(R.string.face_select_more), Toast.LENGTH_SHORT).show();
				return;
			}
			// Turns the tapped face key and its image from the face library into a styled sequence
			// and appends it at the end of the text, not at the cursor.
			CharSequence s = controller.faceToEdit(key, FaceImgLibrary.getInstance().getAllFacesByMap().get(key));
			inputEditText.append(s);
		}
	}

	/**
	 * Registered in initConversation and removed in finish; whatever the event, it only refreshes
	 * the adapter.
	 */
	class MessageRefreshCallback implements EventBroadcaster.EventListener {

		@Override
		public void onEvent(Object event) {
			messageAdapter.refresh();
		}
	}

	/**
	 * 触摸消息列表时收起键盘和面板
	 */
	class InputTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching the message list closes the keyboard and every bottom panel.
			chatPresenter.hideKeyboard(inputMethodManager);
			moreContainer.setVisibility(View.GONE);
			emoticonButton.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.GONE);
			// Returns false so the list still handles the touch for scrolling and item clicks.
			return false;
		}
	}

	/**
	 * 下拉加载更多历史消息
	 */
	class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		/**
		 * The last page loaded, null before the first pull. An empty page means no older messages
		 * remain, so later pulls stop at once.
		 */
		private List<EMMessage> loadedMessages;

		/**
		 * Loads up to PAGE_SIZE messages older than the first item in the adapter. It runs only
		 * when the list already shows messages and the previous page was not empty; otherwise it
		 * just stops the spinner.
		 */
		@Override
		public void onRefresh() {
			// 上次加载结果为空说明没有更多消息
			if ((loadedMessages == null || loadedMessages.size() != 0) && conversation != null && messageAdapter != null
					&& messageList != null && messageAdapter.getCount() > 0) {
				// Item count before loading, used to restore the scroll position afterwards.
				int count = messageAdapter.getCount();
				if (chatType == CHAT_TYPE_SINGLE) {
					loadedMessages = conversation.loadMoreMsgFromDB(messageAdapter.getMessage(0).getMsgId(), PAGE_SIZE);
				} else {
					loadedMessages = conversation.loadMoreGroupMsgFromDB(messageAdapter.getMessage(0).getMsgId(), PAGE_SIZE);
				}
				refreshLayout.setRefreshing(false);
				if (loadedMessages.size() != 0) {
					// The adapter is set again to rebuild the list. Selecting newCount - count
					// keeps the previous top message in view; for example, 20 shown plus 20 loaded
					// gives newCount 40 and selects index 20, the old first item.
					messageList.setAdapter(messageAdapter);
					int newCount = messageList.getCount();
					messageList.setSelection(newCount - count);
				}
			} else {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Touch-down starts a recording, touch-up stops it (sending or discarding), and a move updates
	 * the cancel hint. Any other action, such as a cancelled gesture, releases the wake lock,
	 * hides the overlay and discards the recording.
	 */
	class VoiceTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ret = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ret = startRecording(v);
				break;
			case MotionEvent.ACTION_UP:
				ret = stopRecording(v, event);
				break;
			case MotionEvent.ACTION_MOVE:
				ret = updateRecordingHint(v, event);
				break;
			default:
				v.setPressed(false);
				if (wakeLock.isHeld())
					wakeLock.release();
				recordingContainer.setVisibility(View.INVISIBLE);
				if (voiceRecorder != null) {
					voiceRecorder.discardRecording();
				}
				ret = false;
				break;

			}
			return ret;
		}

		/**
		 * 更新取消录音的提示
		 */
		private boolean updateRecordingHint(View v, MotionEvent event) {
			// Touch coordinates are relative to the talk button, so a negative y means the finger
			// has slid above the button's top edge.
			if (event.getY() < 0) {// 滑动 手指取消录音
				recordingHint.setText(getString(R.string.release_to_cancel));// 根据是否滑动来改变语音的底图
				micImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_icon_recicle));// 改变图片
				cancelRecording = true;
				recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
			} else {
				recordingHint.setText(getString(R.string.move_up_to_cancel));
				cancelRecording = false;
				recordingHint.setBackgroundColor(Color.TRANSPARENT);

			}
			// Returns true so the button keeps receiving the rest of the gesture.
			return true;
		}

		/**
		 * 开始录音
		 */
		private boolean startRecording(View v) {
			// Recording needs external storage; without it, the gesture stops here and the button
			// is not pressed.
			boolean result = false;
			if (!SdCardChecker.isAvailable()) {// 检验是否有sd卡
				Toast.makeText(ChatActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
				return false;
			}
			try {
				v.setPressed(true);
				wakeLock.acquire();
				// Any voice message that is playing is stopped before recording begins.
				if (VoicePlayer.isPlaying)
					VoicePlayer.currentPlayer.stopPlaying();
				recordingContainer.setVisibility(View.VISIBLE);
				recordingHint.setText(getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				voiceRecorder.startRecording(null, chatUserId, getApplicationContext());
				result = true;
			} catch (Exception e) {
				// On failure, every step taken so far is undone: button press, wake lock, partial
				// recording and overlay. The method then returns false.
				e.printStackTrace();
				v.setPressed(false);
				if (wakeLock.isHeld())
					wakeLock.release();
				if (voiceRecorder != null) {
					voiceRecorder.discardRecording();
				}
				recordingContainer.setVisibility(View.INVISIBLE);
				Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
			}
			return result;
		}

		/**
		 * 结束录音
		 */
		private boolean stopRecording(View v, MotionEvent event) {
			// The overlay and wake lock are cleared before the send-or-discard decision, so both
			// are reset even if sending throws.
			v.setPressed(false);
			// 录制完成，隐藏录音界面
			recordingContainer.setVisibility(View.INVISIBLE);
			// 释放唤醒锁
			if (wakeLock.isHeld())
				wakeLock.release();
			// A release above the button discards the recording, matching the hint the move
			// handler showed.
			if (event.getY() < 0) {// 换位置 取消录音
				voiceRecorder.discardRecording();
			} else {// 正常录音
				int length = 0;
				try {
					// stopRecoding returns the recorded length; only a positive length is sent,
					// and it is passed as a string that sendVoiceMessage parses back. For example,
					// 3 becomes "3" and then 3 again.
					length = voiceRecorder.stopRecoding();
					if (length > 0) {
						sendVoiceMessage(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(chatUserId),
								Integer.toString(length), false);// 发送语音
					} else {
						Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ChatActivity.this, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();

				}
			}
			return true;
		}
	}

	/**
	 * Starts the camera with an output file whose name is the user's nickname plus the current
	 * time in milliseconds. The nickname is "" if the profile lookup fails or throws. The file is
	 * kept in capturedImageFile so onActivityResult can send it once REQUEST_CAPTURE_PHOTO
	 * returns.
	 */
	public void takePicture() {
		if (!SdCardChecker.isAvailable()) {
			Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		}
		RegisterLoginItem register = UserUtils.getInstance().getlogin();
		String nickName = "";
		Bean_UserInfo userInfo = null;
		try {
			if (LoginManager.getInstance().getUserInfo(register.getIm_user()) != null) {
				userInfo = LoginManager.getInstance().getUserInfo(register.getIm_user());
			}
		} catch (Exception e) {
		}
		if (userInfo != null) {
			nickName = userInfo.getNickName();
		}
		capturedImageFile = new File(PathUtil.getInstance().getImagePath(), nickName + System.currentTimeMillis() + ".jpg");
		// The image folder is created first so the camera app can write the output file there.
		capturedImageFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImageFile)),
				REQUEST_CAPTURE_PHOTO);
	}

	/**
	 * 切换阅后即焚模式
	 */
	private void toggleBurnMode() {
		// Flips burnMode and swaps the bottom bar's background, the toggle, voice, more and
		// emoticon icons, and the send button's look, between the normal set and the burn set.
		if (burnMode) {
			burnMode = false;
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.dialog_top_bg));
			burnToggleButton.setImageResource(R.drawable.chat_icon_burn_n);
			voiceModeButton.setImageResource(R.drawable.chat_icon_greayvoice);
			moreButton.setImageResource(R.drawable.post_icon_picture);
			emoticonButton.setImageResource(R.drawable.post_icon_emoticon);
			sendButton.setBackgroundResource(R.drawable.zeze_register_bg_green);
			sendButton.setTextColor(getResources().getColor(R.color.color_more_pop_normal));
		} else {
			burnMode = true;
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.login_btn_bg));
			burnToggleButton.setImageResource(R.drawable.chat_icon_burn_h);
			voiceModeButton.setImageResource(R.drawable.chat_icon_grennvoice);
			moreButton.setImageResource(R.drawable.chat_icon_picture);
			emoticonButton.setImageResource(R.drawable.chat_icon_emoticon);
			sendButton.setBackgroundResource(R.drawable.zeze_register_privacy_green);
			sendButton.setTextColor(getResources().getColor(R.color.chat_dend_privacy_text));
		}

	}

	/**
	 * 解析消息中的weichat扩展属性
	 */
	private JSONObject parseVisitorInfo(EMMessage message) {
		// Reads the "weichat" JSON attribute from the message. An absent attribute yields a new
		// empty object, and text that fails to parse yields null.
		JSONObject visitorInfo = null;
		try {
			// 获取里面的信息
			String str = message.getStringAttribute("weichat", null);
			if (str == null) {// 为空则新建
				visitorInfo = new JSONObject();
			} else {
				// 解析json字符串
				visitorInfo = JSONObject.parseObject(str);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			visitorInfo = null;
		}
		return visitorInfo;
	}

	/**
	 * 在消息中附加访客信息
	 * 
	 * @param message
	 */
	private void attachVisitorInfo(EMMessage message) {
		// Merges a "visitor" object into the message's "weichat" attribute and writes it back. The
		// visitor object holds the logged-in user's nickname, name, phone, email and a device
		// summary; a blank value becomes "".
		JSONObject visitorInfo = parseVisitorInfo(message);
		try {
			// 创造一个json
			JSONObject visitorJson = new JSONObject();
			visitorJson.put("userNickname", !TextUtils.isEmpty(UserUtils.getInstance().getlogin().getNickName()) ? UserUtils.getInstance()
					.getlogin().getNickName() : "");
			visitorJson.put("trueName", !TextUtils.isEmpty(UserUtils.getInstance().getlogin().getUsername()) ? UserUtils.getInstance().getlogin()
					.getUsername() : "");
			visitorJson.put("qq", "");
			visitorJson.put("phone", !TextUtils.isEmpty(UserUtils.getInstance().getlogin().getPhone()) ? UserUtils.getInstance().getlogin()
					.getPhone() : "");
			visitorJson.put("companyName", "zeze");
			// 设备信息
			String currentvalue1 = "";
			String phone_type = "";
			String qikeVersion = "";
			String androidVersion = "";
			String UserId = "";
			try {
				// The manufacturer and model are URL-encoded, so any '/' inside them becomes %2F
				// and cannot be mistaken for a separator in the description.
				currentvalue1 = "brand:" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8");
				phone_type = "model:" + URLEncoder.encode(android.os.Build.MODEL);
				qikeVersion = "qikeversion:" + Device.getSoftVersion(ZezeApplication.getInstance());
				androidVersion = "sysversion:" + android.os.Build.VERSION.SDK_INT;
				UserId = "uid:" + (!TextUtils.isEmpty(UserUtils.getInstance().getlogin().getUid()) ? UserUtils.getInstance().getlogin().getUid() : "");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The description joins the parts with '/' in the order uid, model, brand, app version
			// and SDK level; if encoding throws, the parts not yet set stay "".
			visitorJson.put("description", UserId + "/" + phone_type + "/" + currentvalue1 + "/" + qikeVersion + "/" + androidVersion);
			visitorJson.put("email", !TextUtils.isEmpty(UserUtils.getInstance().getlogin().getEmail()) ? UserUtils.getInstance().getlogin()
					.getEmail() : "");
			visitorInfo.put("visitor", visitorJson);
			// 设置扩展属性
			message.setAttribute("weichat", visitorInfo.toJSONString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendTextMessage(String content) {
		// Empty text is dropped. The message gets the recipient and chat type, but it is added
		// only when the sender's own profile can be found by IM user. Otherwise a dialog appears,
		// and its callback re-fetches the profile.
		if (content.length() > 0) {
			// 创造一条消息
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			// 如果是群聊，设置chattype,默认是单聊
			if (chatType == CHAT_TYPE_GROUP)
				message.setChatType(EMMessage.ChatType.GroupChat);
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody); // 设置消息body
			message.setReceipt(chatUserId); // 设置接收人
			RegisterLoginItem registerLoginDto = null;
			String memberName = null;
			Bean_UserInfo userinfo = null;
			// With no logged-in user, memberName stays null and the profile lookup below is made
			// with null.
			if (UserUtils.getInstance().isLogin()) {
				registerLoginDto = UserUtils.getInstance().getlogin();
				memberName = registerLoginDto.getIm_user();
			}
			userinfo = LoginManager.getInstance().getUserInfo(memberName);
			if (userinfo == null) {
				dialogManager.showDialog(DialogType.COMMON, ChatActivity.this, "提示", "获取个人信息失败请重试！");
			} else {
				if (UserUtils.getInstance().getlogin() != null && chatUserId != null) {
					// Records an analytics event with the sender's uid, when known, and the
					// partner or group id.
					ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(ChatActivity.this);// 发送聊天的时候统计
					if (UserUtils.getInstance().getlogin().getUid() != null) {
						zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_zhitiao_my_id), UserUtils.getInstance().getlogin().getUid());
					}
					zhuGeStatisticsUtils.putParam(getResources().getString(R.string.zhuge_zhitiao_other_id), chatUserId);
					zhuGeStatisticsUtils.onEvent(getResources().getString(R.string.zhuge_zhitiao));
				}
				// 设置扩展属性
				message.setAttribute("com_message_del_show", true);
				// Every message from this path is marked with the delete-show flag, the current
				// burn state and the sender's serialized profile.
				message.setAttribute("com_message_del", burnMode);
				message.setAttribute("cmd_message_key", UserInfoGetUtils.setUserubfo(LoginManager.getInstance().getUserInfo(memberName)));
				// 附件中加入访客信息
				attachVisitorInfo(message);
				// refresh to update the message list
				conversation.addMessage(message);
				// The list is refreshed and scrolled to the new last item so the sent message is
				// visible.
				messageAdapter.refresh();
				messageList.setSelection(messageList.getCount() - 1);
				// Clearing the field fires InputTextWatcher, which brings the voice button back.
				inputEditText.setText("");// 发完成以后，清空输入框
				// Several send paths set RESULT_OK so the screen that opened this chat can tell
				// that the conversation changed.
				setResult(RESULT_OK);
			}
		}
	}

	/**
	 * send voice message
	 */
	private void sendVoiceMessage(String filePath, String fileName, String length, boolean isResend) {
		// A missing recording file sends nothing. Any exception, including a length string that is
		// not a number, is caught and printed. Unlike text messages, no visitor info is attached.
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			// 发送语音
			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			if (chatType == CHAT_TYPE_GROUP)
				message.setChatType(EMMessage.ChatType.GroupChat);
			message.setReceipt(chatUserId);
			// The length string from stopRecording goes back to an int for the voice body.
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);
			String memberName = UserUtils.getInstance().getlogin().getIm_user();
			Bean_UserInfo userinfo = LoginManager.getInstance().getUserInfo(memberName);
			if (userinfo == null) {
				dialogManager.showDialog(DialogType.COMMON, ChatActivity.this, "提示", "获取个人信息失败请重试！");
			} else {
				message.setAttribute("com_message_del_show", true);
				message.setAttribute("com_message_del", burnMode);
				message.setAttribute("cmd_message_key", UserInfoGetUtils.setUserubfo(LoginManager.getInstance().getUserInfo(memberName)));

				// refresh to update the message list
				conversation.addMessage(message);
				messageAdapter.refresh();
				messageList.setSelection(messageList.getCount() - 1);
				setResult(RESULT_OK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * send image
	 * 
	 * @param imagePath
	 */
	private void sendImageMessage(String imagePath) {
		// Builds an image message from a local path. The profile check comes first, so with no
		// cached profile nothing is added and the dialog is shown.
		final String toChatUsername = chatUserId; // 聊天的id
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == CHAT_TYPE_GROUP)
			message.setChatType(EMMessage.ChatType.GroupChat);
		String memberName = UserUtils.getInstance().getlogin().getIm_user();
		Bean_UserInfo userinfo = LoginManager.getInstance().getUserInfo(memberName);
		if (userinfo == null) {
			dialogManager.showDialog(DialogType.COMMON, ChatActivity.this, "提示", "获取个人信息失败请重试！");
		} else {
			message.setAttribute("com_message_del_show", true);
			message.setAttribute("com_message_del", burnMode);
			message.setAttribute("cmd_message_key", UserInfoGetUtils.setUserubfo(LoginManager.getInstance().getUserInfo(memberName)));
			message.setReceipt(toChatUsername);
			// The body is built straight from the path; this method does not check that the file
			// exists.
			ImageMessageBody body = new ImageMessageBody(new File(imagePath));
			message.addBody(body);
			// refresh to update the message list
			conversation.addMessage(message);
			// The adapter is set again before refreshing, as on the other media send paths.
			messageList.setAdapter(messageAdapter);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			setResult(RESULT_OK);
		}
	}

	/**
	 * sending image from gallery
	 * 
	 * @param uri
	 */
	private void sendImageFromUri(Uri uri) {
		// The presenter turns the gallery Uri into a file path; an empty result sends nothing.
		String filePath = chatPresenter.getPathFromUri(uri);
		if (!TextUtils.isEmpty(filePath)) {
			sendImageMessage(filePath);
		}
	}

	/**
	 * send location
	 * 
	 * @param latitude
	 * @param longitude
	 * @param locationAddress
	 */
	private void sendLocationMessage(double latitude, double longitude, String imagePth, String locationAddress) {
		// ChatHelper builds the message from the coordinates, address, chat type, burn state and
		// receiver. This path skips the profile check and uses notifyDataSetChanged instead of
		// refresh.
		EMMessage locationMessage = chatPresenter.createLocationMessage(latitude, longitude, locationAddress, chatType, burnMode, chatUserId);
		conversation.addMessage(locationMessage);
		messageList.setAdapter(messageAdapter);
		messageAdapter.notifyDataSetChanged();
		messageList.setSelection(messageList.getCount() - 1);
		setResult(RESULT_OK);
	}

	/**
	 * 发送文件
	 * 
	 * @param uri
	 */
	private void sendUriMessage(Uri uri) {
		// A null from the presenter, such as an unresolvable Uri, leaves the conversation
		// unchanged.
		EMMessage message = chatPresenter.createFileMessage(uri, chatType, chatUserId, burnMode);
		if (message != null) {// send file if messageis not null
			conversation.addMessage(message);
			messageList.setAdapter(messageAdapter);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			setResult(RESULT_OK);
		}
	}

	/**
	 * resend
	 */
	private void resendMessage() {
		// Sets the message at index resendPosition back to CREATE status and refreshes, then
		// scrolls to it.
		conversation.getMessage(resendPosition).status = EMMessage.Status.CREATE;
		messageAdapter.refresh();
		messageList.setSelection(resendPosition);
	}

	/**
	 * 录音机使用的handler
	 */
	private Handler voiceHandler = new EmojiHandler(this);

	/**
	 * set model to voice mode
	 * 
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Switches the bar to hold-to-talk and hides the keyboard and panels. It also forces
		// burnMode off and restores the normal bar colour and icons, so voice mode always starts
		// without burn-after-reading.
		chatPresenter.hideKeyboard(inputMethodManager);
		editTextLayout.setVisibility(View.GONE);
		moreContainer.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakButton.setVisibility(View.VISIBLE);
		emoticonButton.setVisibility(View.VISIBLE);
		buttonContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
		burnMode = false;
		bottomLayout.setBackgroundColor(getResources().getColor(R.color.dialog_top_bg));
		burnToggleButton.setImageResource(R.drawable.chat_icon_burn_n);
		voiceModeButton.setImageResource(R.drawable.chat_icon_greayvoice);
		moreButton.setImageResource(R.drawable.post_icon_picture);
		emoticonButton.setImageResource(R.drawable.post_icon_emoticon);
	}

	/**
	 * show keyboard
	 * 
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		// Brings back the text field and focuses it. The send button shows only when text is
		// present, and the more button shows when the field is empty.
		editTextLayout.setVisibility(View.VISIBLE);
		moreContainer.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		pressToSpeakButton.setVisibility(View.GONE);
		// The button choice follows the current text, so returning to keyboard mode with a draft
		// shows send right away.
		if (TextUtils.isEmpty(inputEditText.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 点击表情
	 * 
	 * @param view
	 */
	public void setExpression(View view) {
		// Shows the text row with the bottom panel open, hides the talk button and keyboard-mode
		// button, and picks send or voice from whether text is present.
		editTextLayout.setVisibility(View.VISIBLE);
		moreContainer.setVisibility(View.VISIBLE);
		voiceModeButton.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		pressToSpeakButton.setVisibility(View.GONE);
		if (TextUtils.isEmpty(inputEditText.getText())) {
			sendButton.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
			voiceModeButton.setVisibility(View.GONE);
		}
		keyboardModeButton.setVisibility(View.GONE);
	}

	/**
	 * 点击表情箭头：面板消失
	 * 
	 * @param view
	 */

	public void setExpressionOFF(View view) {
		// Like setExpression but closes the bottom panel and hides the tapped view itself.
		editTextLayout.setVisibility(View.VISIBLE);
		moreContainer.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		pressToSpeakButton.setVisibility(View.GONE);
		if (TextUtils.isEmpty(inputEditText.getText())) {
			sendButton.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
			voiceModeButton.setVisibility(View.GONE);
		}
		keyboardModeButton.setVisibility(View.GONE);
	}

	/**
	 * 图加号添加点击方法
	 * 
	 * @param view
	 */
	public void more(View view) {
		// Has three states. A closed panel opens on the button grid, a panel showing faces
		// switches to the grid, and a panel showing the grid closes. So two taps from closed
		// reopen nothing.
		if (moreContainer.getVisibility() == View.GONE) {
			System.out.println("more gone");
			chatPresenter.hideKeyboard(inputMethodManager);
			moreContainer.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonButton.setVisibility(View.VISIBLE);
			} else {
				moreContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 点击输入框：滚动到底部并隐藏更多面板
	 * 
	 * @param view
	 * 
	 */
	public void editClick(View view) {
		// Scrolls to the newest message and closes an open bottom panel.
		messageList.setSelection(messageList.getCount() - 1);
		if (moreContainer.getVisibility() == View.VISIBLE) {
			moreContainer.setVisibility(View.GONE);
			emoticonButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the static instance, then unregisters the receivers. Each unregister sits in a try
	 * block because the receivers are registered only when initConversation reached the SDK-login
	 * branch, and unregistering one that was never registered throws.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		try {
			unregisterReceiver(newMessageReceiver);
			newMessageReceiver = null;
		} catch (Exception e) {
		}
		// The ack and delivery receivers share one try block, so if the first throws, the second
		// is not unregistered.
		try {
			unregisterReceiver(ackReceiver);
			ackReceiver = null;
			unregisterReceiver(deliveryAckReceiver);
			deliveryAckReceiver = null;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the notifier, then refreshes the list. An uninitialised conversation stops after
		// the reset.
		HXSDKHelper.getInstance().getNotifier().reset();
		if (messageAdapter == null) {
			return;
		}
		messageAdapter.refresh();
		// Reads the "delete_state_key;" flag from the memory cache, defaulting to false, and
		// refreshes once more when it is set.
		Boolean state = (Boolean) MemoryCache.get("delete_state_key;", false);
		if (state == true) {
			messageAdapter.refresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen releases the wake lock, stops playback and discards any recording in
		// progress, so a recording never continues in the background.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null) {
			VoicePlayer.currentPlayer.stopPlaying();
		}
		// The recorder check is wrapped because voiceRecorder is null if initViews has not run.
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open bottom panel; only a second press leaves the screen.
		if (moreContainer.getVisibility() == View.VISIBLE) {
			moreContainer.setVisibility(View.GONE);
			emoticonButton.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	public ListView getMessageList() {
		return messageList;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent for the same "userId" stays on this screen. Any other id finishes this screen
		// and opens a new one with the intent. A group chat's id comes from "groupId", so it is
		// compared with the "userId" extra.
		String conversationUserId = intent.getStringExtra("userId");
		if (chatUserId.equals(conversationUserId)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	public String getChatUserId() {
		return chatUserId;
	}

	/**
	 * The output file of the last camera request, read when REQUEST_CAPTURE_PHOTO returns.
	 */
	private File capturedImageFile;

	/**
	 * For each new-message broadcast, the message is loaded by its "msgid". The list is refreshed
	 * and scrolled to the end only when the message belongs to this conversation; others are
	 * ignored here.
	 */
	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String from = intent.getStringExtra("from"); // 消息发送者id
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);// 根据ID加载消息
			// 群聊时以接收方（群id）作为会话名
			String conversationName;
			// Group messages are matched by recipient, the group id, and single messages by
			// sender, because chatUserId holds the group id or the peer id.
			if (message.getChatType() == EMMessage.ChatType.GroupChat)
				conversationName = message.getTo();
			else
				conversationName = from;
			if (conversationName.equals(chatUserId)) {
				messageAdapter.refresh();// 刷新UI
				messageList.setSelection(messageList.getCount() - 1);
			}
		}
	}

	/**
	 * save user information
	 */
	private class SaveUserInfoThread extends Thread {
		private PersionInfoBean info;

		/**
		 * Holds the bean passed from initConversation; run copies it into the local user table.
		 */
		SaveUserInfoThread(PersionInfoBean info) {
			this.info = info;
		}

		@Override
		public void run() {
			super.run();
			AppInitializer.getDatabaseProvider().save(UConcactsUtils.copyBean_UserInfoDto(info));
		}

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Creates the ChatHelper used by the send, picker, popup and keyboard helpers. The
		// first-run guide shows once: the preference defaults to true and is saved as false right
		// after the guide is set.
		chatPresenter = new ChatHelper(ChatActivity.this);
		if (PreferencesUtils.loadPrefBoolean(this, CHAT_HINT_PREF_KEY, true)) {
			guideView.setShowImgs(CHAT_HINT_PREF_KEY, R.drawable.chat_read_destroy);
			PreferencesUtils.savePrefBoolean(this, CHAT_HINT_PREF_KEY, false);
		}
	}

	/**
	 * 设置布局
	 */
	@Override
	public int getLayoutId() {
		// Layout that supplies every view id looked up in initViews and injected through
		// ViewInject.
		return R.layout.huanxin_chat_layout;
	}

}
