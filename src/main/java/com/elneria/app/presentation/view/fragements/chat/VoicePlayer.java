/*
 * Click handler for one voice message row that plays the clip's local file and animates the row's
 * icon while it plays. The static isPlaying and currentPlayer fields are shared by every instance
 * so that one clip plays at a time. A click first stops whatever is playing, and a second click on
 * the playing message only stops it. The hosting ChatActivity's chatTitle holds the id of the
 * playing message and is cleared on stop. Received clips are marked read and listened on their
 * first play, and failed downloads are fetched again through FetchMessageTask.
 */
package com.elneria.app.presentation.view.fragements.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.controller.HXSDKHelper;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import java.io.File;

// 播放动画时，对于动画和语音播放的处理
public class VoicePlayer implements View.OnClickListener{
    /**
     * Shared by all instances. They record whether any clip is playing and which player started
     * it, and onClick reads them to stop the previous clip.
     */
    public static boolean isPlaying = false;
    public static VoicePlayer currentPlayer = null;
    private AnimationDrawable animation = null;
    EMMessage message;
    VoiceMessageBody voiceBody;
    ImageView iconView;
    ImageView badgeView;
    BaseAdapter adapter;
    Activity activity;
    MediaPlayer mediaPlayer = null;
    private EMMessage.ChatType chatType;
    @SuppressWarnings("deprecation")
    public VoicePlayer(EMMessage msg, ImageView iconView, ImageView badgeView, BaseAdapter adapter, Activity activity, String username){
        this.message = msg;
        this.voiceBody = (VoiceMessageBody) msg.getBody();
        this.badgeView = badgeView;
        this.adapter = adapter;
        this.iconView = iconView;
        this.activity = activity;
        this.chatType = msg.getChatType();
    }

    @SuppressWarnings("deprecation")
    public void stopPlaying(){
        animation.stop();
        if(message.direct == EMMessage.Direct.RECEIVE){
            iconView.setImageResource(R.drawable.huanxin_chatfrom_voice_playing);
        }else{
            iconView.setImageResource(R.drawable.huanxin_chatto_voice_playing);
        }
        // mediaPlayer is already null here when playback ended normally, because the completion
        // listener released it.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        ((ChatActivity) activity).chatTitle = null;
        adapter.notifyDataSetChanged();
    }


    public void play(String filePath){
        // A missing file plays nothing and leaves the shared playing state unchanged.
        if(!(new File(filePath).exists())){
            return;
        }
        ((ChatActivity) activity).chatTitle = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        mediaPlayer = new MediaPlayer();

        // With the speaker setting on, audio goes through the speakerphone in normal mode on the
        // ring stream. With it off, audio goes through the earpiece in in-call mode on the
        // voice-call stream.
        if (HXSDKHelper.getInstance().getModel().getSettingMsgSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setMode(AudioManager.MODE_IN_CALL);
             mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            // The shared state is set only after setDataSource and prepare succeed. Any exception
            // from here on goes to the outer catch, which undoes it.
            isPlaying = true;
            currentPlayer = this;
            mediaPlayer.start();
            startAnimation();
            // 如果是接收的消息
            if(message.direct == EMMessage.Direct.RECEIVE){
                // If sending the read receipt throws, the acked flag is reset so a later play
                // tries again. Group chats are only marked locally.
                try {
                    if (!message.isAcked) {
                        message.isAcked = true;
                        // 通知对方已读这消息
                        if(chatType != EMMessage.ChatType.GroupChat)
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                } catch (Exception e) {
                    message.isAcked = false;
                }
                // The listened flag is set only when the unread badge is visible, and the badge is
                // hidden at the same time.
                if (!message.isListened() && badgeView!=null &&badgeView.getVisibility() == View.VISIBLE) {
                    badgeView.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(message);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the animation, player, shared flag, audio routing and chatTitle are
            // all reset.
            if (animation != null) {
                animation.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
            ((ChatActivity) activity).chatTitle = null;
        }
    }

    private void startAnimation() {
        if (message.direct == EMMessage.Direct.RECEIVE) {
            iconView.setImageResource(R.anim.voice_from_icon);
        } else {
            iconView.setImageResource(R.anim.voice_to_icon);
        }
        animation = (AnimationDrawable) iconView.getDrawable();
        animation.start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
        if(isPlaying){
            // Clicking the message that is playing only stops it. Clicking another message stops
            // the current clip and then plays this one.
            if(((ChatActivity) activity).chatTitle!=null && ((ChatActivity) activity).chatTitle.equals(message.getMsgId())){
                currentPlayer.stopPlaying();
                return;
            }
            currentPlayer.stopPlaying();
        }
        // Sent clips play straight from the local file; received ones depend on their download
        // status.
        if (message.direct == EMMessage.Direct.SEND) {
            // 本地语音音文件的路径
            play(voiceBody.getLocalUrl());

        } else {
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    play(voiceBody.getLocalUrl());
                } else {
                    System.err.println("file not exist");
                }

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                new String();
                // A download still in progress only shows the try-later toast.
                Toast.makeText(activity, st, Toast.LENGTH_SHORT)
                        .show();
            } else if (message.status == EMMessage.Status.FAIL) {
                // 接收语音失败，重新接收
                Toast.makeText(activity, st, Toast.LENGTH_SHORT)
                        .show();
                // A failed download shows the same toast and starts a background refetch, after
                // which the adapter redraws.
                new FetchMessageTask(this).execute();
            }

        }
    }
}
