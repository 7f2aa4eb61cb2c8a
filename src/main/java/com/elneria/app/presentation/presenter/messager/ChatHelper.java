/*
 * Gathers the chat screen's helper routines around one Activity context. It loads the twelve
 * voice-recording animation frames and builds the more-options popup. It wraps chat SDK calls for
 * blacklisting and for creating file and location messages. It resolves picked content URIs to
 * file paths and launches pickers and the clear-history dialog with fixed request codes the
 * Activity must handle. Many methods cast the context to Activity, and the popup fields are set
 * only by createPopupView, which must run before hideInfoLayout. Messages built here carry
 * deletion attributes that ShowImageRunnable later reads.
 */
package com.elneria.app.presentation.presenter.messager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.elneria.app.R;
import com.elneria.app.library.widgets.CircularImage;
import com.elneria.app.presentation.application.ZezeApplication;

import java.io.File;
import java.util.List;

/**
 * Helper for the chat screen: popup menu, message creation and media picking.
 */
public class ChatHelper {
	/**
	 * Each helper uses the context it was constructed with.
	 */
	private Context context;

	private View popupView;
	private RelativeLayout deleteLayout;
	private RelativeLayout reportLayout;
	private ImageView deleteIcon;
	private ImageView reportIcon;
	private TextView deleteText;
	private TextView reportText;

	private RelativeLayout infoLayout;
	private ImageView infoIcon;
	private TextView infoText;

	/**
	 * Filled in the constructor in frame order, frame 01 at index 0 up to frame 12 at index 11;
	 * getRecordAnimFrames returns this same array.
	 */
	private Drawable[] recordAnimFrames = new Drawable[12];

	public static final int GROUP_CHAT_TYPE = 2;

