package com.elneria.app.presentation.view.adapters.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.SystemMessageCountDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.MessageListViews.ConversationRowHolder;
import com.elneria.app.presentation.presenter.messager.MessageListViews.SystemRowHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Conversation list with one fixed system-message row at position 0. Conversation rows are shifted
 * down by one.
 */
public class ChatHistoryAdapter extends ArrayAdapter {

    /**
     * Number of messages loaded from the database for each conversation row.
     */
    private final int pageSize = 20;
    /**
     * The same list handed to ArrayAdapter. The filter writes its results into it.
     */
    private List<EMConversation> conversations;

    /**
     * Rows are drawn from this list. notifyDataSetChanged rebuilds it from conversations.
     */
    private List<EMConversation> allConversations;

    Context context;
    private LayoutInflater inflater;

    public static final int TYPE_SYSTEM_MESSAGE = 0;
    public static final int TYPE_CONVERSATION = 1;

    private ContactsManagerDao contactsDao;
    private SystemMessageCountDto systemMessageCount;

    /**
     * Keeps its last value when allConversations is null.
     */
    private int count = 0;

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    /**
     * The objects list is shared by reference, and its current items are copied into
     * allConversations.
     */
    public ChatHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        conversations = objects;
        allConversations = new ArrayList<EMConversation>();
        allConversations.addAll(conversations);
        inflater = LayoutInflater.from(context);

