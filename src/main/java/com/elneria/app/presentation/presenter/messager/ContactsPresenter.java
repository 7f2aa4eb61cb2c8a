/*
 * Keeps friend contacts in step across the chat SDK, the server-side ContactsBiz and the local
 * ContactsManagerDao tables. Contact lists from the server arrive in dataResult and are written to
 * the local table by SaveContactsTask on a thread pool. Invitation outcomes from ContactsBiz pass
 * through InviteResultListener, which accepts or deletes on the chat server, updates local tables,
 * notifies ContactsDispatcher and then forwards the raw result to the PresenterResultListener. The
 * class also builds invite JSON from login and location data, and filters and letters contact
 * lists for an A–Z index.
 */
package com.elneria.app.presentation.presenter.messager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.elneria.app.R;
import com.elneria.app.library.utils.CharacterParser;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.module.support.location.LocationInfoDto;
import com.elneria.app.module.support.location.LocationUtil;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.message.ContactsBiz;
import com.elneria.app.presentation.model.business.message.ContactsBizListener;
import com.elneria.app.presentation.model.business.message.UConcactsUtils;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.UntreatedInviteInfoDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.events.Callback;
import com.elneria.app.presentation.presenter.events.ContactsDispatcher;
import com.elneria.app.presentation.presenter.events.ResultDispatcher;
import com.elneria.app.presentation.presenter.listener.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ClassName: ContactsPresenter
 * Function: 联系人业务类，处理好友的添加、删除及通讯录数据
 */
public class ContactsPresenter implements ContactsBizListener, Callback {

    /**
     * Must be set through setPresenter before any invite result arrives, because
     * InviteResultListener calls it without a null check.
     */
    private PresenterResultListener presenter;
    private Context context;

    private ContactsManagerDao contactsDao;
    ContactsBiz contactsBiz;
    private SaveContactsTask contactsTask;

    private CharacterParser characterParser;
    private FriendContactsComparator comparator;
    /**
     * Written by updateRemark: index 0 becomes true once the contacts row is saved, and index 1
     * records whether the user info record was found and updated. It is static, so every instance
     * shares it.
     */
    public static boolean[] saveResults={false,false};


    @Override
    public void dataResult(MessageType messageType, Object data, Page page, int failureCode) {
        switch (messageType) {
            case GET_ALL_CONTACTS:
            case EXAMINE_CONTACTS:
                // Both request types deliver a contact list, which is persisted asynchronously;
                // every other type is ignored.
                this.executeContactsTask((List<FriendContactsDto>) data);
                break;

            default:
                break;
        }
    }


    @Override
    public void errerResult(MessageType messageType, int error_code, String error_text) {
        ResultDispatcher.getInstance().errerResult(error_code, error_text);
    }
    /**
     * Unlike the one-argument constructor, this one seeds the robot user record and neither
     * registers with ResultDispatcher nor sets characterParser and comparator, so filterContacts
     * and assignLetters need the other constructor.
     */
    public ContactsPresenter(Context context, boolean presenter){
        this.context=context;
        contactsDao = new ContactsManagerDao();
        contactsBiz = new ContactsBiz();
        contactsBiz.initBiz(context);
        contactsBiz.registerListener(this);
        contactsBiz.registerAddAndDelListener(new InviteResultListener());
        addRobotUser();
    }

    /**
     * NAME:构造方法
     */
    public ContactsPresenter(Context context) {
        this.context = context;
        contactsDao = new ContactsManagerDao();
        contactsBiz = new ContactsBiz();
        contactsBiz.initBiz(context);
        contactsBiz.registerListener(this);
        contactsBiz.registerAddAndDelListener(new InviteResultListener());
        // Registers this presenter as a ResultDispatcher callback under its simple class name.
        ResultDispatcher.getInstance().addCallback(this, ContactsPresenter.class.getSimpleName());
        characterParser = CharacterParser.getInstance();
        comparator = new FriendContactsComparator();
    }

    @Override
    public void onChanged() {

    }

