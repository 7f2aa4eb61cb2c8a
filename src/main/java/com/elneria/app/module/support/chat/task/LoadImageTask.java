/*
 * Decodes a chat image thumbnail off the main thread, shows it in the given ImageView and caches
 * it under the thumbnail path. Once the image is shown, a tap opens ShowBigImage with the local
 * full-size file or the remote path and sends a read receipt for incoming messages. When no bitmap
 * can be decoded and the message has failed, the task asks the chat manager to fetch the message
 * again. All inputs arrive through execute as eight positional objects, and the callbacks read
 * them from the fields set in doInBackground.
 */
package com.elneria.app.module.support.chat.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.elneria.app.library.utils.Device;
import com.elneria.app.module.support.chat.applib.utils.ImageCache;
import com.elneria.app.presentation.presenter.messager.ShowBigImage;

import java.io.File;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap>{

    private ImageView iv = null;
    String localFullSizePath = null;
    String thumbnailPath = null;
    String remotePath = null;
    EMMessage message = null;
    String username;
    Activity activity;
    EMMessage.ChatType chatType;
    @Override
    protected Bitmap doInBackground(Object... params) {

        // The arguments are read by position and cast: thumbnail path, local full-size path,
        // remote path, chat type, ImageView, Activity, message and username. Passing them in any
        // other order fails with a ClassCastException.
        thumbnailPath = (String)params[0];
        localFullSizePath = (String)params[1];
        remotePath = (String)params[2];
        chatType = (EMMessage.ChatType)params[3];
        iv = (ImageView)params[4];
        activity = (Activity)params[5];
        message = (EMMessage)params[6];
        username = (String)params[7];

        // Decoding tries the thumbnail first when that file exists. Otherwise it decodes the local
        // full-size file, but only for messages this side sent. A received message with no
        // thumbnail yields null. Both decodes are scaled to fit 240 by 240.
        return new File(thumbnailPath).exists()  ? ImageUtils.decodeScaleImage(thumbnailPath, 240, 240) :
                    (message.direct == EMMessage.Direct.SEND) ? ImageUtils.decodeScaleImage(localFullSizePath, 240, 240) :
                    null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap){
        if(bitmap != null){
            iv.setImageBitmap(bitmap);
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            iv.setClickable(true);
            // The thumbnail path is set as the view's tag so the view can be matched to the image
            // it shows.
            iv.setTag(thumbnailPath);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (thumbnailPath != null){
                        Intent intent = new Intent(activity, ShowBigImage.class);
                        File file = new File(localFullSizePath);
                        // The local full-size file is preferred. When it is absent, the remote
                        // path is passed so the viewer can load the image itself.
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            intent.putExtra("uri", uri);
                        } else {
                            // 本地大图不存在，传远程路径让ShowBigImage显示
                            intent.putExtra("remotepath", remotePath);
                        }
                        if (message.getChatType() != EMMessage.ChatType.Chat) {
                        }

                        // The read receipt goes only for received messages that are not yet acked.
                        // The acked flag is set before the call, so later taps do not resend it
                        // even if the call throws.
                        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                            message.isAcked = true;
                            try {
                                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        intent.putExtra("username", username);
                        intent.putExtra("message", message);
                        // For messages carrying the delete attribute, the show flag is cleared
                        // when the image is opened.
                        if (message.getBooleanAttribute("com_message_del", false)) {
                            if (message.getBooleanAttribute("com_message_del_show", false)) {
                                message.setAttribute("com_message_del_show", false); // 设置为已经看过
                            }
                        }
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // With no bitmap, a refetch is started only for failed messages and only while the
            // network is connected. It runs on its own thread.
            if (message.status == EMMessage.Status.FAIL) {
                if (Device.isNetWorkConnected(activity)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EMChatManager.getInstance().asyncFetchMessage(message);
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    protected void	onPreExecute(){
        super.onPreExecute();
    }

}