        contactsDao = new ContactsManagerDao();
    }


    /**
     * Clears the caller's list too, since conversations is that same list.
     */
    public void clearAll() {
        conversations.clear();
        allConversations.clear();
    }

    /**
     * Swaps the reference but appends to allConversations without clearing it. The ArrayAdapter
     * and an existing filter keep their earlier lists.
     */
    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
        allConversations.addAll(conversations);
    }

    @Override
    public int getCount() {
        if (allConversations != null) {
            // One extra row for the system entry. For example, 5 conversations give 6 rows.
            count = allConversations.size() + 1;
        }
        return count;
    }

    public void setSystemMessageCount(SystemMessageCountDto systemMessageCount) {
        this.systemMessageCount = systemMessageCount;
    }

    /**
     * Row p maps to allConversations index p - 1, so row 3 uses index 2. Returns null when p is
     * greater than the list size.
     */
    public EMConversation getConversation(int position) {
        if (getItemViewType(position) == TYPE_SYSTEM_MESSAGE) {

        }
        if (allConversations != null && allConversations.size() >= position && allConversations.get(position - 1) != null){
            return allConversations.get(position - 1);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the system row.
        if (position == 0) {
            return TYPE_SYSTEM_MESSAGE;
        } else {
            return TYPE_CONVERSATION;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_CONVERSATION:
                ConversationRowHolder holder;
                // Without a getViewTypeCount override, a recycled view may belong to either row
                // type, so the tag's class is checked before reuse.
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ConversationRowHolder) {
                    holder = (ConversationRowHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
                    holder = new ConversationRowHolder();
                    holder = holder.bindViews(holder, convertView);
                    convertView.setTag(holder);
                }
                bindConversationRow(holder, position);
                break;
            case TYPE_SYSTEM_MESSAGE:
                SystemRowHolder systemHolder;
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof SystemRowHolder) {
                    systemHolder = (SystemRowHolder) convertView.getTag();
                } else {
                    systemHolder = new SystemRowHolder();
                    convertView = inflater.inflate(R.layout.zeze_system_message_list_item, parent, false);
                    systemHolder = systemHolder.bindViews(systemHolder, convertView);
                    convertView.setTag(systemHolder);
                }
                bindSystemRow(systemHolder, position);
                break;
        }

        return convertView;
    }

    private void bindSystemRow(SystemRowHolder holder, int position) {
        // The badge shows only for a positive count. Otherwise the hint shows "0".
        if (systemMessageCount != null && systemMessageCount.getNum() > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.hintText.setText(context.getString(R.string.new_message_hint, systemMessageCount.getNum()));
        } else {
            holder.badgeView.setVisibility(View.GONE);
            holder.hintText.setText(context.getString(R.string.new_message_hint, "0"));
        }
        // New listeners are created on every bind.
        holder.searchContactLayout.setOnClickListener(new SearchContactClickListener(this));
        holder.dynamicLayout.setOnClickListener(new DynamicClickListener(this));

    }

    private void bindConversationRow(ConversationRowHolder holder, int position) {

        holder.itemLayout.setBackgroundResource(R.drawable.zz_listitem_bg_b);
        // Expects a conversation at this row. A null result fails here.
        String conversationUserName = getConversation(position).getUserName();
        
        Bean_UserInfo userinfo  = AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class,conversationUserName);
        EMConversation conversaction = EMChatManager.getInstance().getConversation(conversationUserName);
        // Snapshot taken before loadMoreMsgFromDB. Its length bounds the sender scan below.
        EMMessage emmessage[] = conversaction.getAllMessages().toArray(new EMMessage[conversaction.getAllMessages().size()]);
        
        List<EMMessage> emmesageList = conversaction.getAllMessages();
        int mesageSize =  0;
        if(emmesageList != null){
        	mesageSize = emmesageList.size();
        }
        // When fewer than pageSize messages are in memory and the database holds more, up to
        // pageSize older messages load before the first one in memory. For example, 3 in memory
        // and 50 stored triggers one load. msgId stays null when nothing is loaded yet.
        if(mesageSize < conversaction.getAllMsgCount() && mesageSize < pageSize){
    		String msgId = null;
    		if(emmesageList != null && emmesageList.size()>0){
    			msgId = emmesageList.get(0).getMsgId();
    		}
    		conversaction.loadMoreMsgFromDB(msgId, pageSize);
    	}
        
        // With no stored user info, scans for the first message not sent by this device and
        // derives the info from it. If every scanned message was sent, the last one scanned is
        // used.
        if(userinfo == null){
            EMMessage message = null;
            boolean flag = true;
            for(int i = 0; (flag && (i<emmessage.length));i++){
                message = emmesageList.get(i);
                if(!message.direct.SEND.equals(message.direct)){
                    flag = false;
                }
            }
            userinfo = UserInfoGetUtils.getUserInfo(message, "cmd_message_key");
        }
        // group message, show group avatar
        EMGroup group = null;
        // A conversation counts as a group when its user name equals a known group id.
        List<EMGroup> emgroup = EMGroupManager.getInstance().getAllGroups();
        boolean isGroup = false;
        for(EMGroup emG : emgroup){
            if(emG.getGroupId().equals(conversationUserName)){
                isGroup = true;
                group = emG;
                break;
            }
        }

        if(isGroup){
        	holder.avatarView.setImageResource(R.drawable.huanxin_group_icon);
            String groupName = group.getNick() != null ? group.getNick() : userinfo.getUsername();
            holder.nameText.setText(groupName);
        }else{
        	if(userinfo != null){
                // The user whose im_user is "zeze" gets the robot icon instead of a downloaded
                // avatar.
                if("zeze".equals(userinfo.getIm_user())){
                	holder.avatarView.setImageResource(R.drawable.robot_icon);
                }else{
                	Picasso.with(getContext()).load(TextUtils.isEmpty(userinfo.getAvatar()) ? null : userinfo.getAvatar()).placeholder(R.drawable.general_icon_head).error(R.drawable.general_icon_head).into(holder.avatarView);
                }

            }
        	// Fixed labels for special entries. Any name set later overrides them.
        	if (conversationUserName.equals("item_groups")) {
        		holder.nameText.setText("群聊");
            } else if(conversationUserName.equals("item_new_friends")){
            	holder.nameText.setText("申请与通知");
            }

            // Name priority, last write wins: contact remark, then contact nickname, then user
            // nickname, then user name.
            if(userinfo != null){
                if(TextUtils.isEmpty(userinfo.getNickName())){
                    holder.nameText.setText(userinfo.getUsername());
                }else{
                    holder.nameText.setText(userinfo.getNickName());
                }
            }
            
            if(userinfo != null && userinfo.getIm_user() != null){
            	FriendContactsDto contacts =  contactsDao.getContacts(context, userinfo.getIm_user());
            	if(contacts != null){
            		if(!TextUtils.isEmpty(contacts.getRemark())){
            			holder.nameText.setText(contacts.getRemark());
            		}else{
            			holder.nameText.setText(contacts.getNickname());
            		}
            	}
            }
        }

        // INVISIBLE keeps the badge's space, so row layout does not shift.
        if (conversaction.getUnreadMsgCount() > 0) {
            // show unread message count
            holder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }

        // With no messages, the text, time and status views keep whatever the recycled row showed.
        if (conversaction.getMsgCount() != 0) {
            // show the content of latest message
            EMMessage lastMessage = conversaction.getLastMessage();

            holder.messageText.setText(previewText(lastMessage, getContext()));

            holder.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The status icon shows only for outgoing messages that failed.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One-line preview of a message. Burned messages (attribute com_message_del) use the burn
     * strings, picked by whether the sender is the logged-in user. Location messages give an empty
     * string.
     */
    private String previewText(EMMessage message, Context context) {
        String digest = "";

        if (message.getBooleanAttribute("com_message_del", false)) {

            if (!message.getFrom().equals(LoginManager.getInstance().getLoginItem().getIm_user())) {
                digest = this.context.getString(R.string.burn_the_message);
            } else {
                digest = this.context.getString(R.string.burn_the_message_opposite);
            }

        } else {
            switch (message.getType()) {
                case LOCATION: // location message
                    break;
                case VIDEO:
                    digest = resolveString(context, R.string.video);
                    break;
                case IMAGE: // image message
                    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                    if (!message.getFrom().equals(LoginManager.getInstance().getLoginItem().getIm_user())) {
                        digest = resolveString(context, R.string.picture);
                    } else {
                        digest = resolveString(context, R.string.picture_opposite);
                    }
                    break;
                case VOICE://audio message
                    if (!message.getFrom().equals(LoginManager.getInstance().getLoginItem().getIm_user())) {
                        digest = resolveString(context, R.string.voice);
                    } else {
                        digest = resolveString(context, R.string.voice_opposite);
                    }
                    break;

                case TXT: // text message
                    // Voice call records are text messages flagged is_voice_call, and are shown
                    // with the voice_call prefix.
                    if (!message.getBooleanAttribute("is_voice_call", false)) {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();

                        digest = txtBody.getMessage();
                    } else {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        digest = resolveString(context, R.string.voice_call) + txtBody.getMessage();
                    }

                    break;
                case FILE:
                    digest = resolveString(context, R.string.file);
                    break;
                default:
                    System.err.println("error, unknow type");
                    digest = "";
                    break;
            }
        }

        return digest;
    }

    String resolveString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Created once over the conversations list current at that time. Later setConversations calls
     * do not reach it.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ConversationFilter(conversations);
        }
        return filter;
    }

    private ConversationFilter filter;
    private boolean filtering;

    @Override
    public void notifyDataSetChanged() {
        // While filtering is true, allConversations is left unchanged, so the filtered rows are
        // not overwritten.
        if (!filtering) {
            allConversations.clear();
            allConversations.addAll(conversations);
            filtering = false;
        }
        super.notifyDataSetChanged();
    }

    private class ConversationFilter extends Filter {
        List<EMConversation> conversations = null;

        public ConversationFilter(List<EMConversation> conversations) {
            this.conversations = conversations;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (conversations == null) {
                conversations = new ArrayList<EMConversation>();
            }
            // An empty prefix returns allConversations itself rather than a copy.
            if (prefix == null || prefix.length() == 0) {
                // no prefix, show all conversation
                results.values = allConversations;
                results.count = allConversations.size();
                return results;
            } else {
                String prefixString = prefix.toString();
                final int count = conversations.size();
                final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();
                for (int i = 0; i < count; i++) {
                    final EMConversation conversation = conversations.get(i);
                    String username = conversation.getUserName();
                    // Group conversations are matched against the group name instead of the group
                    // id.
                    EMGroup group = EMGroupManager.getInstance().getGroup(username);
                    if (group != null) {
                        // group message, match against the group name
                        username = group.getGroupName();
                    }
                    // Case-sensitive match on the whole name or on any space-separated word. For
                    // example, "Tom Lee" matches prefix "Lee".
                    if (username.startsWith(prefixString)) {
                        newValues.add(conversation);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(conversation);
                                break;
                            }
                        }
                    }

                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the contents of the adapter's shared list in place.
            ChatHistoryAdapter.this.conversations.clear();
            ChatHistoryAdapter.this.conversations.addAll((List<EMConversation>) results.values);
            // An empty result invalidates the list instead of refreshing it.
            if (results.count > 0) {
                filtering = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