    /**
     * NAME:调用该方法获取服务器数据
     *
     * @param messageType
     *            参数:MessageType.GET_ALL_CONTACTS
     *            MessageType.EXAMINE_CONTACTS
     */
    public synchronized void requestData(MessageType messageType) {
        switch (messageType) {
            case EXAMINE_CONTACTS:
                // Always goes to the server, passing the current time in milliseconds.
                contactsBiz.startData(MessageType.EXAMINE_CONTACTS, System.currentTimeMillis());
                break;

            case GET_ALL_CONTACTS:
                // A non-empty local table is dispatched directly with no server call. An empty one
                // triggers a server fetch, whose result comes back through dataResult and is saved
                // locally.
                if (getContactList().size() > 0) {
                    ResultDispatcher.getInstance().dataResult(getContactList(), null, 0);
                }else{
                    contactsBiz.startData(MessageType.GET_ALL_CONTACTS);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Precondition: a contacts row for im_id must already exist, since its remark is set without a
     * null check. The contacts row is saved even when no user info record exists; that case
     * surfaces as a NullPointerException and sets saveResults[1] to false.
     */
    public void updateRemark(String im_id,String nickName){
        FriendContactsDto contacts = contactsDao.getContacts(context, im_id);
         contacts.setRemark(nickName);
        try {
            Bean_UserInfo query = AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class, im_id);
            query.setNickName(nickName);
            AppInitializer.getDatabaseProvider().save(query);
            saveResults[1]=true;
        } catch (NullPointerException e) {
            saveResults[1]=false;
        }
        contactsDao.saveContacts(context, contacts);
        saveResults[0]=true;
    }
    /**
     * NAME:将新朋友信息保存到数据库
     *
     * @params dto 参数:FriendContactsDto
     */
    public void saveContact(FriendContactsDto dto) {
        contactsDao.saveContacts(context, dto);
    }

    /**
     * NAME:将拒绝,删除的朋友从数据库删除
     *
     * @params dto
     */
    public void deleteContact(FriendContactsDto dto) {
        contactsDao.deleteContacts(context, dto);
    }

    /**
     * NAME:开启异步保存通讯录好友
     *
     * @param phoneList
     */
    @TargetApi(11)
    public void executeContactsTask(List<FriendContactsDto> phoneList) {
        // A new task is created on each call, and the field holds only the most recent one.
        contactsTask = new SaveContactsTask(context, contactsDao);
        contactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, phoneList);
    }

    /**
     * NAME:获取通讯列表
     *
     * @return 通讯列表
     */
    public synchronized List<FriendContactsDto> getContactList() {
        // Never returns null: a null result from the DAO becomes a new empty list.
        List<FriendContactsDto> phoneFriendsList = contactsDao.getContactsList(context);
        List<FriendContactsDto> list = new ArrayList<FriendContactsDto>();
        if (null == phoneFriendsList ) {
            return  list;
        }
        return phoneFriendsList;
    }

    /**
     * NAME:保存验证信息到通讯表(同意,拒绝的时候)
     *
     * @param dto
     */
    public void saveMessageInform(UncertaintyContactsDto dto) {
        contactsDao.saveMessageInform(context, dto);
    }

    /**
     * NAME:更新消息通知信息
     *
     * @param dto
     */
    public void updateMessageInform(UncertaintyContactsDto dto) {
        contactsDao.updataMessageInform(context, dto);
    }

    /**
     * NAME:拒绝其他用户的申请,并从消息关系中删除好友保存的表
     *
     * @param dto
     */
    public void refuseInvite(UncertaintyContactsDto dto) {
        // A failed refusal on the chat server is only printed, and the local inform and
        // untreated-invite rows are deleted regardless.
        try {
            EMChatManager.getInstance().refuseInvitation(dto.getIm_user());
        } catch (EaseMobException e1) {
            e1.printStackTrace();
        }
        contactsDao.deleteMessageInform(context, dto);
        UntreatedInviteInfoDto untreatedInviteInfoDto = new UntreatedInviteInfoDto();
        untreatedInviteInfoDto.setUid(dto.getIm_user());
        contactsDao.deleteUntreatedInviteInfo(context, untreatedInviteInfoDto);
        ContactsDispatcher.getInstance().notifyFriendContactsBlocked(null);
    }

    /**
     * NAME:调用该方法,删除未处理的界面的提示信息(复用的方法)
     *
     * @param invite
     */
    public void deleteUntreatedInvite(UntreatedInviteInfoDto invite) {
        contactsDao.deleteUntreatedInviteInfo(context, invite);
    }

    /**
     * NAME:获取消息通知信息列表
     *
     * @return
     */
    public List<UncertaintyContactsDto> getMessageInformList() {
        return contactsDao.queryMessageInformList(context);
    }

    /**
     * NAME: 添加一个好友
     *
     * @param dto
     *            参数:UncertaintyContactsDto
     */
    public void addFriend(UncertaintyContactsDto dto) {
        contactsBiz.addFriend(dto);
    }

    public void addFriendWithRemark(UncertaintyContactsDto dto,String nickName) {
        dto.setRemark(nickName);
        contactsBiz.addFriend(dto,nickName);
    }

    /**
     * NAME:删除一个好友
     */
    public void deleteFriend(UncertaintyContactsDto dto) {
        contactsBiz.delFriend(dto);
    }

    public void setPresenter(PresenterResultListener presenter) {
        this.presenter = presenter;
    }

    /**
     * Expects a map whose "type_key" is 0 to accept or 1 to delete and whose "data_key" is the
     * UncertaintyContactsDto. Every type, including failures and unknown values, ends by
     * forwarding the same result to the presenter.
     */
    private class InviteResultListener implements BaseBizListener {
        @Override
        public void dataResult(Object result, Page page, int error_code) {
            Map<String, Object> map = (Map<String, Object>) result;
            Integer type = (Integer) map.get("type_key");
            UncertaintyContactsDto ucd = (UncertaintyContactsDto) map.get("data_key");

            switch (type) {
                // 同意
                case 0:
                    try {
                        EMChatManager.getInstance().acceptInvitation(ucd.getIm_user());
                        ucd.setConsent(4);
                        // 同意后表中修改状态
                        updateMessageInform(ucd);
                        FriendContactsDto dto = UConcactsUtils.copyFriendContactsDto(ucd);
                        saveContact(dto);
                        UntreatedInviteInfoDto inviteDto = new UntreatedInviteInfoDto();
                        inviteDto.setUid(dto.getIm_user());
                        contactsDao.deleteUntreatedInviteInfo(context, inviteDto);
                        // 添加到通信列表中
                        ContactsDispatcher.getInstance().notifyFriendContactsChanged(dto);

                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(context, context.getString(R.string.agree_with_failure) + e.getMessage());
                        // Resolves to this inner class's errerResult, so the presenter receives
                        // code 0 here and still receives dataResult afterwards.
                        errerResult(0, context.getString(R.string.agree_with_failure) + e.getMessage());
                    }
                    break;

                // 删除
                case 1:
                    try {
                        // 删除自己好友列表中对方的相对信息
                        EMContactManager.getInstance().deleteContact(ucd.getIm_user());
                        FriendContactsDto contactDto = UConcactsUtils.copyFriendContactsDto(ucd);
                        deleteContact(contactDto);
                        ContactsDispatcher.getInstance().notifyFriendContactsBlocked(contactDto);

                        UntreatedInviteInfoDto del = new UntreatedInviteInfoDto();
                        del.setUid(contactDto.getIm_user());
                        contactsDao.deleteUntreatedInviteInfo(context, del);

                        // 删除邀请相对信息
                        contactsDao.deleteMessageInform(context, ucd);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(context, context.getString(R.string.delete_failed));
                        errerResult(0, context.getString(R.string.delete_failed));
                    }
                    break;
                default:
                    break;
            }
            presenter.dataResult(result, page, error_code);
        }

        @Override
        public void errerResult(int error_code, String error_text) {
            presenter.errerResult(error_code, error_text);
        }

    }

    /**
     * NAME:申请好友列表
     *
     * @param context
     */
    public List<UntreatedInviteInfoDto> getUntreatedInviteList(Context context) {
        return contactsDao.getUntreatedInviteInfoList(context);
    }

    /**
     * NAME:发送好友请求,异步
     *
     * @param bb
     * @param label
     */
    @TargetApi(11)
    public void sendFriendRequest(final PersionInfoBean bb, final String label) {
        // The task receives the bean, the label and the DAO; when it finishes,
        // FriendRequestCallback sends the bean through contactsBiz.requestFriend.
        new AddContactTask(context, new FriendRequestCallback(this, bb))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bb, label, contactsDao);
    }

