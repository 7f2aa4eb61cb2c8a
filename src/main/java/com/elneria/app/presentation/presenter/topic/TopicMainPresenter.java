/*
 * Bridges a TopicMianBiz business object to two view callbacks and builds the tab bar titles for
 * the topic screen. initPresenter creates all state and registers this presenter with the biz for
 * both network results and cached data. onExecute passes its arguments to the biz. Results and
 * errors go to the IBasePresenterLinstener, and cached lists go to the TopicCacheListener.
 * getTitle picks tab titles and matching type codes from the package name, the login state and the
 * first stored NativeCircleDataBean. initPresenter must run before any other method, and both
 * listeners must be registered before callbacks arrive, because calls are forwarded without null
 * checks.
 */
package com.elneria.app.presentation.presenter.topic;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jq.commont.bean.NativeCircleDataBean;
import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.elneria.app.library.utils.Device;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.topic.TopicMianBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.model.dto.topic.TopicMainTebDto;
import com.elneria.app.presentation.presenter.IBasePresenter;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import java.util.ArrayList;
import java.util.List;

public class TopicMainPresenter implements BaseBizListener, TopicMianBiz.CacheDataBizListener,
        IBasePresenter<IBasePresenterLinstener> {

    private IBasePresenterLinstener mListener;
    private Context mContext;

    /**
     * Resolved once, when the class loads, from the application instance, so Zz_Application must
     * already hold its application before this class is first touched.
     */
    private static Resources mResources = Zz_Application.getApplication().getResources();
    public static final String TXT_CHAT_TITLE = mResources.getString(R.string.topic_main_teb_title_chat);
    public static final String TXT_ATTENTION_TITLE = mResources
            .getString(R.string.topic_main_teb_title_attention);
    private static final String TXT_SQUARE_TITLE = mResources
            .getString(R.string.topic_main_teb_title_square);
    private static final String TXT_NEWEST_TITLE = mResources
            .getString(R.string.topic_main_teb_title_newest);
    /**
     * Type codes sit at the same index as their titles: mTitleTypeArray.get(i) identifies the tab
     * whose text is mTitleList.get(i).
     */
    public static final int CHAT_TITLE_TYPE = 10001;
    public static final int ATTENTION_TITLE_TYPE = 10002;
    public static final int SQUARE_TITLE_TYPE = 10003;
    public static final int NEWEST_TITLE_TYPE = 10004;
    public static final int CIRCLE_TITLE_TYPE = 10005;
    /**
     * getTitle compares the running package name with these two values to choose a tab set; any
     * other name leaves the lists unchanged.
     */
    private static final String CHAT_PACKAGE = "com.elneria.chat";
    private static final String APP_PACKAGE = "com.elneria.app";

    private TopicMianBiz mBiz;
    private TopicCacheListener mCacheListener;
    /**
     * Reused across getTitle calls: each branch clears and refills the same two lists, and the
     * same DTO instance is returned every time.
     */
    private TopicMainTebDto mTebDto;
    private List<String> mTitleList;
    private List<Integer> mTitleTypeArray;

    /**
     * Creates the biz and registers this presenter as its cache listener before initBiz runs and
     * as its result listener after it.
     */
    @Override
    public void initPresenter(Context context) {
        this.mContext = context;
        mTebDto = new TopicMainTebDto();
        mTitleList = new ArrayList<>();
        mTitleTypeArray = new ArrayList<>();
        mBiz = new TopicMianBiz();
        mBiz.registerCacheDataBizListener(this);
        mBiz.initBiz(context);
        mBiz.registerListener(this);
    }

    @Override
    public void onExecute(Object... args) {
        mBiz.startData(args);
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener;
    }

    @Override
    public void dataResult(Object data, Page page, int responseCode) {
        // Unchecked cast: the biz must deliver a List<TopicMainDto> as data for the view to
        // receive the expected type.
        List<TopicMainDto> dtoList = (List<TopicMainDto>) data;
        mListener.dataResult(dtoList, page, responseCode);
    }

    @Override
    public void errerResult(int code, String msg) {
        mListener.errerResult(code, msg);
    }

    /**
     * 根据当前包名、登录状态和本地圈子数据生成标题栏的标题与类型
     */
    public TopicMainTebDto getTitle() {
        // Stays false when no circle record is stored, so an empty database falls into the
        // non-assigned branches below.
        boolean requestAssign = false;
        NativeCircleDataBean circleBeans = null;
        // When the package name is empty, no branch runs and the lists keep whatever the previous
        // call left, which is empty on the first call.
        if (!TextUtils.isEmpty(Device.getPackageName(mContext))) {
            // Chat package: the chat tab is always first, and the second tab is attention for a
            // logged-in user or square for a guest.
            if (Device.getPackageName(mContext).equals(CHAT_PACKAGE)) {
                if (AccountManager.getInstance().isLogin()) {
                    mTitleList.clear();
                    mTitleTypeArray.clear();
                    mTitleList.add(TXT_CHAT_TITLE);
                    mTitleTypeArray.add(CHAT_TITLE_TYPE);
                    mTitleList.add(TXT_ATTENTION_TITLE);
                    mTitleTypeArray.add(ATTENTION_TITLE_TYPE);
                } else {
                    mTitleList.clear();
                    mTitleTypeArray.clear();
                    mTitleList.add(TXT_CHAT_TITLE);
                    mTitleTypeArray.add(CHAT_TITLE_TYPE);
                    mTitleList.add(TXT_SQUARE_TITLE);
                    mTitleTypeArray.add(SQUARE_TITLE_TYPE);
                }
            } else if (Device.getPackageName(mContext).equals(APP_PACKAGE)) {
                // Only the first stored record is consulted, and its isRequestAssign flag selects
                // the branch below.
                List<NativeCircleDataBean> tempList = Zz_Application.getDatabase()
                        .queryAll(NativeCircleDataBean.class);
                if (tempList != null && tempList.size() > 0) {
                    circleBeans = tempList.get(0);
                    requestAssign = circleBeans.getIsRequestAssign();
                }
                // No assigned circle: logged-in users get attention + square (10002, 10003),
                // guests get newest + square (10004, 10003).
                if (!requestAssign) {
                    if (AccountManager.getInstance().isLogin()) {
                        mTitleList.clear();
                        mTitleTypeArray.clear();
                        mTitleList.add(TXT_ATTENTION_TITLE);
                        mTitleTypeArray.add(ATTENTION_TITLE_TYPE);
                        mTitleList.add(TXT_SQUARE_TITLE);
                        mTitleTypeArray.add(SQUARE_TITLE_TYPE);
                    } else {
                        mTitleList.clear();
                        mTitleTypeArray.clear();
                        mTitleList.add(TXT_NEWEST_TITLE);
                        mTitleTypeArray.add(NEWEST_TITLE_TYPE);
                        mTitleList.add(TXT_SQUARE_TITLE);
                        mTitleTypeArray.add(SQUARE_TITLE_TYPE);
                    }

                } else {
                    // A logged-in user gets the same attention + square tabs whether or not a
                    // circle is assigned.
                    if (AccountManager.getInstance().isLogin()) {
                        mTitleList.clear();
                        mTitleTypeArray.clear();
                        mTitleList.add(TXT_ATTENTION_TITLE);
                        mTitleTypeArray.add(ATTENTION_TITLE_TYPE);
                        mTitleList.add(TXT_SQUARE_TITLE);
                        mTitleTypeArray.add(SQUARE_TITLE_TYPE);

                    } else {
                        // Guest with an assigned circle: a non-empty fname replaces the first tab,
                        // e.g. fname "X" gives titles [X, square] and types [10005, 10003]; an
                        // empty fname falls back to newest + square (10004, 10003).
                        String textView = TXT_NEWEST_TITLE;
                        if (circleBeans != null && !TextUtils.isEmpty(circleBeans.getFname())) {
                            textView = circleBeans.getFname();
                            mTitleList.clear();
                            mTitleTypeArray.clear();
                            mTitleList.add(textView);
                            mTitleTypeArray.add(CIRCLE_TITLE_TYPE);
                            mTitleList.add(TXT_SQUARE_TITLE);
                            mTitleTypeArray.add(SQUARE_TITLE_TYPE);

                        } else {
                            mTitleList.clear();
                            mTitleTypeArray.clear();
                            mTitleList.add(textView);
                            mTitleTypeArray.add(NEWEST_TITLE_TYPE);
                            mTitleList.add(TXT_SQUARE_TITLE);
                            mTitleTypeArray.add(SQUARE_TITLE_TYPE);
                        }
                    }
                }
            }

        }
        // The DTO receives the same list instances every call, so later getTitle calls also change
        // any previously returned DTO.
        mTebDto.setTitleArray(mTitleList);
        mTebDto.setTitleTypeArray(mTitleTypeArray);
        return mTebDto;
    }

    /**
     * Must be set before the biz reports cached data, since onComplete forwards without a null
     * check.
     */
    public void registerTopicCacheListener(TopicCacheListener topicCacheListener) {
        this.mCacheListener = topicCacheListener;
    }

    /**
     *  本地缓存回调
     * @param dtoList 
     */
    @Override
    public void onComplete(List<TopicMainDto> dtoList) {
        // Forwards the biz's cached list unchanged to the registered cache listener.
        mCacheListener.onComplete(dtoList);
    }
}
