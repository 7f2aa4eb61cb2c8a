/*
 * Sends the logged-in user's friend-list requests and friend add, delete and version-check
 * requests. There are two GET DAOs. startData fills the list DAO with parameters chosen by the
 * MessageType, and this object's onComplete and onError pass that DAO's results to the
 * ContactsBizListener together with the stored request type. Add and delete go through the second
 * DAO, where each call registers a listener that reports to the add-and-delete listener. initBiz
 * must run first because it creates both DAOs, and the matching listener must be registered before
 * any response arrives.
 */
package com.elneria.app.presentation.model.business.message;

import android.content.Context;
import android.util.Log;

import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.BaseDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.MessageType;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人 数据接口层 业务处理层
 *
 */
public class ContactsBiz extends BaseLoadListener implements IBaseBiz<ContactsBizListener> {
    static final String TAG = ContactsBiz.class.getSimpleName();
    private BazaarGetDao mDao;
    private BazaarGetDao mPalDao;
    /**
     * Type of the latest list request, set in startData and read back in onComplete and onError so
     * the listener knows which request answered.
     */
    private MessageType mAccess;
    private Context mContext;
    private ContactsBizListener mListener;
    private BaseBizListener mAddAndDelListener;
    /**
     * Keys of the map that AddAndDelListener hands to the add-and-delete listener: the operation
     * code and the contact bean.
     */
    public static final String TYPE_KEY = "type_key";
    public static final String DATA_KEY = "data_key";
    /**
     * Operation codes stored under TYPE_KEY so one receiver can tell an add result from a delete
     * result.
     */
    public static final int ADD_FRIEND = 0;
    public static final int DELE_FRIEND = 1;

    @Override
    public void initBiz(Context context) {
        mContext = context;
        mDao = new BazaarGetDao<FriendContactsDto>("http://api.app.example/3.0.4/index.php",
                FriendContactsDto.class, 0);
        mPalDao = new BazaarGetDao<BaseDto>("http://api.app.example/3.0.4/index.php", BaseDto.class, 0);
        // Only the list DAO reports to this object; the second DAO gets a new listener on each
        // add, delete or check call.
        mDao.registerListener(this);
    }

    @Override
    public void registerListener(ContactsBizListener listener) {
        mListener = listener;
    }

    public void registerAddAndDelListener(BaseBizListener listener) {
        this.mAddAndDelListener = listener;
    }

    @Override
    public void startData(Object... args) {
        // When no user is logged in, nothing is sent and no callback fires.
        if (LoginManager.getInstance().isLoggedIn()) {
            // args[0] must be a MessageType, and EXAMINE_CONTACTS also reads args[1] as the time
            // parameter, so it needs at least two arguments.
            mAccess = (MessageType) args[0];
            switch (mAccess) {
                case EXAMINE_CONTACTS:
                    mDao.putParams("c", "firend");
                    mDao.putParams("a", "checkListByUid");
                    mDao.putParams("uid", LoginManager.getInstance().getUid());
                    mDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
                    mDao.putParams("time", args[1]);
                    break;
                case GET_ALL_CONTACTS:
                    mDao.putParams("c", "firend");
                    mDao.putParams("a", "getListByUid");
                    mDao.putParams("uid", LoginManager.getInstance().getUid());
                    mDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
                    break;
                // Other types add no parameters here, but the request below is still started.
                default:
                    break;
            }
            mDao.asyncDoAPI();
        }
    }

    /**
     * 添加好友
     *
     * @param bean
     */
    public void addFriend(UncertaintyContactsDto bean) {
        // The listener carries ADD_FRIEND and the bean, so the result map can say which contact
        // was added.
        mPalDao.registerListener(new AddAndDelListener(ADD_FRIEND, bean));
        mPalDao.putParams("c", "firend");
        mPalDao.putParams("a", "add");
        mPalDao.putParams("fuid", bean.getUid());
        mPalDao.putParams("uid", LoginManager.getInstance().getUid());
        // Signature built from the endpoint's host and path plus both uids; delete and version
        // check use the same scheme.
        mPalDao.putParams("ssign",
                UConcactsUtils.getAddSigny("http://api.app.example/3.0.4/index.php",
                        LoginManager.getInstance().getUid(), bean.getUid()));
        mPalDao.asyncDoAPI();
    }

