/*
 * Routes draft caching to one of two stores and scopes every id to the logged-in user. Add picks
 * the store from the bean's runtime type, while delete and query pick it from the simple name of
 * the class passed in. Types matching neither store are ignored, and query then returns null.
 */
package com.elneria.app.dia.commentDialog;

import android.content.Context;

import com.elneria.app.account.AccountManager;
import com.elneria.app.presentation.presenter.commit.replaycache.TRBaseBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayImpl;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheTopicBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheTopicImpl;

public class TRCacheLibrary {

    private Context mContext;

    private static TRCacheLibrary INSTANCE;

    private TRCacheLibrary(Context context) {

        // Holding the application context rather than the caller's keeps the singleton from
        // retaining an Activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Keeps the application Context of the first call; contexts passed on later calls are ignored.
     */
    public static synchronized TRCacheLibrary getInstance(Context context) {

        if (INSTANCE == null) {

            INSTANCE = new TRCacheLibrary(context);
        }

        return INSTANCE;
    }

    public <T extends TRBaseBean> void addTRCache(String id, T tRBean) {

        if (tRBean instanceof CacheReplayBean) {

            CacheReplayImpl.getInstance().saveTR(getKey(id), (CacheReplayBean) tRBean);

        } else if (tRBean instanceof CacheTopicBean) {

            CacheTopicImpl.getInstance().saveTR(getKey(id), (CacheTopicBean) tRBean);
        }
    }

    public <T extends TRBaseBean> void deleteTRCache(String id, Class<T> clazz) {


        if ("CacheReplayBean".equals(clazz.getSimpleName())) {

            CacheReplayImpl.getInstance().deleteTR(getKey(id));

        } else if ("CacheTopicBean".equals(clazz.getSimpleName())) {

            CacheTopicImpl.getInstance().deleteTR(getKey(id));
        }
    }

    public <T extends TRBaseBean> T queryTRCache(String id, Class<T> clazz) {

        TRBaseBean baseBean = null;

        if ("CacheReplayBean".equals(clazz.getSimpleName())) {

            baseBean = CacheReplayImpl.getInstance().queryTR(getKey(id));

        } else if ("CacheTopicBean".equals(clazz.getSimpleName())) {

            baseBean = CacheTopicImpl.getInstance().queryTR(getKey(id));
        }

        return (T) baseBean;
    }

    private String getKey(String id) {
        String key = "";
        // Keys join user id, "cache" and id: user "42" with id "7" gives "42cache7", so the same
        // id keeps a separate draft for each user.
        if (AccountManager.getInstance().getUser() != null) {
            String userId = AccountManager.getInstance().getUser().getUid();
            key = userId + "cache" + id;
        }

        return key;
    }
}
