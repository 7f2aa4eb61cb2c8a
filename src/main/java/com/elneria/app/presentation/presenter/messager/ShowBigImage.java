package com.elneria.app.presentation.presenter.messager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.cloud.HttpFileManager;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.utils.ImageCache;
import com.elneria.app.module.support.chat.task.LoadLocalBigImgTask;
import com.elneria.app.presentation.presenter.events.MessageHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看聊天大图
 * <p>
 * Extras: "uri" a local picture, or "remotepath" (with "secret") a picture to download first;
 * "message" the chat message and "username" the conversation. A burn-after-reading picture starts
 * its countdown once shown and the screen closes when the countdown ends.
 */
public class ShowBigImage extends Activity {

	EMMessage message;
	String localFilePath;
	ProgressDialog progressDialog;
	Bitmap bitmap;
	ImageView imageView;
	MessageCountDownManager countDownManager;
	int defaultImage = R.drawable.zeze_head_bg;
	ChatHelper.MessageViewHolder viewHolder;
	boolean isDownloaded;
	EMConversation conversation;
	private ProgressBar loadLocalPb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		imageView.setOnClickListener(new FinishOnClickListener(this));

		message = getIntent().getParcelableExtra("message");
		String username = getIntent().getStringExtra("username");
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");

		countDownManager = MessageCountDownManager.getInstance(this);
		viewHolder = new ChatHelper.MessageViewHolder();
		if (message != null) {
			String conversationName = message.getChatType() == EMMessage.ChatType.GroupChat || message.direct == EMMessage.Direct.SEND
					? message.getTo() : message.getFrom();
			conversation = EMChatManager.getInstance().getConversation(!TextUtils.isEmpty(username) ? username : conversationName);
		}

		if (uri != null && new File(uri.getPath()).exists()) {
			localFilePath = uri.getPath();
			showLocalImage();
		} else if (!TextUtils.isEmpty(remotePath)) {
			Map<String, String> headers = new HashMap<String, String>();
			if (!TextUtils.isEmpty(secret)) {
				headers.put("share-secret", secret);
			}
			downloadImage(remotePath, headers);
		} else {
			imageView.setImageResource(defaultImage);
		}
	}

	/**
	 * Shows the local file from the cache, or decodes it scaled to the screen.
	 */
	private void showLocalImage() {
		Bitmap cached = ImageCache.getInstance().get(localFilePath);
		if (cached != null) {
			bitmap = cached;
			imageView.setImageBitmap(cached);
			isDownloaded = true;
			startBurnCountDown();
			return;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LoadLocalBigImgTask task = new LoadLocalBigImgTask(this, localFilePath, imageView, loadLocalPb,
				metrics.widthPixels, metrics.heightPixels);
		task.setLoadingTaskListener(new LoadLocalBigImgTask.LoadingTaskListener() {
			@Override
			public void finishLoading() {
				isDownloaded = true;
				startBurnCountDown();
			}
		});
		task.execute();
	}

	/**
	 * Downloads the picture on a worker thread into the chat image directory; DownloadCallback
	 * shows it (ShowImageRunnable) or the default image on failure.
	 */
	private void downloadImage(String remotePath, Map<String, String> headers) {
		localFilePath = MessageImageUtils.getImagePath(remotePath);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.Download_the_pictures));
		progressDialog.show();
		if (loadLocalPb != null) {
			loadLocalPb.setVisibility(View.INVISIBLE);
		}
		HttpFileManager httpFileManager = new HttpFileManager(this, null);
		new Thread(new ImageDownloadTask(this, httpFileManager, remotePath, headers, new DownloadCallback(this))).start();
	}

	/**
	 * Burn-after-reading for a picture shown from a local file (the download path does the same in
	 * ShowImageRunnable).
	 */
	private void startBurnCountDown() {
		if (message == null || !message.getBooleanAttribute("com_message_del", false)) {
			return;
		}
		if (message.direct == EMMessage.Direct.RECEIVE) {
			countDownManager.addListenerWithCallback(message.getMsgId(), viewHolder, new CountDownListener());
			if (conversation != null) {
				countDownManager.startCountDown(message.getMsgId(), viewHolder, message, conversation);
			}
		} else {
			countDownManager.addListener(message.getMsgId(), new CountDownListener());
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Countdown of a burn-after-reading picture: when it ends the message is gone, so the screen
	 * closes.
	 */
	class CountDownListener implements MessageHandler {

		@Override
		public void subscribe(String id, ChatHelper.MessageViewHolder holder) {
			if (!isFinishing()) {
				finish();
			}
		}

		@Override
		public void subscribeDelayed(String id, ChatHelper.MessageViewHolder holder, long delay) {
			setTitle(String.valueOf(delay / 1000));
		}
	}
}