    /**
     * 按对方 uid 检查好友版本
     *
     * @param bean
     */
    public void requestFriend(final PersionInfoBean bean) {
        // Version-check responses are only logged and reach neither registered listener.
        mPalDao.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                super.onError(result);
                Log.i(TAG, "onError: ");
            }

            @Override
            public void onComplete(IDao.ResultType type) {
                super.onComplete(type);
                Log.i(TAG, "onComplete: ");
            }
        });
        mPalDao.putParams("c", "firend");
        mPalDao.putParams("a", "checkVersionByFuid");
        mPalDao.putParams("fuid", bean.getUid());
        mPalDao.putParams("uid", LoginManager.getInstance().getUid());
        mPalDao.putParams("authcode", LoginManager.getInstance().getAuthcode());
        mPalDao.putParams("ssign",
                UConcactsUtils.getAddSigny("http://api.app.example/3.0.4/index.php",
                        LoginManager.getInstance().getUid(), bean.getUid()));
        mPalDao.asyncDoAPI();
    }

    /**
     * 添加好友
     *
     * @param bean
     */
    public void addFriend(UncertaintyContactsDto bean, String title) {
        mPalDao.registerListener(new AddAndDelListener(ADD_FRIEND, bean));
        mPalDao.putParams("c", "firend");
        mPalDao.putParams("a", "add");
        mPalDao.putParams("fuid", bean.getUid());
        mPalDao.putParams("uid", LoginManager.getInstance().getUid());
        // Same as the one-argument add, plus an alias parameter taken from title.
        mPalDao.putParams("alias", title);
        mPalDao.putParams("ssign",
                UConcactsUtils.getAddSigny("http://api.app.example/3.0.4/index.php",
                        LoginManager.getInstance().getUid(), bean.getUid()));
        mPalDao.asyncDoAPI();
    }

    /**
     * 删除好友
     *
     * @param bean
     */
    public void delFriend(UncertaintyContactsDto bean) {
        // DELE_FRIEND lets the receiver tell this result from an add.
        mPalDao.registerListener(new AddAndDelListener(DELE_FRIEND, bean));
        mPalDao.putParams("c", "firend");
        mPalDao.putParams("a", "del");
        mPalDao.putParams("uid", LoginManager.getInstance().getUid());
        mPalDao.putParams("fuid", bean.getUid());
        mPalDao.putParams("ssign",
                UConcactsUtils.getAddSigny("http://api.app.example/3.0.4/index.php",
                        LoginManager.getInstance().getUid(), bean.getUid()));
        mPalDao.asyncDoAPI();
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // Hands over the list DAO's list, page and status with the stored request type; mListener
        // must be registered by then.
        mListener.dataResult(mAccess, mDao.getList(), mDao.getPage(), mDao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // Errors carry the same stored request type, so a failed EXAMINE_CONTACTS is reported as
        // EXAMINE_CONTACTS.
        mListener.errerResult(mAccess, result.getCode(), result.getErrmsg());
    }

    /**
     * One instance per add or delete call holds the operation code and contact for that request.
     */
    class AddAndDelListener extends BaseLoadListener {

        private UncertaintyContactsDto mDto;
        private int mType;

        public AddAndDelListener(int t, UncertaintyContactsDto mDto) {
            this.mDto = mDto;
            mType = t;
        }

        @Override
        public void onError(Result result) {
            // The add-and-delete listener is notified before the base handling runs, so it must be
            // registered before addFriend or delFriend is called.
            mAddAndDelListener.errerResult(result.getCode(), result.getErrmsg());
            super.onError(result);
        }

        @Override
        public void onComplete(IDao.ResultType type) {
            // For example, after delFriend(b) this map holds TYPE_KEY to 1 and DATA_KEY to b.
            Map dto = new HashMap();
            dto.put(TYPE_KEY, mType);
            dto.put(DATA_KEY, mDto);
            // Page and status are read from the second DAO, which add, delete and the version
            // check all share.
            mAddAndDelListener.dataResult(dto, mPalDao.getPage(), mPalDao.getStatus());
            super.onComplete(type);
        }
    }


}