    /**
     * Serializes the logged-in user's account, avatar, uid, nickname, phone and IM user, together
     * with the current city and coordinates, into a new invite. Consent is 0 and information holds
     * inviteType. Login and location data must both be available.
     */
    public String toInviteJson(String inviteType) {
        UncertaintyContactsDto outObject = new UncertaintyContactsDto();
        LocationInfoDto data = LocationUtil.getLocationData();
        outObject.setAccount(UserUtils.getInstance().getlogin().getUsername());
        outObject.setArea(data.getCity());
        outObject.setAvatar(UserUtils.getInstance().getlogin().getAvatar());
        outObject.setUid(LoginManager.getInstance().getUid());
        outObject.setNickname(UserUtils.getInstance().getlogin().getNickName());
        outObject.setLongitude(String.valueOf(data.getLongitude()));
        outObject.setLatitude(String.valueOf(data.getLatitude()));
        outObject.setPhone(UserUtils.getInstance().getlogin().getPhone());
        outObject.setIm_user(UserUtils.getInstance().getlogin().getIm_user());
        outObject.setConsent(0);
        outObject.setInformation(inviteType);
        return JSONObject.toJSONString(outObject);
    }

    /**
     * Each contact is matched on its remark, or on its nickname when the remark is empty. A
     * contact matches if that name contains s or the name's pinyin starts with s, and both checks
     * are case-sensitive. For example, s "zh" keeps a name whose pinyin is "zhang".
     */
    public List<FriendContactsDto> filterContacts(List<FriendContactsDto> SourceDateList, String s) {
        List<FriendContactsDto> filterDateList = new ArrayList<FriendContactsDto>();
        if (TextUtils.isEmpty(s)) {
        } else {
            filterDateList.clear();
            for (FriendContactsDto pci : SourceDateList) {
                String name;
                if (!TextUtils.isEmpty(pci.getRemark())) {
                    name = pci.getRemark();
                }else{
                    name = pci.getNickname();
                }
                if (name.indexOf(s.toString()) != -1
                        || characterParser.getSelling(name).startsWith(s.toString())) {
                    filterDateList.add(pci);
                }
            }
            // An empty query skips this, so the caller's own list is sorted in place and returned.
            SourceDateList = filterDateList;
        }

        // 根据a-z进行排序
        Collections.sort(SourceDateList, comparator);
        return SourceDateList;

    }

