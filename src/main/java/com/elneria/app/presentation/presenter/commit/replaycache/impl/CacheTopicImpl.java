/*
 * Single lazily created cache for CacheTopicBean topic drafts, built like the reply cache but on
 * its own PreferenceUtils store name, TOPICCACHEPRE. Beans are written as FastJsonHelper strings
 * under a caller-chosen key, read back and rebuilt on lookup, and cleared on delete. Empty keys
 * are ignored throughout.
 */
package com.elneria.app.presentation.presenter.commit.replaycache.impl;

import android.text.TextUtils;

import com.elneria.app.library.utils.PreferenceUtils;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import com.elneria.app.presentation.presenter.commit.replaycache.ITRCache;

/**
 * 描述：发帖缓存实现类
 */
public class CacheTopicImpl implements ITRCache<CacheTopicBean> {

    private static final String TOPICCACHEPRE = "topiccachepre";

    private static CacheTopicImpl INSTANCE = null;

    private PreferenceUtils mPreference;

    private CacheTopicImpl() {
        mPreference = new PreferenceUtils(TOPICCACHEPRE);
    }

    public static synchronized CacheTopicImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheTopicImpl();
        }
        return INSTANCE;
    }

    @Override
    public void saveTR(String key, CacheTopicBean bean) {
        // Nothing is written when the key is empty or the bean is null.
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
    public CacheTopicBean queryTR(String key) {
        CacheTopicBean bean = null;
        if (!TextUtils.isEmpty(key)) {
            // queryTR returns null when the key is empty, absent, or holds an empty string.
            String json = mPreference.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                bean = FastJsonHelper.json2Obj(json, CacheTopicBean.class);
            }
        }
        return bean;
    }
}
