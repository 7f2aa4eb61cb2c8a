/*
 * Lazily created single instance that keeps CacheReplayBean drafts in a PreferenceUtils store
 * named by REPLAYCACHEPRE. saveTR turns the bean into a string with FastJsonHelper.Obj2Json and
 * writes it under the key. queryTR reads that string back and rebuilds the bean with json2Obj, and
 * deleteTR clears the key. All three methods ignore an empty or null key.
 */
package com.elneria.app.presentation.presenter.commit.replaycache.impl;

import android.text.TextUtils;

import com.elneria.app.library.utils.PreferenceUtils;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import com.elneria.app.presentation.presenter.commit.replaycache.ITRCache;

/**
 * 描述：回帖缓存实现
 */
public class CacheReplayImpl implements ITRCache<CacheReplayBean> {

    private static final String REPLAYCACHEPRE = "replaycachepre";

    private static CacheReplayImpl INSTANCE = null;

    private PreferenceUtils mPreference;

    private CacheReplayImpl() {
        mPreference = new PreferenceUtils(REPLAYCACHEPRE);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance and one store.
     */
    public static synchronized CacheReplayImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheReplayImpl();
        }
        return INSTANCE;
    }

    @Override
    public void saveTR(String key, CacheReplayBean bean) {
        // A null bean or an empty key is skipped without error, leaving any earlier entry in
        // place.
        if (!TextUtils.isEmpty(key) && bean != null) {
            mPreference.putString(key, FastJsonHelper.Obj2Json(bean));
        }
    }

    @Override
    public void deleteTR(String key) {
        if (!TextUtils.isEmpty(key)) {
            mPreference.clearKey(key);
        }
    }

    @Override
    public CacheReplayBean queryTR(String key) {
        CacheReplayBean bean = null;
        if (!TextUtils.isEmpty(key)) {
            // A missing key yields the "" default, which the next check turns into a null result.
            String json = mPreference.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                bean = FastJsonHelper.json2Obj(json, CacheReplayBean.class);
            }
        }
        return bean;
    }
}