    /**
     * Changes the given list in place and returns it. The letter is the uppercased first pinyin
     * character if it is A–Z, and "#" otherwise. For example, pinyin "zhang" gives "Z", a name
     * starting with "3" gives "#", and empty pinyin gives "" and so "#".
     */
    public List<FriendContactsDto> assignLetters(List<FriendContactsDto> SourceDateList) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String name;
            if (!TextUtils.isEmpty(SourceDateList.get(i).getRemark())) {
                name = SourceDateList.get(i).getRemark();
            }else{
                name = SourceDateList.get(i).getNickname();
            }

            // 1.汉字转换成拼音
            String pinyin = characterParser.getSelling(name);

            String sortString = "";
            // 2.取首个字母并转为大写
            if (pinyin.length() != 0)
                sortString = pinyin.substring(0, 1).toUpperCase();

            // 3.正则表达式
            if (sortString.matches("[A-Z]")) {
                String convertToUtf8 = sortString.toUpperCase();
                SourceDateList.get(i).setLetter(convertToUtf8);
            } else {
                SourceDateList.get(i).setLetter("#");
            }
        }
        return SourceDateList;
    }
    /**
     * NAME:预设机器人用户
     */
    private void addRobotUser() {
        // The record is keyed by "zeze" and saved only when absent, so constructing the presenter
        // again does not overwrite an existing record.
        Bean_UserInfo zeze = (Bean_UserInfo) AppInitializer.getDatabaseProvider().query(Bean_UserInfo.class, "zeze");
        if (null == zeze) {
            zeze = new Bean_UserInfo();
            zeze.setNickName(context.getString(R.string.zeze_robot));
            zeze.setAvatar("http://images.example/attachment/common/19/common_668_icon.png?1452934811");
            zeze.setUid("0000");
            zeze.setIm_user("zeze");
            AppInitializer.getDatabaseProvider().save(zeze);
        }
    }
}
