/*
 * Renders the messages of one chat conversation from the Easemob chat SDK as rows of a ListView,
 * covering text, image and voice messages. getView inflates a row layout chosen by message type
 * and direction, keeps a MessageViewHolder in the row's tag, and then bindRow resets the countdown
 * indicators, handles read and delivery acknowledgements, loads the avatar, binds the content,
 * attaches click listeners and sets the timestamp. Messages whose "com_message_del" attribute is
 * true can be covered by a secret layer and counted down by the shared static
 * MessageCountDownManager, with MessageDelListener writing the remaining seconds into the row.
 * Sends and downloads started during binding report back through callbacks that post their view
 * updates to the UI thread.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.SmileUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.module.support.chat.applib.utils.ImageCache;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.module.support.chat.task.LoadImageTask;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.events.MessageHandler;
import com.elneria.app.presentation.presenter.messager.AlertDialog;
import com.elneria.app.presentation.presenter.messager.ChatHelper;
import com.elneria.app.presentation.presenter.messager.ChatHelper.MessageViewHolder;
import com.elneria.app.presentation.presenter.messager.MessageCountDownManager;
import com.elneria.app.presentation.presenter.messager.MessageImageUtils;
import com.elneria.app.presentation.presenter.messager.ShowBigImage;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.fragements.chat.VoicePlayer;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MessageAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares it; each constructor call replaces it with
     * MessageCountDownManager.getInstance(context).
     */
    static MessageCountDownManager countDownManager;
    public static final String IMAGE_PATH_PREFIX = "chat/image/";
    public static final String AUDIO_PATH_PREFIX = "chat/audio/";
    public static final String VIDEO_PATH = "chat/video";
    public static final int TYPE_SENT = 0;
    public static final int TYPE_RECEIVED = 1;
    public static final int TYPE_HEADER = 2;
    private static final String MSG_KEY = "msg";
    private static final int VIEW_TYPE_RECEIVED_TEXT = 0;
    private static final int VIEW_TYPE_SENT_TEXT = 1;
    private static final int VIEW_TYPE_SENT_IMAGE = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final int VIEW_TYPE_4 = 4;
    private static final int VIEW_TYPE_RECEIVED_IMAGE = 5;
    private static final int VIEW_TYPE_SENT_VOICE = 6;
    private static final int VIEW_TYPE_RECEIVED_VOICE = 7;
    private static final int VIEW_TYPE_8 = 8;
    private static final int VIEW_TYPE_9 = 9;
    private static final int VIEW_TYPE_10 = 10;
    private static final int VIEW_TYPE_11 = 11;
    private static final int VIEW_TYPE_SENT_VOICE_CALL = 12;
    private static final int VIEW_TYPE_RECEIVED_VOICE_CALL = 13;
    private static final int VIEW_TYPE_SENT_VIDEO_CALL = 14;
    private static final int VIEW_TYPE_RECEIVED_VIDEO_CALL = 15;

    /**
     * Backing list for the rows, filled once in the constructor by the presenter; getCount and
     * getMessage treat null as an empty list.
     */
    List<EMMessage> messages = null;
    /**
     * Maps a message id to the Timer polling that image's send progress, so rebinding a row that
     * is still in progress never schedules a second timer for the same message.
     */
    private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();
    private String username;
    private Context context;
    /**
     * ImageClickListener shows a loading toast instead of opening the image while this is false.
     */
    boolean imageLoaded = true;
    ListView listView;
    Activity activity;
    private ChatHelper presenter;

    /**
     * The context must be the ChatActivity hosting the list, because it is cast both to Activity
     * and to ChatActivity to reach the ListView. The conversation is looked up before the messages
     * are loaded so the countdown calls made during binding have it.
     */
    public MessageAdapter(Context context, String username, ChatHelper presenter) {
        this.username = username;
        this.context = context;
        this.presenter = presenter;
        this.activity = (Activity) context;
        this.conversation = EMChatManager.getInstance().getConversation(username);
        countDownManager = MessageCountDownManager.getInstance(context);
        messages = presenter.loadConversationMessages(username);
        listView = ((ChatActivity) activity).getMessageList();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    EMConversation conversation;

    final void loadMessages() {
        if (messages != null && messages.size() > 0) {
            int msgCount = messages.size();
        }
        for (int i = 0; i < messages.size(); i++) {
            conversation.getMessage(i);
        }
    }

    @Override
    public int getCount() {
        // The list view asks for this count, so a null list shows zero rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Returns null when the list is null or the position is at or past its end. Negative positions
     * are not checked.
     */
    public EMMessage getMessage(int position) {
        return messages != null && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Sixteen types cover the view type ids 0 to 15 that getItemViewType can return.
        return 16;
    }

    /**
     * The task is posted to the UI thread, so refresh can be called from countdown or SDK
     * callbacks that run on other threads.
     */
    public void refresh() {
        ((Activity) context).runOnUiThread(new ScrollToBottomTask(this));
    }

    /**
     * A position of 0 selects row 1 and a position of 1 selects the last row, so the argument
     * picks an edge and is not a row index. Any other value only notifies the data change.
     */
    public void scrollToEdge(int position) {
        switch (position) {
            case 0:
                listView.setSelection(1);
                break;
            case 1:
                listView.setSelection(listView.getCount() - 1);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * The type must match the layout that inflateRow builds, because ListView only hands back
     * recycled rows of the same type. Text messages are split further by the "is_voice_call" and
     * "is_video_call" attributes, and the voice-call check wins when both are set.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getMessage(position);
        // -1 is ListView's ignore type, so rows for a missing message, or for a location, file or
        // video message, are not kept for reuse.
        if (message == null)
            return -1;

        if (message.getType() == Type.TXT) {
            if (message.getBooleanAttribute("is_voice_call", false)) {
                return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_VOICE_CALL : VIEW_TYPE_SENT_VOICE_CALL;
            } else if (message.getBooleanAttribute("is_video_call", false)) {
                return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_VIDEO_CALL : VIEW_TYPE_SENT_VIDEO_CALL;
            } else {
                return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_TEXT : VIEW_TYPE_SENT_TEXT;
            }
        }
        if (message.getType() == Type.IMAGE)
            return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_IMAGE : VIEW_TYPE_SENT_IMAGE;

        if (message.getType() == Type.VOICE)
            return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_VOICE : VIEW_TYPE_SENT_VOICE;

        return -1;
    }

    /**
     * When true, hides the progress bar, ack text and message text and shows the secret cover,
     * alarm icon and countdown text. When false, it shows progress and text and hides the cover
     * layers but leaves ackText as it was. Every view is null-checked because not every row layout
     * has all of them.
     */
    public void setProgressVisibility(MessageViewHolder holder, boolean HideProgress) {
        if (HideProgress) {
            if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
            if (holder.ackText != null) holder.ackText.setVisibility(View.GONE);
            if (holder.contentText != null) holder.contentText.setVisibility(View.GONE);
            if (holder.secretLayout != null) holder.secretLayout.setVisibility(View.VISIBLE);
            if (holder.alarmIcon != null) holder.alarmIcon.setVisibility(View.VISIBLE);
            if (holder.deliveredText != null) {
                holder.deliveredText.setVisibility(View.VISIBLE);
            }

        } else {
            if (holder.progressBar != null) holder.progressBar.setVisibility(View.VISIBLE);
            if (holder.contentText != null) holder.contentText.setVisibility(View.VISIBLE);
            if (holder.secretLayout != null) holder.secretLayout.setVisibility(View.GONE);
            if (holder.alarmIcon != null) holder.alarmIcon.setVisibility(View.GONE);
            if (holder.deliveredText != null) holder.deliveredText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds text rows, the TXT branch of bindContent. Visibility is set before bindTextMessage
     * because, for sent messages, that method sets the progress, status and ack views again from
     * the send status and must have the last word.
     */
    private void bindVoiceDeletion(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        boolean countDownNow = message.getBooleanAttribute("com_message_del", false);
        boolean isShown = message.getBooleanAttribute("com_message_del_show", false);
        if (message.direct == Direct.RECEIVE) {
            // A received message without the self-destruct flag is shown plainly, with no
            // countdown text.
            if (!countDownNow) {
                setProgressVisibility(holder, false);
                if (holder.deliveredText != null) {
                    holder.deliveredText.setVisibility(View.GONE);
                }
                bindTextMessage(message, holder, position, convertView);
            } else {
                // For a received flagged message, "com_message_del_show" true means the cover is
                // still up. Otherwise the text has been revealed and a countdown listener is
                // registered so the seconds keep updating.
                if (isShown) {
                    setProgressVisibility(holder, true);
                    bindTextMessage(message, holder, position, convertView);
                } else {
                    {
                        MessageDelListener delayedListener = new MessageDelListener();
                        countDownManager.addListenerWithCallback(
                                message.getMsgId(), /*MessageId*/
                                holder, /*Viewholder Containing Delayed Text*/
                                delayedListener); /*Listens for countdown messages*/
                    }
                    setProgressVisibility(holder, false);
                    bindTextMessage(message, holder, position, convertView);
                }
                // Received flagged rows start by showing 10 seconds until the countdown manager
                // sends updates.
                if (holder.deliveredText != null) {
                    holder.deliveredText.setVisibility(View.VISIBLE);
                    holder.deliveredText.setText("10 \"");
                }

                if (holder.alarmIcon != null) {
                    holder.alarmIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Sent flagged rows register the countdown listener, show 1 second and raise the
            // cover. Unflagged rows show the text with progress.
            if (!countDownNow) {
                setProgressVisibility(holder, false);

            } else {
                {
                    MessageDelListener delayedListener = new MessageDelListener();
                    countDownManager.addListenerWithCallback(
                            message.getMsgId(), /*MessageId*/
                            holder, /*Viewholder Containing Delayed Text*/
                            delayedListener); /*Listens for countdown messages*/
                }
                holder.deliveredText.setText("1 \"");
                setProgressVisibility(holder, true);
            }
            bindTextMessage(message, holder, position, convertView);
        }
    }

    /**
     * The image counterpart of setProgressVisibility: true covers the picture with the secret
     * layout and shows the alarm and countdown text, and false does the reverse. Every view is
     * null-checked.
     */
    public void setDeletionVisibility(MessageViewHolder holder, boolean HideProgress) {
        if (HideProgress) {
            if (holder.secretLayout != null) {
                holder.secretLayout.setVisibility(View.VISIBLE);
            }
            if (holder.pictureView != null) {
                holder.pictureView.setVisibility(View.GONE);
            }
            if (holder.alarmIcon != null) {
                holder.alarmIcon.setVisibility(View.VISIBLE);
            }
            if (holder.deliveredText != null) {
                holder.deliveredText.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.secretLayout != null) holder.secretLayout.setVisibility(View.GONE);
            if (holder.pictureView != null) holder.pictureView.setVisibility(View.VISIBLE);
            if (holder.deliveredText != null) holder.deliveredText.setVisibility(View.GONE);
            if (holder.alarmIcon != null) holder.alarmIcon.setVisibility(View.GONE);
        }
    }

    /*Hides/displays secret layers*/
    public void bindTimedDeletion(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        // Both flags default to false, so a message without these attributes takes the plain
        // branch.
        boolean countDownNow = message.getBooleanAttribute("com_message_del", false);
        boolean isShown = message.getBooleanAttribute("com_message_del_show", false);

        if (message.direct == Direct.RECEIVE) {
            if (!countDownNow) {
                setDeletionVisibility(holder, false);
                bindImageMessage(message, holder, position, convertView);
            } else {
                // The listener is registered only while the cover is not marked as showing. Either
                // way a received flagged image is covered and shows 10 seconds.
                if (!isShown) {

                    {
                        MessageDelListener delayedListener = new MessageDelListener();
                        countDownManager.addListenerWithCallback(
                                message.getMsgId(), /*MessageId*/
                                holder, /*Viewholder Containing Delayed Text*/
                                delayedListener); /*Listens for countdown messages*/
                    }


                }
                holder.deliveredText.setText("10 \"");
                setDeletionVisibility(holder, true);
                bindImageMessage(message, holder, position, convertView);
            }
        } else {
            // For sent images pictureLayout is also switched: visible for normal messages and
            // hidden for flagged ones, where the cover and a 1 second label take its place.
            if (!countDownNow) {
                setDeletionVisibility(holder, false);
                if (holder.pictureLayout != null) {
                    holder.pictureLayout.setVisibility(View.VISIBLE);
                }
            } else {
                {
                    MessageDelListener delayedListener = new MessageDelListener();
                    countDownManager.addListenerWithCallback(
                            message.getMsgId(), /*MessageId*/
                            holder, /*Viewholder Containing Delayed Text*/
                            delayedListener); /*Listens for countdown messages*/
                }
                setDeletionVisibility(holder, true);
                holder.deliveredText.setText("1 \"");
                if (holder.pictureLayout != null) {
                    holder.pictureLayout.setVisibility(View.GONE);
                }
            }
            bindImageMessage(message, holder, position, convertView);
        }
    }

    /**
     * Only IMAGE and VOICE have layouts of their own. TXT and every other type, including
     * location, file and video, fall through to the text layouts, chosen by direction.
     */
    private View inflateRow(EMMessage message) {
        View convertView = null;
        switch (message.getType()) {
            case IMAGE:
                convertView = message.direct == Direct.RECEIVE ? View.inflate(context,
                        R.layout.row_received_picture, null) : View.inflate(context,
                        R.layout.row_sent_picture, null);
                break;
            case VOICE:
                convertView = message.direct == Direct.RECEIVE ? View.inflate(context,
                        R.layout.row_received_voice, null) : View.inflate(context, R.layout.row_sent_voice, null);
                break;
            case TXT:
            default:
                convertView = message.direct == Direct.RECEIVE ? View.inflate(context,
                        R.layout.row_received_message, null) : View.inflate(context,
                        R.layout.row_sent_message, null);
        }
        return convertView;
    }

    /**
     * Recycled rows may still show the alarm and countdown of an earlier message, so both are
     * hidden first and re-shown only when bindContent finds a flagged message. The sender id is
     * written only for received group messages.
     */
    private View bindRow(MessageViewHolder holder, int position, View convertView, ViewGroup parent, EMMessage message) {

        // 获取message的类型，是群组消息还是单聊消息
        ChatType type = message.getChatType();
        if (holder.alarmIcon != null) {
            holder.alarmIcon.setVisibility(View.GONE);
        }
        if (holder.deliveredText != null) {
            holder.deliveredText.setVisibility(View.GONE);
        }

        // 如果是群聊并且是收消息，显示消息发送者
        if (type == ChatType.GroupChat && message.direct == Direct.RECEIVE) {
            holder.userIdText.setText(message.getFrom());
        }
        // Sent one-to-one messages show their ack and delivery state. Received messages and sent
        // group messages go to ackIfRead, which skips group chats, so in effect only received
        // one-to-one messages are marked read.
        if (message.direct == Direct.SEND && type != ChatType.GroupChat) {
            setAckStatus(holder, message);
        } else {
            ackIfRead(message, type);
        }
        loadAvatar(message, holder.avatarView);//加载头像
        bindContent(message, holder, position, convertView);//设置消息体
        bindClickListeners(message, holder, position);//添加监听器
        bindTimestamp(holder, position, message);//设置时间
        return convertView;
    }

    /**
     * An acked message shows the ack label and hides the delivery text and alarm. An unacked one
     * shows the delivery text and alarm only once isDelivered is true. INVISIBLE keeps the space
     * in the row so the bubble does not shift when the state changes.
     */
    private void setAckStatus(MessageViewHolder holder, EMMessage message) {

        if (holder.ackText != null) {
            if (message.isAcked) {
                if (holder.deliveredText != null) {
                    holder.deliveredText.setVisibility(View.INVISIBLE);
                    if (holder.alarmIcon != null) {
                        holder.alarmIcon.setVisibility(View.INVISIBLE);
                    }
                }
                holder.ackText.setVisibility(View.VISIBLE);
            } else {
                holder.ackText.setVisibility(View.INVISIBLE);

                if (holder.deliveredText != null) {
                    if (message.isDelivered) {
                        holder.deliveredText.setVisibility(View.VISIBLE);
                        if (holder.alarmIcon != null) {
                            holder.alarmIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.deliveredText.setVisibility(View.INVISIBLE);
                        if (holder.alarmIcon != null) {
                            holder.alarmIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binding a received one-to-one text or location message acks it as read, except for
     * voice-call messages.
     */
    private void ackIfRead(EMMessage message, ChatType type) {
        if (message.getType() == Type.TXT || message.getType() == Type.LOCATION) {
            if (!message.isAcked && type != ChatType.GroupChat
                    && !message.getBooleanAttribute("is_voice_call", false)) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    // isAcked is set only after the SDK call returns, so a call that throws leaves
                    // the flag false and the next bind tries again.
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Location and video messages get no content binding here.
     */
    private void bindContent(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        switch (message.getType()) {
            case IMAGE:
                bindTimedDeletion(message, holder, position, convertView);
                break;
            case LOCATION:
                break;
            case VOICE:
                bindVoiceMessage(message, holder, position, convertView);
                break;
            case TXT:
                bindVoiceDeletion(message, holder, position, convertView);
                break;
            case VIDEO:
                break;
            case FILE:
                // A new (or re-queued) sent file goes out when its row is bound, as voice rows do.
                if (message.direct == Direct.SEND && message.status == EMMessage.Status.CREATE) {
                    sendAndShowProgress(message, holder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The position is stored as the status view's id, and ResendClickListener reads it back
     * through v.getId() to know which row to resend.
     */
    private void bindClickListeners(EMMessage message, MessageViewHolder holder, int position) {

        if (message.direct == Direct.SEND) {
            holder.statusView.setId(position);
            holder.statusView.setTag(message);
            holder.statusView.setOnClickListener(new ResendClickListener());

        } else if (message.direct == Direct.RECEIVE) {

            holder.avatarView.setTag(message);
            holder.avatarView.setOnClickListener(new AvatarClickListener());
        }
    }

    /**
     * The first row always shows its time. A later row hides its time when DateUtils.isCloseEnough
     * finds it close to the previous message's time, so a run of quick messages shares one header.
     */
    private void bindTimestamp(MessageViewHolder holder, int position, EMMessage message) {
        if (position == 0) {// 消息的时间
            holder.timestampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.timestampText.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = getMessage(position - 1);
            // A null previous message counts as not close, so the timestamp is shown.
            if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                holder.timestampText.setVisibility(View.GONE);
            } else {
                holder.timestampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                holder.timestampText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * fillViews runs only when a row is inflated. A recycled row reuses its tagged holder, and
     * bindRow then overwrites all message state on it.
     */
    @Override
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MessageViewHolder holder;
        final EMMessage message = getMessage(position);
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflateRow(message);
            holder.fillViews(holder, message, convertView, position);
            // 获取行布局中的View，将其设置到convertView的Tag中持有
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        return bindRow(holder, position, convertView, parent, message);
    }

    /**
     * Sent rows show the current user's avatar. Received rows read the sender's info from the
     * message under "cmd_message_key" and load it with Picasso, using the default head drawable as
     * placeholder and on error. If the info is null or the avatar is empty, the view is left
     * unchanged.
     */
    private void loadAvatar(EMMessage message, ImageView view) {
        // 如果是发送方，显示发送人的头像
        if (message.direct == Direct.SEND) {
            MessageImageUtils.setUserAvatar(context, EMChatManager.getInstance()
                    .getCurrentUser(), view);
        } else { // 如果是接收方，显示消息发送者的头像
            Bean_UserInfo userInfo = UserInfoGetUtils.getUserInfo(message, "cmd_message_key");
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getAvatar()))
                    Picasso.with(context).load(userInfo.getAvatar()).placeholder(R.drawable.general_icon_head).error(R.drawable.general_icon_head).into(view);
            }
        }
    }

    /**
     * The holder is stored as the tag of both the text and the cover, so DelToggleListener can get
     * back from the clicked view to the holder and its current message. Only sent messages take
     * part in the status handling below.
     */
    private void bindTextMessage(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        holder.message = message;
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        //获取文字消息的内容
        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
        //将消息内容显示到TextView
        holder.contentText.setText(span, TextView.BufferType.SPANNABLE);
        holder.contentText.setTag(holder);
        holder.secretLayout.setTag(holder);

        /*Self-destruct listeners*/
        holder.secretLayout.setOnClickListener(new DelToggleListener());
        holder.contentText.setOnClickListener(new DelToggleListener());

        boolean DelChecked = message.getBooleanAttribute("com_message_del", false); /*Retrieve metadata for deletion*/
        boolean DelShown = message.getBooleanAttribute("com_message_del_show", false); /*Retrieve metadata for deletion*/
        // For a successful flagged message, the cover is marked as showing, the countdown is
        // started and the text is hidden. This runs again on every bind of that row.
        if (message.direct == Direct.SEND) {
            switch (message.status) {
                case SUCCESS: //正常发送的消息
                    if (DelChecked) {/*Begin countdown of selfdestructive messages.*/
                        message.setAttribute("com_message_del_show", true);
                        {
                            MessageDelListener delayedListener = new MessageDelListener();
                            countDownManager.addListenerWithCallback(
                                    message.getMsgId(), /*MessageId*/ holder, /*Viewholder Containing Delayed Text*/
                                    delayedListener); /*Listens for countdown messages*/
                        }
                        countDownManager.startCountDown(message.getMsgId(), holder, message, conversation);
                        holder.secretLayout.setVisibility(View.VISIBLE);
                        holder.contentText.setVisibility(View.GONE);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.ackText.setVisibility(View.VISIBLE);
                    break;
                // A failed send shows the status icon, which ResendClickListener turns into a
                // resend prompt.
                case FAIL: //发失败的消息
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.ackText.setVisibility(View.GONE);
                    break;
                // While sending, the spinner is hidden only when the message is flagged and its
                // cover is showing.
                case INPROGRESS: // 发送中的消息
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.ackText.setVisibility(View.GONE);
                    if (!DelChecked) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        if (!DelShown) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        } else {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Any other status, such as a message not yet sent, starts the send here. The
                // spinner is shown unless the message is flagged and its cover is up.
                default:
                    if (!DelChecked) {
                        sendWithProgress(message, holder, true);/*Displays message sending animation*/
                    } else {
                        if (!DelShown) {
                            sendWithProgress(message, holder, true);/*Displays message sending animation*/
                        } else {
                            sendWithProgress(message, holder, false);
                        }
                    }
            }
        }

    }

    /**
     * Received images stop after the thumbnail or download handling, so only sent images reach the
     * send-status switch. The progress bar is tagged with the position.
     */
    private void bindImageMessage(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        holder.progressBar.setTag(position);
        holder.message = message;
        holder.secretLayout.setTag(holder);
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();

        //显示缩略图
        if (message.direct == Direct.RECEIVE) {
            // A received image still downloading shows the placeholder and attaches a download
            // callback that updates this holder.
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.pictureView.setImageResource(R.drawable.zeze_head_bg);
                showImageDownloadProgress(message, holder);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.pictureView.setImageResource(R.drawable.zeze_head_bg);
                //显示图片
                if (imgBody.getLocalUrl() != null) {
                    // The full-size cache path comes from the remote URL and the thumbnail path
                    // from the thumbnail URL. Nothing is loaded unless a local URL is set.
                    String filename = imgBody.getRemoteUrl();
                    String tmpStr = MessageImageUtils.getImagePath(filename);//缓存图片的本地路径
                    String localPath = MessageImageUtils.getThumbnailImagePath(imgBody.getThumbnailUrl());//缩略图路径
                    loadImage(localPath, holder,
                            tmpStr, imgBody.getRemoteUrl(), message);
                }
            }
            return;
        }

        //按照报文的格式 显示已发送的图片
        String currentPath = imgBody.getLocalUrl();//本地的图片路径
        // A sent image whose local file still exists takes its thumbnail path from that file.
        // Otherwise IMAGE_PATH_PREFIX is passed to loadImage as the remote path.
        if (currentPath != null && new File(currentPath).exists()) {
            //显示本地路径的图片
            String cachePath = MessageImageUtils.getThumbnailImagePath(currentPath);//另一个缓存路径
            loadImage(cachePath, holder, currentPath, null, message);
        } else {
            String remotePath = IMAGE_PATH_PREFIX;//服务端的路径
            String localPath = MessageImageUtils.getThumbnailImagePath(currentPath);
            loadImage(localPath, holder, currentPath, remotePath, message);
        }

        // Flagged sent images start their countdown only after a successful send.
        boolean countDownNow = message.getBooleanAttribute("com_message_del", false);
        message.getBooleanAttribute("com_message_del_show", false);
        switch (message.status) {
            case SUCCESS: //正常发送的消息
                holder.progressBar.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.ackText.setVisibility(View.VISIBLE);
                if (countDownNow) { /*if Countdown is true then start countdown*/
                    {
                        MessageDelListener delayedListener = new MessageDelListener();
                        countDownManager.addListenerWithCallback(
                                message.getMsgId(), /*MessageId*/holder, /*Viewholder Containing Delayed Text*/
                                delayedListener); /*Listens for countdown messages*/
                    }
                    countDownManager.startCountDown(message.getMsgId(), holder, message, conversation);
                }
                break;
            case FAIL: //发失败的消息
                holder.progressBar.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS: // 发送中的消息
                holder.statusIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
                // show progress
                if (!progressTimers.containsKey(message.getMsgId())) {
                    // The timer runs its first check at once and then every 500 ms.
                    Timer timer = new Timer();
                    progressTimers.put(message.getMsgId(), timer);
                    ProgressTimerTask timerTask = new ProgressTimerTask(this, holder, message, timer);
                    timer.schedule(timerTask, 0, 500);

                }
                break;
            // Any other status resends the image, showing its progress from 0%.
            default:
                retryImageSend(message, holder); /*Resend Messages*/
        }
    }

    /**
     * The length is shown in seconds, so a 7-second clip reads 7". A VoicePlayer on the icon
     * handles playback.
     */
    private void bindVoiceMessage(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        holder.contentText.setText(voiceBody.getLength() + "\"");
        holder.pictureView.setOnClickListener(new VoicePlayer(message, holder.pictureView, holder.unreadIcon, this, activity, username));
        // The animated icon is restored only when ChatActivity.chatTitle equals this message's id
        // and VoicePlayer.isPlaying is true, so a playing clip keeps its animation when its row is
        // rebound.
        if (((ChatActivity) activity).chatTitle != null
                && ((ChatActivity) activity).chatTitle.equals(message.getMsgId()) && VoicePlayer.isPlaying) {
            if (message.direct == Direct.RECEIVE) {
                holder.pictureView.setImageResource(R.anim.voice_from_icon);
            } else {
                holder.pictureView.setImageResource(R.anim.voice_to_icon);
            }
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.pictureView.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.direct == Direct.RECEIVE) {
                holder.pictureView.setImageResource(R.drawable.huanxin_chatfrom_voice_playing);

            } else {
                holder.pictureView.setImageResource(R.drawable.huanxin_chatto_voice_playing);
            }
        }

        // For received clips, the unread dot follows isListened. A clip still downloading shows
        // progress and gets a download callback bound to this holder.
        if (message.direct == Direct.RECEIVE) {
            if (message.isListened()) {

                holder.unreadIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            }
            System.err.println("it is receive msg");
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                System.err.println("!!!! back receive");
                ((FileMessageBody) message.getBody()).setDownloadCallback(new VoiceDownloadCallback(this, holder));

            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            return;
        }

        // until here, deal with send voice msg
        switch (message.status) {
            // Sent clips map status to spinner and error icon. Any other status starts the send.
            case SUCCESS:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            default:
                sendAndShowProgress(message, holder);
        }

    }

    /**
     * InstantSend only decides whether the spinner is shown. The send itself always happens, and
     * ResendCallback takes the result.
     */
    public void sendWithProgress(EMMessage message, MessageViewHolder holder, boolean InstantSend) {
        holder.statusIcon.setVisibility(View.GONE);
        if (InstantSend) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        else{
            holder.progressBar.setVisibility(View.GONE);
        }
        long time = System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new ResendCallback(this, message, holder));
    }

    // 发送消息
    public void sendAndShowProgress(EMMessage message, MessageViewHolder holder) {
        // Used for unsent voice and file messages. The result goes to ResendFileCallback.
        holder.statusIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        long time = System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new ResendFileCallback(this, message, holder));
    }

    // 显示图片下载进度
    private void showImageDownloadProgress(EMMessage message, MessageViewHolder holder) {
        // Shows the progress bar and progress text, then attaches an ImageDownloadCallback so
        // download updates reach this holder.
        System.err.println("!!! show download image progress");
        FileMessageBody body = (FileMessageBody) message.getBody();
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        if (holder.contentText != null) {
            holder.contentText.setVisibility(View.VISIBLE);
        }
        body.setDownloadCallback(new ImageDownloadCallback(this, message, holder));
    }

    /**
     * load image into image view
     *
     * @param ThumbnailLocalPath the image path of cache
     * @param camaLocalPath      collect current path of photo,maybe null
     * @param camaURLPath        the url of the server
     * @return always true
     */
    private boolean loadImage(String ThumbnailLocalPath, MessageViewHolder holder,
                              String camaLocalPath, String camaURLPath, EMMessage message) {
        // The picture view is tagged with the holder because ImageClickListener reads the message
        // from v.getTag().
        holder.pictureView.setTag(holder);
        // The cover gets the same click listener, so tapping a covered image also opens it full
        // size.
        holder.secretLayout.setOnClickListener(new ImageClickListener(camaLocalPath, camaURLPath));
        // A cache hit shows the bitmap at once and makes it clickable. A miss hands every path,
        // the view and the message to LoadImageTask to load in the background. Either way the
        // method returns true.
        Bitmap bitmap = ImageCache.getInstance().get(ThumbnailLocalPath);
        if (bitmap != null) {
            // 如果根据路径找到了缓存图片，直接设置图片
            holder.pictureView.setImageBitmap(bitmap);
            holder.pictureView.setClickable(true);
            holder.pictureView.setOnClickListener(new ImageClickListener(camaLocalPath, camaURLPath));
            return true;
        } else {

            // 如果根据路径没有找到缓存图片，就创建一个异步任务去载入图片
            new LoadImageTask().execute(ThumbnailLocalPath, camaLocalPath, camaURLPath, message
                    .getChatType(), holder.pictureView, activity, message, username);
            return true;
        }

    }

    /**
     * 重新发送消息
     */
    private void retryImageSend(EMMessage message, MessageViewHolder holder) {
        // The progress text starts at "0%" before the send, and SendCallback updates it.
        // Exceptions from the send are only printed.
        try {
            String to = message.getTo();
            holder.statusIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText("0%");
            long time = System.currentTimeMillis();
            EMChatManager.getInstance().sendMessage(message, new SendCallback(message, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新ui上消息发送状态
     */

    final void updateMessageUi(EMMessage message, MessageViewHolder holder) {
        // Posts the status update to the UI thread, so it can be called from SDK callback threads.
        activity.runOnUiThread(new SendStatusRunnable(this, message, holder));
    }

    /**
     * imageUrl is the local full-size path and remotePath is the server path. The viewer gets a
     * file Uri when the local file exists, and otherwise the body's secret and the remote path so
     * it can download the image.
     */
    class ImageClickListener implements OnClickListener {
        private String imageUrl;
        private String remotePath;

        public ImageClickListener(String imagepath, String remotePath) {
            this.imageUrl = imagepath;
            this.remotePath = remotePath;
        }

        /**
         * The clicked view must carry a MessageViewHolder tag; loadImage sets one on the picture
         * view and bindImageMessage sets one on the cover.
         */
        @Override
        public void onClick(View v) {
            if (!imageLoaded) {
                ToastUtils.showShortToast(context, context.getString(R.string.chat_img_loading_hint));
            } else {
                MessageViewHolder holder = (MessageViewHolder) v.getTag();
                System.err.println("image view on click");
                Intent intent = new Intent(activity, ShowBigImage.class);
                File file = new File(imageUrl);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra("uri", uri);
                    System.err.println("here need to check why download everytime");
                } else {
                    // The local full size pic does not exist yet.
                    ImageMessageBody body = (ImageMessageBody) holder.message.getBody();
                    intent.putExtra("secret", body.getSecret());
                    intent.putExtra("remotepath", remotePath);
                }
                intent.putExtra("username", username);
                intent.putExtra("message", holder.message);
                // Opening a flagged image whose cover is up clears "com_message_del_show", so it
                // counts as revealed.
                if (holder.message.getBooleanAttribute("com_message_del", false) &&
                        holder.message.getBooleanAttribute("com_message_del_show", false)) {
                    holder.message.setAttribute("com_message_del_show", false);
                }

                // Viewing a received one-to-one image acks it as read. As in ackIfRead, isAcked is
                // set only when the call succeeds.
                if (holder.message != null && holder.message.direct == EMMessage.Direct.RECEIVE && !holder.message.isAcked
                        && holder.message.getChatType() != ChatType.GroupChat) {
                    try {
                        EMChatManager.getInstance().ackMessageRead(holder.message.getFrom(), holder.message.getMsgId());
                        holder.message.isAcked = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.startActivity(intent);
            }

        }

    }

    /**
     * 头像点击事件
     *
     */
    class AvatarClickListener implements OnClickListener {

        /**
         * The tag is the message set in bindClickListeners. The sender's profile opens only when
         * user info can be read from it.
         */
        @Override
        public void onClick(View v) {
            EMMessage message = (EMMessage) v.getTag();
            Bean_UserInfo userInfo = UserInfoGetUtils.getUserInfo(message, "cmd_message_key");
            if (userInfo != null) {
                ActivityUtils.startChatOtherInfoActivity(context, userInfo.getUid(), userInfo.getNickName());
            }
        }
    }

    /**
     * Holds the message and holder of one image send. Each SDK callback posts a runnable to the UI
     * thread, because views may only be touched there.
     */
    class SendCallback implements EMCallBack {
        final MessageAdapter adapter = MessageAdapter.this;
        EMMessage message;
        MessageViewHolder holder;

        public SendCallback(EMMessage message, MessageViewHolder holder) {
            this.message = message;
            this.holder = holder;
        }

        @Override
        public void onSuccess() {
            // A success or an error hands this callback to the matching runnable, which can reach
            // the message and holder from it.
            activity.runOnUiThread(new ResendRunnable(this));
        }

        @Override
        public void onError(int code, String error) {
            activity.runOnUiThread(new SendFailedRunnable(this));
        }

        @Override
        public void onProgress(final int progress, String status) {
            activity.runOnUiThread(new ProgressTextRunnable(this, progress));
        }

    }

    /*Countdown subscription listener*/
    class MessageDelListener implements MessageHandler {
        /*Clears the countdown text and refreshes the list*/
        @Override
        public void subscribe(String addressee, MessageViewHolder holder) {
            // Holders are recycled, so the message id is compared before writing to make sure the
            // row still shows the message whose countdown fired.
            if (addressee.equals(holder.message.getMsgId())) {
                holder.deliveredText.setText("  \"");
                refresh();
            }
        }

        /*Called when a message updates its timer*/
        @Override
        public void subscribeDelayed(String addressee, MessageViewHolder holder, final long timer) {
            // The same id check applies here. The timer is in milliseconds and is truncated to
            // whole seconds, so 9500 shows as 9 ".
            if (addressee.equals(holder.message.getMsgId())) {
                if (holder != null) {
                    if (holder.alarmIcon != null) {
                        holder.alarmIcon.setVisibility(View.VISIBLE);
                    }
                    holder.deliveredText.setVisibility(View.VISIBLE);
                    Log.i("MEMessageDelListener", "timekeeping: " + holder.message.getMsgId() + "/" + holder.message.getFrom() + "____|____" + holder.deliveredText);
                    holder.deliveredText.setText(timer / 1000 + " \"");
                }
            }
        }
    }

    /*Listener for toggling secret layers*/
    class DelToggleListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view is tagged with its holder in bindTextMessage, so the message is
            // always the one the row shows right now.
            MessageViewHolder holder = (MessageViewHolder) v.getTag();
            EMMessage message = holder.message;

            // Clicking a covered flagged message clears the cover flag, starts its countdown and
            // reveals the text. Clicking a revealed one puts the cover back without touching the
            // countdown. Unflagged messages ignore the click.
            if (message.getBooleanAttribute("com_message_del", false)) {
                if (message.getBooleanAttribute("com_message_del_show", false)) {
                    message.setAttribute("com_message_del_show", false);
                    {
                        MessageDelListener delayedListener = new MessageDelListener();
                        countDownManager.addListenerWithCallback(
                                message.getMsgId(), /*MessageId*/
                                holder, /*Viewholder Containing Delayed Text*/
                                delayedListener); /*Listens for countdown messages*/
                    }
                    countDownManager.startCountDown(message.getMsgId(), holder, message, conversation);
                    holder.secretLayout.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    message.setAttribute("com_message_del_show", true);
                    holder.secretLayout.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);
                }
            }
        }
    }

    // 加入黑名单
    class BlacklistLongClickListener implements OnLongClickListener {

        /**
         * The row position travels to the dialog as the view's id, and the result comes back under
         * request code 25.
         */
        @Override
        public boolean onLongClick(View v) {
            String item = context.getResources().getString(R.string.Into_the_blacklist);
            Intent intent = new Intent(activity, AlertDialog.class);
            intent.putExtra(MSG_KEY, item);
            intent.putExtra("cancel", true);
            intent.putExtra("position", v.getId());
            activity.startActivityForResult(intent, 25);
            // Returning false leaves the long click unconsumed, so a normal click can still
            // follow.
            return false;
        }
    }

    class ResendClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the message set in bindClickListeners, and the id is its row position.
            final EMMessage message = (EMMessage) v.getTag();

            Resources res = activity.getResources();
            Intent intent = new Intent(activity, AlertDialog.class);
            intent.putExtra(MSG_KEY, res.getString(R.string.confirm_resend));
            intent.putExtra("title", res.getString(R.string.resend));
            intent.putExtra("cancel", true);
            intent.putExtra("position", v.getId());
            // resendMessage resends the message at this position once the dialog is confirmed.
            ChatActivity.resendPosition = v.getId();
            // The request code tells ChatActivity the message type: 5 text, 6 voice, 7 image, 8
            // location, 10 file, 14 video. Any other type opens no dialog, although resendPosition
            // has already been set.
            if (message.getType() == Type.TXT)
                activity.startActivityForResult(intent, 5);
            else if (message.getType() == Type.VOICE)
                activity.startActivityForResult(intent, 6);
            else if (message.getType() == Type.IMAGE)
                activity.startActivityForResult(intent, 7);
            else if (message.getType() == Type.LOCATION)
                activity.startActivityForResult(intent, 8);
            else if (message.getType() == Type.FILE)
                activity.startActivityForResult(intent, 10);
            else if (message.getType() == Type.VIDEO)
                activity.startActivityForResult(intent, 14);
        }
    }

}