	public ChatHelper( Context cxt ) {
		context = cxt;

		recordAnimFrames[0] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_01);
		recordAnimFrames[1] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_02);
		recordAnimFrames[2] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_03);
		recordAnimFrames[3] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_04);
		recordAnimFrames[4] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_05);
		recordAnimFrames[5] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_06);
		recordAnimFrames[6] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_07);
		recordAnimFrames[7] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_08);
		recordAnimFrames[8] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_09);
		recordAnimFrames[9] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_10);
		recordAnimFrames[10] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_11);
		recordAnimFrames[11] = context.getResources().getDrawable(R.drawable.huanxin_record_animate_12);
	}

	public Drawable[] getRecordAnimFrames() {
		return recordAnimFrames;
	}

	/**
	 * bindViews stores the popup's views in fields, then one listener is attached to the container
	 * and to all three items.
	 */
	public View createPopupView(View.OnClickListener listener) {
		View popupView = View.inflate(context, R.layout.custom_pop_more, null);
		bindViews(popupView);
		bindClickListeners(listener);
		return popupView;
	}

	/**
	 * The delete item is shown with the clear-history icon and label, the report (blacklist) item
	 * is hidden, and the info item is shown.
	 */
	private void bindViews(View view) {
		// Kept in the field so bindClickListeners can attach the listener to the container as well
		// as the items.
		this.popupView = view.findViewById(R.id.more_pop_container);
		reportLayout = (RelativeLayout) view.findViewById(R.id.more_pop_report);
		deleteLayout = (RelativeLayout) view.findViewById(R.id.more_pop_delete);

		deleteText = (TextView) view.findViewById(R.id.custom_pop_more_item_text_1);
		reportText = (TextView) view.findViewById(R.id.custom_pop_more_item_text_2);
		deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
		deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_icon_recicle));
		reportIcon = (ImageView) view.findViewById(R.id.report_icon);
		deleteText.setText(context.getString(R.string.empty_record_text));
		reportText.setText(context.getString(R.string.pull_blacklist_text));

		deleteLayout.setVisibility(View.VISIBLE);
		reportLayout.setVisibility(View.GONE);

		infoLayout = (RelativeLayout)view.findViewById(R.id.more_pop_info);
		infoText = (TextView)view.findViewById(R.id.custom_pop_info_item_text_3);
		infoIcon = (ImageView)view.findViewById(R.id.info_icon);
		infoLayout.setVisibility(View.VISIBLE);
		infoText.setText(context.getString(R.string.home_page));
		infoIcon.setImageResource(R.drawable.user);
	}

	/**
	 * Needs createPopupView first, since infoLayout is assigned only in bindViews; before that
	 * this throws a NullPointerException.
	 */
	public void hideInfoLayout() {
		infoLayout.setVisibility(View.GONE);
	}

	private void bindClickListeners(View.OnClickListener listener) {
		this.popupView.setOnClickListener(listener);
		reportLayout.setOnClickListener(listener);
		deleteLayout.setOnClickListener(listener);
		reportLayout.setOnClickListener(listener);
		deleteLayout.setOnClickListener(listener);
		infoLayout.setOnClickListener(listener);
	}

	/**
	 * Runs the blacklist call on the calling thread. Success and failure each show a short toast
	 * through the application context, and an SDK exception is caught here rather than passed on.
	 */
	public void addToBlacklist(String username){
		try {
			EMContactManager.getInstance().addUserToBlackList(username,false);
			Toast.makeText(ZezeApplication.getInstance(), "\u79fb\u5165\u9ed1\u540d\u5355\u6210\u529f", Toast.LENGTH_SHORT).show();
		} catch (EaseMobException e) {
			e.printStackTrace();
			Toast.makeText(ZezeApplication.getInstance(), "\u79fb\u5165\u9ed1\u540d\u5355\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nothing happens when the window's soft input mode is already the hidden state or when no
	 * view has focus, since the focused view supplies the window token.
	 */
	public void hideKeyboard(InputMethodManager manager) {
		if (((Activity)context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
		    if (((Activity)context).getCurrentFocus() != null)
		    	manager.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Opens the AlertDialog activity with a cancel option under request code 2, so the Activity's
	 * onActivityResult must handle code 2 to do the clearing.
	 */
	public void showClearRecordDialog(View view) {
		((Activity)context).startActivityForResult(new Intent(context, AlertDialog.class).putExtra("titleIsCancel", true)
				.putExtra("msg", "\u662f\u5426\u6e05\u7a7a\u6240\u6709\u804a\u5929\u8bb0\u5f55").putExtra("cancel", true), 2);
	}


	/**
	 * Returns null after a toast when the URI does not resolve to an existing file or the file is
	 * over the size limit, so callers must check for null before sending.
	 */
	public EMMessage createFileMessage(Uri selectedFileUri, int chatType,String receipt ,boolean isDel) {
		String filePath = null;
		EMMessage message = null;
		String st8 = "\u6587\u4ef6\u4e0d\u80fd\u5927\u4e8e10M";

		// A content URI is resolved through the media store DATA column; any query failure is
		// printed and leaves the path null, which the existence check below turns into the
		// missing-file toast.
		if ("content".equalsIgnoreCase(selectedFileUri.getScheme())) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = null;
			try {
				cursor = ((Activity)context).getContentResolver().query(selectedFileUri, filePathColumn, null, null,
						null);
				// getColumnIndexOrThrow throws when DATA is absent, and the catch below absorbs
				// that as well.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(selectedFileUri.getScheme())) {
			// A file URI already holds the path; a URI with any other scheme leaves filePath null.
			filePath = selectedFileUri.getPath();
		}
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists()) {
			String st7 = "\u6587\u4ef6\u4e0d\u5b58\u5728";
			Toast.makeText(ZezeApplication.getInstance(),st7, Toast.LENGTH_SHORT).show();
			return null;
		}
		// The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is still
		// accepted.
		if (file.length() > 10 * 1024 * 1024) {
		    Toast.makeText(ZezeApplication.getInstance(), st8, Toast.LENGTH_SHORT).show();
			return null;
		}

		message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		// Only GROUP_CHAT_TYPE changes the chat type; any other value keeps the SDK default for a
		// new send message.
		if(chatType == GROUP_CHAT_TYPE){
			message.setChatType(EMMessage.ChatType.GroupChat);		
		}
		message.setReceipt(receipt);
		NormalFileMessageBody body = new NormalFileMessageBody( new File(filePath) );
		message.addBody(body);
		// com_message_del_show is always true, while com_message_del carries isDel;
		// ShowImageRunnable reads com_message_del to decide whether to start the delete countdown.
		message.setAttribute("com_message_del_show", true);
		message.setAttribute("com_message_del", isDel);
		return message;
	}

	public EMMessage createLocationMessage(double latitude, double longitude, String locationAddress, int chatType, boolean isDel,String receipt) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		if(chatType == GROUP_CHAT_TYPE){
			message.setChatType(EMMessage.ChatType.GroupChat);		
		}
		LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
		message.addBody(locBody);
		// The same two deletion attributes as on file messages are set here, so location messages
		// carry the same marks.
		message.setAttribute("com_message_del_show", true);
		message.setAttribute("com_message_del", isDel);
		message.setReceipt(receipt);
		return message;
	}

	/**
	 * Queries all columns and takes the media DATA column; a missing column, an empty cursor or a
	 * null value all count as not found. When the resolver returns no cursor, the URI path is
	 * tried as a plain file. Any miss shows a centred toast and returns null.
	 */
	public String getPathFromUri(Uri uri) {
	    String imagePath = null;
	    Cursor cursor = context.getContentResolver().query(uri, null,  null, null, null );
	    if (cursor != null) {
	        String mImagePath = null;
	        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        if (columnIndex != -1 && cursor.moveToFirst()) {
	        	mImagePath = cursor.getString(columnIndex);
	        }
	        cursor.close();
	        // The literal string null is treated the same as a missing value.
	        if (mImagePath == null || mImagePath.equals("null")) {
				Toast toast = Toast.makeText(context,"\u627e\u4e0d\u5230\u56fe\u7247",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,0, 0);
				toast.show();
			} else {
	        	imagePath = mImagePath;
			}
	    } else {
	        File file = new File(uri.getPath());
	        if (file.exists()) {
	        	imagePath = file.getAbsolutePath();
			} else {
				Toast toast = Toast.makeText(context,"\u627e\u4e0d\u5230\u56fe\u7247",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,0, 0);
				toast.show();
			}
	    }
	    return imagePath;
	}

	public void pickImage(){
		Intent intent;
		// Below API 19 a generic content picker limited to images is used; from 19 up the media
		// store image list is picked directly. The result returns under request code 19.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		((Activity)context).startActivityForResult(intent,
                19);
	}

	public void pickFile(){
		Intent intent;
		// Below API 19 any openable file type may be picked; from 19 up this uses the same media
		// store image pick as pickImage. The result returns under request code 24.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		((Activity)context).startActivityForResult(intent,
				24);
	}

	/**
	 * Takes the text after the last slash and prefixes th inside the SDK image directory; for
	 * example, a URL ending in /abc.jpg gives the image path plus /thabc.jpg. A URL with no slash
	 * is used whole, since lastIndexOf gives -1 and the substring starts at 0.
	 */
	public static String getThumbnailPath(String thumbRemoteUrl){
		String thumbFileName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1,
				thumbRemoteUrl.length());
		return PathUtil.getInstance().getImagePath() + "/" + "th" + thumbFileName;
	}

	/**
	 * Returns the list from getAllMessages after calling getMessage once for every index in it.
	 */
	public List<EMMessage> loadConversationMessages( String username ) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation( username );
		List<EMMessage> messages = conversation.getAllMessages();
		for ( int i = 0; i < messages.size(); i++ ) {
			conversation.getMessage( i );
		}
		return messages;
	}


	/**
	 * Holds the views of one chat row; fillViews sets only the fields its row type looks up, and
	 * the others keep whatever they held.
	 */
	public static class MessageViewHolder {
		public EMMessage message;
		public TextView contentText;
		public TextView extraText;
		public TextView timestampText;
		public TextView ackText;
		public TextView userIdText;
		public TextView deliveredText;
		public View statusView;
		public RelativeLayout secretLayout;
		public ProgressBar progressBar;
		public CircularImage avatarView;
		public ImageView pictureView;
		public ImageView statusIcon;
		public ImageView unreadIcon;
		public ImageView alarmIcon;
		public RelativeLayout pictureLayout;

		/**
		 * Fills the holder that is passed in, not this. IMAGE and VOICE rows have their own views;
		 * every other type shows in the plain message row, as inflateRow lays it out. A failed lookup is swallowed,
		 * keeping the fields set before it.
		 */
		public MessageViewHolder fillViews(MessageViewHolder holder, EMMessage message, View convertView, int position) {
			if (message.getType() == EMMessage.Type.IMAGE) {
				try {
					// statusIcon and statusView both point at msg_status, one typed as ImageView
					// and one as a plain View.
					holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
					holder.avatarView = (CircularImage) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
					holder.deliveredText = (TextView) convertView.findViewById(R.id.tv_delivered);
					holder.alarmIcon = (ImageView) convertView.findViewById(R.id.alarm);
					holder.secretLayout = (RelativeLayout)convertView.findViewById(R.id.tv_secret);
					holder.pictureLayout = (RelativeLayout)convertView.findViewById(R.id.rl_picture);
					holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp);
					holder.statusView = convertView.findViewById(R.id.msg_status);
					holder.ackText = (TextView) convertView.findViewById(R.id.tv_ack);
				} catch (Exception e) {
				}

			} else if (message.getType() != EMMessage.Type.VOICE) {
				try {
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.avatarView = (CircularImage) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
					holder.userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
					holder.deliveredText = (TextView) convertView.findViewById(R.id.tv_delivered);
					holder.alarmIcon = (ImageView) convertView.findViewById(R.id.alarm);
					holder.secretLayout = (RelativeLayout)convertView.findViewById(R.id.tv_secret);
					holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp);
					holder.statusView = convertView.findViewById(R.id.msg_status);
					holder.ackText = (TextView) convertView.findViewById(R.id.tv_ack);
				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.VOICE) {
				try {
					// Voice rows add unreadIcon, use pictureView for the voice icon and
					// contentText for the length, and set no secret layout.
					holder.deliveredText = (TextView) convertView.findViewById(R.id.tv_delivered);
					holder.alarmIcon = (ImageView) convertView.findViewById(R.id.alarm);
					holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_voice);
					holder.avatarView = (CircularImage) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
					holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
					holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp);
					holder.statusView = convertView.findViewById(R.id.msg_status);
					holder.ackText = (TextView) convertView.findViewById(R.id.tv_ack);
				} catch (Exception e) {
				}
			}
			return holder;
		}
	}

}
